/*
 * Main screen, opened by the splash screens when their ad fails; it only inflates main_activity.
 */
package com.melnelix.zhuoyuenovel.start.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.zhuoyuenovel.R

/**
 * 主页面
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
