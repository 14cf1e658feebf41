/*
 * Asks TTAdSdk for a splash ad with the rit passed in the splash_rit extra. On error it logs the
 * code and message, opens MainActivity and finishes, so Back does not return here.
 */
package com.melnelix.zhuoyuenovel.start.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melnelix.zhuoyuenovel.utils.LogTool
import com.melnelix.zhuoyuenovel.utils.enterActivity

/**
 * 穿山甲开屏广告
 */
class PangleSplashActivity : AppCompatActivity(), TTAdSdk.SplashAdListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TTAdSdk.loadSplashAd(this, intent.getStringExtra("splash_rit"), this)
    }

    override fun onError(code: Int, message: String) {
        LogTool.logD("PangleSplashActivity", "$code $message")
        enterActivity(this, MainActivity::class.java)
        finish()
    }
}
