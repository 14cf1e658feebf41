/*
 * Fetches a Youlianghui splash ad for the pos_id intent extra, with this activity as listener.
 * When no ad arrives it logs the error message and opens MainActivity.
 */
package com.melnelix.zhuoyuenovel.start.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.melnelix.zhuoyuenovel.utils.LogTool
import com.melnelix.zhuoyuenovel.utils.enterActivity

/**
 * 优量汇开屏广告
 */
class SplashActivity : AppCompatActivity(), SplashADListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SplashAD(this, intent.getStringExtra("pos_id"), this).fetchAdOnly()
    }

    override fun onNoAD(error: AdError) {
        LogTool.logD("SplashActivity", error.errorMsg)
        enterActivity(this, MainActivity::class.java)
        // Finishing drops the splash from the back stack, so Back from MainActivity does not come
        // here again.
        finish()
    }
}
