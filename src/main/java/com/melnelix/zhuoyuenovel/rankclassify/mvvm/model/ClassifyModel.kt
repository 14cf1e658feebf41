/*
 * Loads the category list for a gender and one page of books in a category, each as a static JSON
 * file. The file name is built from the app id, version name, install channel and the request
 * arguments. Both requests run on the IO scheduler and report on the main thread to the
 * IBaseNetworkCallback passed to the constructor. Each response is tagged with a responseName
 * before dispatch, so one callback shared by several requests can tell them apart.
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
 *  分类页面Model层
 */
class ClassifyModel(var networkCallback: IBaseNetworkCallback){


    /**
     * 获取分类
     */
    @SuppressLint("CheckResult")
    fun getClassify(gender: Int) {
        val versionName = getAppVersionName()
        // The channel comes from Umeng's AnalyticsConfig, so builds for different channels request
        // different files.
        val channel = AnalyticsConfig.getChannel(MyApp.sMyApplication)
        // With version "1.0" and channel "c", gender 1 gives BASE_FILE_URL + INTERFACE_VERSION +
        // "/book/" + APP_ID + "-1.0-c-cat-1.json".
        val classifyUrl = BASE_FILE_URL+"$INTERFACE_VERSION/book/$APP_ID-${versionName}-${channel}-cat-${gender}.json"
        RetrofitApi.RANK_CLASSIFY_API.getClassify(classifyUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(t: BaseResponse) {
                        // The tag is set before dispatch so that both success and error receive
                        // it.
                        t.responseName = "getClassify"
                        // Only code 0 counts as success; any other code still delivers the parsed
                        // response, through error.
                        if (t.code == 0)
                            networkCallback.success(t)
                        else
                            networkCallback.error(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The Disposable reaches networkCallback.untie as soon as the subscription
                        // starts, before any result.
                        networkCallback.untie(d)
                    }

                    override fun onError(e: Throwable) {
                        // Transport and parsing exceptions go to failure, apart from the
                        // server-side codes sent to error.
                        networkCallback.failure(e)
                    }
                })
    }

    /**
     * 分类内容
     */
    @SuppressLint("CheckResult")
    fun getClassifyBook(id: String, page:Int) {
        val versionName = getAppVersionName()
        val channel = AnalyticsConfig.getChannel(MyApp.sMyApplication)
        // Page and id are both in the file name, so id "5", page 2 requests
        // "...-cat-book-5-2.json".
        val classifyBookUrl = BASE_FILE_URL+"$INTERFACE_VERSION/book/$APP_ID-${versionName}-${channel}-cat-book-${id}-${page}.json"
        RetrofitApi.RANK_CLASSIFY_API.getClassifyBook(classifyBookUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(t: BaseResponse) {
                        // A distinct tag separates these results from getClassify on a shared
                        // callback.
                        t.responseName = "getClassifyBook"
                        if (t.code == 0)
                            networkCallback.success(t)
                        else
                            networkCallback.error(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onError(e: Throwable) {
                        networkCallback.failure(e)
                    }
                })
    }
}
