/*
 * Checks that WebViewActivity takes its title and URL from the AGREEMENT and AGREEMENT_URL extras,
 * pads the title below the status bar, and finishes when back is tapped.
 */
package com.melnelix.zhuoyuenovel.mine

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.melnelix.zhuoyuenovel.R
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.mine.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun agreementPageShowsTitleLoadsUrlAndBackFinishes() {
        // Nothing listens on port 1; Robolectric's WebView only records the URL it is asked to
        // load, so no server is needed.
        val intent = Intent(MyApp.sMyApplication, WebViewActivity::class.java)
            .putExtra("AGREEMENT", "隐私协议").putExtra("AGREEMENT_URL", "http://127.0.0.1:1/pages/privacy.html")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tvTitleCenter)
        assertEquals("隐私协议", title.text.toString())
        // The top padding must equal the status bar height kept on MyApp.
        assertEquals(MyApp.sStatusBarHeight, title.paddingTop)
        assertEquals("http://127.0.0.1:1/pages/privacy.html", shadowOf(activity.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
