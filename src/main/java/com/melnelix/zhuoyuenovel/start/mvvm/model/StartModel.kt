/*
 * Runs the app's start-up network requests (ad, protocol, novel configuration, guest login and
 * host lists) through RetrofitApi.START_API. Each request runs on the IO scheduler and delivers
 * its result on the Android main thread. Results from the first four are tagged with a
 * responseName and routed to the one shared networkCallback: code 0 goes to success, any other
 * code goes to error, and thrown errors go to failure. The ad, protocol and configuration requests
 * hand their Disposable to networkCallback.untie. The host-list requests use separate observer
 * classes instead of the callback.
 */
package com.melnelix.zhuoyuenovel.start.mvvm.model

import com.umeng.analytics.AnalyticsConfig
import com.melnelix.zhuoyuenovel.base.BaseResponse
import com.melnelix.zhuoyuenovel.base.IBaseNetworkCallback
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.start.api.bean.LoginRequest
import com.melnelix.zhuoyuenovel.utils.getAppVersionName
import com.melnelix.zhuoyuenovel.utils.retrofit.RetrofitApi
import com.melnelix.zhuoyuenovel.utils.retrofit.BASE_FILE_URL
import com.melnelix.zhuoyuenovel.utils.retrofit.APP_ID
import com.melnelix.zhuoyuenovel.utils.retrofit.INTERFACE_VERSION

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * All methods report through the same networkCallback, so the receiver has to read responseName to
 * tell which request a response belongs to.
 */
class StartModel(
    var networkCallback: IBaseNetworkCallback
) {
    fun getAd() {
        val appVersionName = getAppVersionName()
        val channel = AnalyticsConfig.getChannel(MyApp.sMyApplication)
        // Builds a per-version, per-channel file name; for example, version name 1.2.0 and channel
        // abc give "$INTERFACE_VERSION/ad/$APP_ID-1.2.0-abc.json" after BASE_FILE_URL.
        val url = BASE_FILE_URL + "$INTERFACE_VERSION/ad/$APP_ID-" + appVersionName + "-" + channel + ".json"
        RetrofitApi.START_API.getAd(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    // The tag is set before dispatch so that success and error handlers can both
                    // identify the request; each method uses its own distinct name.
                    response.responseName = "getAd"
                    // A response that arrives is only treated as success when code is 0; any other
                    // value goes to error even though the call itself completed.
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                // Reached when no response body arrives at all, for example on a network error, so
                // failure receives the Throwable rather than a BaseResponse.
                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    fun getProtocol() {
        RetrofitApi.START_API.getProtocol()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getProtocol"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }


    /**
     * Follows the same pattern as getAd but fetches the init configuration file.
     */
    fun getNovelConfiguration() {
        val appVersionName = getAppVersionName()
        val channel = AnalyticsConfig.getChannel(MyApp.sMyApplication)
        // Same naming scheme as the ad file, under conf/ and with an init- prefix before APP_ID.
        val url = BASE_FILE_URL + "$INTERFACE_VERSION/conf/init-$APP_ID-" + appVersionName + "-" + channel + ".json"
        RetrofitApi.START_API.getNovelConfiguration(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "getNovelConfiguration"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else {
                        networkCallback.error(response)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }
            })
    }

    /**
     * The retries count bounds the attempts: the default of 3 allows up to four calls, with
     * retries going 3, 2, 1, 0, and the fourth non-zero code reaches error. Only non-zero codes
     * are retried; thrown errors are not.
     */
    fun login(uuid: String, retries: Int = 3) {
        val request = LoginRequest()
        request.guest_id = uuid
        request.login_type = "5"
        RetrofitApi.START_API.login(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // The disposable is not passed to untie here, unlike the other requests, so the
                // login outlives the start screen that a returning user leaves at once.
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(response: BaseResponse) {
                    response.responseName = "login"
                    if (response.code == 0) {
                        networkCallback.success(response)
                    } else if (retries > 0) {
                        // Retry a few times, a second apart, before the refusal is shown
                        Single.timer(1, TimeUnit.SECONDS).subscribe { _ -> login(uuid, retries - 1) }
                    } else {
                        networkCallback.error(response)
                    }
                }

                // A thrown error skips the retry path and is reported to failure on the first
                // occurrence.
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    networkCallback.failure(throwable)
                }
            })
    }

    /**
     * Uses a fixed address and a new HostUrl1Observer, not networkCallback, to handle the result.
     */
    fun getHostUrl1() {
        RetrofitApi.START_API.getHostUrl("https://hosts-a.example/jz-xx1.txt")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HostUrl1Observer())
    }

    /**
     * Same as getHostUrl1 but uses the second fixed address and a HostUrl2Observer.
     */
    fun getHostUrl2() {
        RetrofitApi.START_API.getHostUrl("https://hosts-b.example/jz-xx1.txt")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HostUrl2Observer())
    }
}
