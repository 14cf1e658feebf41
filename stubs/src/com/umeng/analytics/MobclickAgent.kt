// Stand-in for the Umeng analytics SDK (not served by the registries here): it collects and sends
// nothing.
package com.umeng.analytics

object MobclickAgent {
    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
    }

    enum class PageMode { AUTO }
}
