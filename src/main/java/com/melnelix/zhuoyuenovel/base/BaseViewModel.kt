/*
 * Base view model that a screen fills with its Context and binding and registers as a lifecycle
 * observer. As the network callback, success does nothing by default, error and failure toast
 * their message when it is non-null, and untie collects each request's Disposable so that
 * ON_DESTROY can dispose them all together.
 */
package com.melnelix.zhuoyuenovel.base

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melnelix.zhuoyuenovel.utils.retrofit.interceptor.showErrorToast
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 页面的ViewModel基类：持有页面的Context与Binding，页面销毁时取消其全部请求
 */
open class BaseViewModel<VB : Any> : IBaseNetworkCallback, LifecycleObserver {
    /**
     * Both lateinit fields must be set by the screen before any use; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mBinding: VB
    private val mCompositeDisposable = CompositeDisposable()

    override fun success(response: BaseResponse) {
    }

    override fun error(response: BaseResponse) {
        response.msg?.let { showErrorToast(it) }
    }

    override fun failure(throwable: Throwable) {
        throwable.message?.let { showErrorToast(it) }
    }

    override fun untie(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Once disposed, a CompositeDisposable disposes any Disposable added later straight away.
        mCompositeDisposable.dispose()
    }
}
