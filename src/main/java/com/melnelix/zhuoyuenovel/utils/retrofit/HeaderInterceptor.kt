/*
 * An OkHttp interceptor that rebuilds every outgoing request with login token, app id, channel,
 * app version, user-agent and device id headers, then passes the rebuilt request down the chain.
 * The token comes from shared preferences, and the channel comes from the analytics SDK config.
 */
package com.melnelix.zhuoyuenovel.utils.retrofit

import com.umeng.analytics.AnalyticsConfig
import com.melnelix.zhuoyuenovel.base.MyApp
import com.melnelix.zhuoyuenovel.utils.LogTool
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool
import com.melnelix.zhuoyuenovel.utils.getAppVersionName
// Android 14 gave Context a member getDeviceId() (a virtual device id), which hides the extension.
import com.melnelix.zhuoyuenovel.utils.getDeviceId as getAndroidId
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // When the analytics config returns no channel, the header falls back to "baidu".
        val channel = (AnalyticsConfig.getChannel(MyApp.sMyApplication) ?: "baidu")
        // header() replaces any existing value with the same name instead of adding a second
        // header.
        val newRequest: Request = request.newBuilder()
            .header("token", SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN"))
            .header("appid", APP_ID)
            .header("channel", channel)
            .header("version", getAppVersionName())
            .header("user-agent", "Android")
            .header("deviceid", MyApp.sMyApplication.getAndroidId())
            .build()
        LogTool.logD("app_token", SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN"))
        // The !! throws a NullPointerException when the device id is null, so the request never
        // proceeds.
        LogTool.logD("deviceid", MyApp.sMyApplication.getAndroidId()!!)
        LogTool.logD("app_channel", channel)

        return chain.proceed(newRequest)
    }
}
