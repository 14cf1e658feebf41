/*
 * Debug logging wrapper; a null message is logged as the text null.
 */
package com.melnelix.zhuoyuenovel.utils

import android.util.Log

object LogTool {
    fun logD(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }
}
