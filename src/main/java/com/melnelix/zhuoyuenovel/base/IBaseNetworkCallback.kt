/*
 * Result channels for a request: success and error get a BaseResponse, failure a Throwable, untie
 * its Disposable.
 */
package com.melnelix.zhuoyuenovel.base

import io.reactivex.disposables.Disposable

/**
 * 网络请求回调
 */
interface IBaseNetworkCallback {
    fun success(response: BaseResponse)

    fun error(response: BaseResponse)

    fun failure(throwable: Throwable)

    fun untie(disposable: Disposable)
}
