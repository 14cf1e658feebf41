// Stand-in for the Tencent 优量汇 (GDT) ad SDK (not served by the registries here): a splash
// request always answers that no ad is available.
package com.qq.e.ads.splash

import android.content.Context
import com.qq.e.comm.util.AdError

class SplashAD(context: Context, private val posId: String?, private val listener: SplashADListener) {
    fun fetchAdOnly() {
        listener.onNoAD(AdError(NO_AD, "no ad for $posId"))
    }

    companion object {
        const val NO_AD = 5004
    }
}

interface SplashADListener {
    fun onNoAD(error: AdError)
}
