/*
 * Shows a web page inside a screen with a shared title bar: the URL and the title text come from
 * the intent extras "AGREEMENT_URL" and "AGREEMENT", and the back icon finishes the activity.
 * onCreate sets the status bar mode, fills the title, configures the WebView and only then loads
 * the URL. The two flags are read only by setStatusBar. onResume passes the title view to
 * setStatusBarHeight again each time the screen comes back.
 */
package com.melnelix.zhuoyuenovel.mine.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.zhuoyuenovel.R
import com.melnelix.zhuoyuenovel.utils.setStatusBarHeight

class WebViewActivity : AppCompatActivity() {
    /**
     * Nothing in this class changes it, so setStatusBar always takes the transparent branch on API
     * 21 and above.
     */
    private var useThemeStatusBarColor = false//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    /**
     * Only matters on API 23 and above, where setStatusBar then rewrites the decor view flags.
     */
    private var useStatusBarColor = true//设置状态栏黑白字体
    /**
     * Both getters call findViewById on every access, so they work only after setContentView and
     * repeat the lookup each time.
     */
    private val commonTitle: View get() = findViewById(R.id.commonTitle)
    private val mWebView: WebView get() = findViewById(R.id.mWebView)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_webview)
        setStatusBar()
        // getStringExtra gives null when the launching intent does not carry the key, so both
        // values may be null here.
        val agreementUrl = intent.getStringExtra("AGREEMENT_URL")
        val agreement = intent.getStringExtra("AGREEMENT")
        val titleView = commonTitle.findViewById<TextView>(R.id.tvTitleCenter)
        titleView.text = agreement

        commonTitle.findViewById<ImageView>(R.id.ivBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                this@WebViewActivity.finish()
            }

        })

        // Settings are applied before loadUrl so the first page load already uses them.
        initWebViewSettings()
        mWebView.loadUrl(agreementUrl)
    }

    override fun onResume() {
        super.onResume()
        // setStatusBar lays the content out behind the status bar, so the title view is handed to
        // setStatusBarHeight on each resume.
        val titleView = commonTitle.findViewById<TextView>(R.id.tvTitleCenter)
        titleView.setStatusBarHeight()
    }

    private fun initWebViewSettings() {
        val settings = mWebView.settings
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        // Together with loadWithOverviewMode, the page uses a wide viewport and starts zoomed out
        // to fit the screen width.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportMultipleWindows(false)
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
        settings.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_NO_CACHE makes each load skip the HTTP cache and go to the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // No callback is overridden, so each one keeps the WebChromeClient base behaviour.
        mWebView.webChromeClient = object : WebChromeClient() {}
    }


    private fun setStatusBar(){
        // API 21+: content is drawn under the status bar, and the bar colour is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (this.useThemeStatusBarColor) {
                window.statusBarColor = resources.getColor(R.color.white)// 设置状态栏背景色
            } else {
                window.statusBarColor = Color.TRANSPARENT// 如果android:fitsSystemWindows=true,参考setChildFitsSystemWindows(Activity)方法
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            val winParams = window.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            // OR-ing keeps the window's existing flags and only adds translucent status.
            winParams.flags = winParams.flags or bits
        } else {
            // Below API 19 nothing is changed; a short toast says there is no immersive status bar
            // before Android 4.4.
            Toast.makeText(this,"低于4.4的android系统版本不存在沉浸式状态栏",Toast.LENGTH_SHORT).show()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            // This assignment replaces the flags set above rather than adding to them:
            // LAYOUT_STABLE is dropped, LAYOUT_FULLSCREEN stays because it is listed again, and
            // LIGHT_STATUS_BAR asks for dark status bar icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }


}
