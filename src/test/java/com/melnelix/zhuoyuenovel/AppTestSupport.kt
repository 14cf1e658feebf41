package com.melnelix.zhuoyuenovel

import android.os.Looper
import android.provider.Settings
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.NovelServer

/**
 * Points the app at the server stand-in through its own host settings, with a device id as a
 * phone has one.
 */
fun pointAppAt(server: NovelServer) {
    Settings.Secure.putString(MyApp.sMyApplication.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    for (key in listOf("NOVEL_URL", "HOST_BOOK", "HOST_BASE")) SharedPreferencesTool.putSharedPreferences(key, server.url)
}

/** Runs the paused main looper until [done] holds, for at most ten seconds. */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("condition not reached in time", done())
}

/** True once the server has answered [count] requests whose path contains [part]. */
fun NovelServer.answered(part: String, count: Int = 1) = requests.count { part in it.path } >= count
