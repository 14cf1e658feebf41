// Stand-in for the Tencent 优量汇 (GDT) ad SDK (not served by the registries here): init keeps the
// app id; no ad is ever shown or paid.
package com.qq.e.comm.managers

import android.content.Context

object GDTAdSdk {
    var appId: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appId: String?) {
        this.appId = appId
    }
}
