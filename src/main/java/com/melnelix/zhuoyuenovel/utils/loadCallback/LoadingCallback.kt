/*
 * LoadSir state whose view is inflated from layout_loading, shown while loading.
 */
package com.melnelix.zhuoyuenovel.utils.loadCallback

import com.kingja.loadsir.callback.Callback
import com.melnelix.zhuoyuenovel.R

class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_loading
}
