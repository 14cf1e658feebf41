// Stand-in for the TalkingData analytics SDK (not served by the registries here): init does
// nothing and nothing is sent.
package com.tendcloud.tenddata

import android.content.Context

object TalkingDataSDK {
    @JvmStatic
    fun init(context: Context, appId: String, channel: String?, custom: String) {
    }
}
