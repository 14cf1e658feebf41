// Stand-in for the GroMore mediation ad SDK (not served by the registries here): initialize keeps
// the app id; no ad is ever shown or paid.
package com.bytedance.msdk.api.v2

import android.content.Context

object GMMediationAdSdk {
    var appId: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context, appId: String?) {
        this.appId = appId
    }
}
