/*
 * Start screen: it inflates its binding, gives the context and binding to StartViewModel,
 * registers the view model for lifecycle events and only then calls initView.
 */
package com.melnelix.zhuoyuenovel.start.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melnelix.zhuoyuenovel.databinding.StartActivityStartPageBinding
import com.melnelix.zhuoyuenovel.start.mvvm.view_model.StartViewModel

/**
 * 启动页
 */
class StartActivity : AppCompatActivity() {
    /**
     * Created with the activity, so a recreated activity gets a new view model.
     */
    private val mViewModel = StartViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = StartActivityStartPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both fields are lateinit, so they are assigned before initView, which may read them.
        mViewModel.mContext = this
        mViewModel.mBinding = binding
        // The view model disposes its requests when this screen is destroyed.
        lifecycle.addObserver(mViewModel)
        mViewModel.initView()
    }
}
