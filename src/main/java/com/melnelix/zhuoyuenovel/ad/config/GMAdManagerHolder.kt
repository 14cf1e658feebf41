/*
 * Initialises the GroMore mediation SDK with the app id read from preferences key GROMORE_APP_ID
 * at the moment init is called.
 */
package com.melnelix.zhuoyuenovel.ad.config

import android.content.Context
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool

/**
 * GroMore聚合广告初始化，使用保存的应用id
 */
object GMAdManagerHolder {
    fun init(context: Context) {
        GMMediationAdSdk.initialize(context, SharedPreferencesTool.getSharedPreferencesString("GROMORE_APP_ID"))
    }
}
