/*
 * Initialises TTAdSdk with the app id read from preferences key PANGLE_APP_ID when init is called.
 */
package com.melnelix.zhuoyuenovel.utils.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool

/**
 * 穿山甲广告初始化，使用保存的应用id
 */
object TTAdManagerHolder {
    fun init(context: Context) {
        TTAdSdk.init(context, SharedPreferencesTool.getSharedPreferencesString("PANGLE_APP_ID"))
    }
}
