/*
 * Runs once per process to set up app-wide services before any screen uses them. It stores the
 * instance and the status-bar height in companion fields, sets up toasts, the LoadSir page states
 * with loading as the default, and two analytics SDKs. It also registers a process-lifecycle
 * observer that turns foreground and background transitions into EventBus events. Those events
 * leave every ad decision to their subscribers. The companion fields hold usable values only after
 * onCreate has run.
 */
package com.melnelix.zhuoyuenovel.base

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.kingja.loadsir.core.LoadSir
import com.tendcloud.tenddata.TalkingDataSDK
import com.umeng.analytics.AnalyticsConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.melnelix.zhuoyuenovel.bookcase.event.CalculateShowAdEvent
import com.melnelix.zhuoyuenovel.bookcase.event.IsShowAdEvent
import com.melnelix.zhuoyuenovel.utils.ToastUtil
import com.melnelix.zhuoyuenovel.utils.getStatusBarHeight
import com.melnelix.zhuoyuenovel.utils.loadCallback.EmptyCallback
import com.melnelix.zhuoyuenovel.utils.loadCallback.ErrorCallback
import com.melnelix.zhuoyuenovel.utils.loadCallback.LoadingCallback
import com.melnelix.zhuoyuenovel.utils.loadCallback.TimeoutCallback
import org.greenrobot.eventbus.EventBus

/**
 * 需求描述:全局的Application，用来做一些初始化工作
 */
class MyApp : Application() {

    companion object {
        /**
         * Stays 0 until onCreate measures it, so any code reading it earlier gets 0 rather than a
         * real height.
         */
        var sStatusBarHeight: Int = 0
        /**
         * Declared lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sMyApplication: MyApp
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before every other step here, so anything those steps call can already read
        // sMyApplication.
        sMyApplication = this
        // 初始化 Toast
        ToastUtil.createToast()
        // 获取屏幕状态  栏高度
        sStatusBarHeight = getStatusBarHeight()
        // loadsir的初始化
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())//错误页面
            .addCallback(EmptyCallback())//空数据页面
            .addCallback(LoadingCallback())//加载页面
            .addCallback(TimeoutCallback())//超时页面
            .setDefaultCallback(LoadingCallback::class.java)//设置默认加载状态页
            .commit()
        //友盟初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")
        //自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //talkingData 初始化参数 appid 渠道 id
        TalkingDataSDK.init(
            this, "YOUR_TALKINGDATA_APP_ID",
            AnalyticsConfig.getChannel(this), "zhuo_yue"
        )
        // 注册App到前后台的监听
        // The observer sees the whole process, so it fires once when the first activity starts and
        // once, after a short delay, when the last one stops, not on every activity switch.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())

    }


    /**
     * A nested class, not an inner one, so it holds no reference to MyApp. Its handlers are bound
     * through the annotation-based OnLifecycleEvent callbacks.
     */
    class ProcessLifecycleObserver : LifecycleObserver {
        /**
         * This handler is empty, so process creation posts no event.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onProcessCreate() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEnterForeground() {
            // A plain, non-sticky post reaches only subscribers registered at this moment, and any
            // subscriber that registers later misses it.
            EventBus.getDefault().post(IsShowAdEvent()) //app前台肯定要看广告
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onEnterBackground() {
            // This fires on the process-level stop, after the last activity stops, and not when
            // one activity replaces another.
            EventBus.getDefault().post(CalculateShowAdEvent()) // app退出，所有停留都无效了
        }
    }

}
