/*
 * Saves the body of a host lookup, trimmed, under its key; subclasses choose another key, as
 * HostUrl2Observer does with HOST_BACKUP2.
 */
package com.melnelix.zhuoyuenovel.start.mvvm.model

import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

/**
 * 保存获取到的备用域名；获取失败时不做改变
 */
open class HostUrl1Observer(private val key: String = "HOST_BACKUP1") : SingleObserver<ResponseBody> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(body: ResponseBody) {
        // string() reads the whole body and closes it, so it can be read only once.
        SharedPreferencesTool.putSharedPreferences(key, body.string().trim())
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
