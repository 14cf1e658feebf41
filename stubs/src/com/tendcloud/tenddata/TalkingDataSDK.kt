// Stand-in for the TalkingData analytics SDK (not served by the registries here): init keeps the
// app id and channel it is given; nothing is sent.
package com.tendcloud.tenddata

import android.content.Context

object TalkingDataSDK {
    var appId: String? = null
        private set
    var channel: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appId: String, channel: String?, custom: String) {
        this.appId = appId
        this.channel = channel
    }
}
