/*
 * App-wide helpers working on MyApp.sMyApplication or a given Context: version name, status bar
 * height and padding, the device's ANDROID_ID, connectivity, random UUIDs, starting activities,
 * re-decoding objects through Gson and same-day checks.
 */
package com.melnelix.zhuoyuenovel.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import com.google.gson.Gson
import com.melnelix.zhuoyuenovel.base.MyApp
import java.util.Calendar
import java.util.UUID

/**
 * versionName of the manifest
 */
fun getAppVersionName(): String? {
    val application = MyApp.sMyApplication
    return application.packageManager.getPackageInfo(application.packageName, 0).versionName
}

/**
 * 状态栏高度，单位px
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the resource does not exist, and the height then falls back to
    // 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Pads the view's top by the status bar height, so its content stays below a see-through
 * status bar. Setting it again keeps the same padding.
 */
fun View.setStatusBarHeight() {
    // Takes the height stored in MyApp.sStatusBarHeight and replaces only the top padding, keeping
    // the other three sides.
    setPadding(paddingLeft, MyApp.sStatusBarHeight, paddingRight, paddingBottom)
}

@SuppressLint("HardwareIds")
fun Context.getDeviceId(): String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, a null result, counts as disconnected.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

fun getUUID(): String = UUID.randomUUID().toString()

fun enterActivity(context: Context, clazz: Class<*>) {
    context.startActivity(Intent(context, clazz))
}

/**
 * The answer as the given class, through Gson.
 */
fun <T> decodeResponse(response: Any, clazz: Class<T>): T? {
    val gson = Gson()
    // Serialises the object back to JSON and parses that as clazz, so a JsonElement or a map
    // decoded by Gson becomes a typed object; the JSON null gives null.
    return gson.fromJson(gson.toJson(response), clazz)
}

/**
 * 两个时间戳是否在同一天
 */
fun isSameDay(time1: Long, time2: Long): Boolean {
    val calendar1 = Calendar.getInstance().apply { timeInMillis = time1 }
    val calendar2 = Calendar.getInstance().apply { timeInMillis = time2 }
    // Both use the default time zone, so 23:59 and 00:01 of the next local day give false; the
    // year check stops the same day number in different years matching.
    return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
            calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}
