package com.melnelix.zhuoyuenovel.databinding

import android.view.LayoutInflater
import android.view.View
import com.melnelix.zhuoyuenovel.R

/**
 * Binding for res/layout/start_activity_start_page.xml, written by hand as no data-binding
 * compiler runs in this build.
 */
class StartActivityStartPageBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater): StartActivityStartPageBinding =
            StartActivityStartPageBinding(inflater.inflate(R.layout.start_activity_start_page, null, false))
    }
}
