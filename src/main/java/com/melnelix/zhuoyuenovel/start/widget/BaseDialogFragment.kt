/*
 * Base for dialogs: onAttach keeps the context, and onCreateView inflates the subclass layout,
 * runs the three hooks on it and returns it. Showing goes through showDialogByDefaultTag, which
 * uses the subclass tag.
 */
package com.melnelix.zhuoyuenovel.start.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 弹窗基类：加载 getDialogViewId() 的布局，再依次调用 initView、initData、initEvent
 */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Assigned in onAttach, which runs before onCreateView, so the hooks can use it.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout parameters.
        val dialogView = inflater.inflate(getDialogViewId(), container, false)
        // The hooks run before the view is returned, so they must find child views through
        // dialogView.
        initView(dialogView)
        initData(dialogView)
        initEvent(dialogView)
        return dialogView
    }

    abstract fun getDialogViewId(): Int

    abstract fun initView(dialogView: View)

    abstract fun initData(dialogView: View)

    abstract fun initEvent(dialogView: View)

    /**
     * Used as the fragment tag by show, so the dialog can later be looked up by it.
     */
    abstract fun getDialogDefaultTag(): String

    fun closeDialog() {
        dismiss()
    }

    fun showDialogByDefaultTag(fragmentManager: FragmentManager) {
        show(fragmentManager, getDialogDefaultTag())
    }
}
