/*
 * Reading screen; its companion holds the feed-ad page interval, one shared writable value for the
 * app.
 */
package com.melnelix.zhuoyuenovel.bookcase.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * 阅读页
 */
class ReadActivity : AppCompatActivity() {
    companion object {
        /**
         * 每隔多少页切换一次信息流广告；远程配置的 ads_xxl_pages 为正数时覆盖
         */
        var sAdSwitchInterval: Int = 5
    }
}
