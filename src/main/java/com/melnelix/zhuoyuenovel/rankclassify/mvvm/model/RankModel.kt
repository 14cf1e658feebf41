/*
 * Loads the ranking list categories for a gender as a static JSON file. The file name is built
 * from the app id, version name, install channel and gender. The request runs on the IO scheduler
 * and reports on the main thread to the constructor's IBaseNetworkCallback, with the response
 * tagged "getRankClassify".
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
 *  排行榜页面Model层
 */
class RankModel(var networkCallback: IBaseNetworkCallback){

    /**
     * 排行榜分类
     */
    @SuppressLint("CheckResult")
    fun getRankClassify(gender: Int) {
        val versionName = getAppVersionName()
        val channel = AnalyticsConfig.getChannel(MyApp.sMyApplication)
        // For gender 2, the name ends "-rank-2.json", next to the "-cat-" files used for
        // categories.
        val rankClassifyUrl = BASE_FILE_URL+"$INTERFACE_VERSION/book/$APP_ID-${versionName}-${channel}-rank-${gender}.json"
        RetrofitApi.RANK_CLASSIFY_API.getRankClassify(rankClassifyUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(t: BaseResponse) {
                        t.responseName = "getRankClassify"
                        // Code 0 goes to success and any other code to error; thrown exceptions go
                        // to failure instead.
                        if (t.code == 0)
                            networkCallback.success(t)
                        else
                            networkCallback.error(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // untie receives the Disposable at subscription, before success, error or
                        // failure.
                        networkCallback.untie(d)
                    }

                    override fun onError(e: Throwable) {
                        networkCallback.failure(e)
                    }
                })
    }
}
