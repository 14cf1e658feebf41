package com.melnelix.zhuoyuenovel.utils

import android.widget.Toast
import com.melnelix.zhuoyuenovel.base.MyApp

/**
 * One toast for the whole app, created by MyApp, so a new message replaces the one showing.
 */
object ToastUtil {
    private var sToast: Toast? = null

    fun createToast() {
        sToast = Toast.makeText(MyApp.sMyApplication, "", Toast.LENGTH_SHORT)
    }

    fun showShort(msg: String) {
        sToast?.apply {
            setText(msg)
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}
