/*
 * LoadSir state whose view is inflated from layout_error.
 */
package com.melnelix.zhuoyuenovel.utils.loadCallback

import com.kingja.loadsir.callback.Callback
import com.melnelix.zhuoyuenovel.R

class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_error
}
