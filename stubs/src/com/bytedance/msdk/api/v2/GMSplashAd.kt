// Stand-in for the GroMore mediation ad SDK (not served by the registries here): a splash request
// always answers that no ad is available.
package com.bytedance.msdk.api.v2

import android.content.Context

class GMSplashAd(context: Context, private val adUnitId: String?) {
    fun loadAd(fallbackRit: String?, callback: LoadCallback) {
        callback.onSplashAdLoadFail("no ad for $adUnitId (fallback $fallbackRit)")
    }

    interface LoadCallback {
        fun onSplashAdLoadFail(message: String)
    }
}
