/*
 * Loads a GroMore splash ad for the AD_KEY and AD_RIT intent extras, passing this activity as the
 * load callback. When loading fails it logs the message and opens MainActivity.
 */
package com.melnelix.zhuoyuenovel.ad.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.msdk.api.v2.GMSplashAd
import com.melnelix.zhuoyuenovel.start.ui.MainActivity
import com.melnelix.zhuoyuenovel.utils.LogTool
import com.melnelix.zhuoyuenovel.utils.enterActivity

/**
 * GroMore聚合开屏广告
 */
class SplashActivity : AppCompatActivity(), GMSplashAd.LoadCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GMSplashAd(this, intent.getStringExtra("AD_KEY")).loadAd(intent.getStringExtra("AD_RIT"), this)
    }

    override fun onSplashAdLoadFail(message: String) {
        LogTool.logD("SplashActivity", message)
        enterActivity(this, MainActivity::class.java)
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // come here again.
        finish()
    }
}
