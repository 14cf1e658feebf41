// Stand-in for the Umeng common SDK (not served by the registries here): init does nothing and
// nothing is sent.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun init(context: Context, deviceType: Int, pushSecret: String?) {
    }
}
