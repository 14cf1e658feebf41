/*
 * Loads one page of books for a ranking list as a static JSON file. The file name is built from
 * the app id, version name, install channel, list id and page. The request runs on the IO
 * scheduler and reports on the main thread to the constructor's IBaseNetworkCallback, with the
 * response tagged "getRankBook".
 */
package com.melnelix.zhuoyuenovel.rankclassify.mvvm.model

import android.annotation.SuppressLint
import com.umeng.analytics.AnalyticsConfig
import com.melnelix.zhuoyuenovel.base.BaseResponse
import com.melnelix.zhuoyuenovel.base.IBaseNetworkCallback
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.utils.getAppVersionName
import com.melnelix.zhuoyuenovel.utils.retrofit.BASE_FILE_URL
import com.melnelix.zhuoyuenovel.utils.retrofit.APP_ID
import com.melnelix.zhuoyuenovel.utils.retrofit.INTERFACE_VERSION
import com.melnelix.zhuoyuenovel.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *  排行榜内容类型Model层
 */
class RankContentModel(var networkCallback: IBaseNetworkCallback){

    /**
    * 排行分类内容
    */
    @SuppressLint("CheckResult")
    fun getRankBook(id: Int, page: Int) {
        val versionName = getAppVersionName()
        val channel = AnalyticsConfig.getChannel(MyApp.sMyApplication)
        // For id 3, page 1, the name ends "-rank-book-3-1.json".
        val rankContentUrl = BASE_FILE_URL+"$INTERFACE_VERSION/book/$APP_ID-${versionName}-${channel}-rank-book-${id}-${page}.json"
        RetrofitApi.RANK_CLASSIFY_API.getRankBook(rankContentUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "getRankBook"
                        // Only code 0 goes to success; any other code sends the response to error,
                        // and exceptions go to failure.
                        if (t.code == 0)
                            networkCallback.success(t)
                        else
                            networkCallback.error(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The Disposable reaches the callback's untie before any result arrives.
                        networkCallback.untie(d)
                    }

                    override fun onError(e: Throwable) {
                        networkCallback.failure(e)
                    }
                })
    }
}
