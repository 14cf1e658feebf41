package com.melnelix.zhuoyuenovel.base

import io.reactivex.disposables.Disposable

/**
 * 网络请求回调
 */
interface IBaseNetworkCallback {
    fun success(json: BaseResponse)

    fun error(json: BaseResponse)

    fun failure(throwable: Throwable)

    fun untie(disposable: Disposable)
}
