// Stand-in for the Pangle (穿山甲) ad SDK (not served by the registries here): init keeps the app
// id; a splash request always answers that no ad is available.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    const val NO_AD = 20001

    var appId: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appId: String?) {
        this.appId = appId
    }

    @JvmStatic
    fun loadSplashAd(context: Context, codeId: String?, listener: SplashAdListener) {
        listener.onError(NO_AD, "no ad for $codeId")
    }

    interface SplashAdListener {
        fun onError(code: Int, message: String)
    }
}
