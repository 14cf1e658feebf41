// Stand-in for the Umeng analytics SDK (not served by the registries here): the channel is the
// UMENG_CHANNEL meta-data of the manifest, as the SDK reads it.
package com.umeng.analytics

import android.content.Context
import android.content.pm.PackageManager

object AnalyticsConfig {
    @JvmStatic
    fun getChannel(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL")
}
