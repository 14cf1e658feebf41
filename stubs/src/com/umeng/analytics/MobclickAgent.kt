// Stand-in for the Umeng analytics SDK (not served by the registries here): it keeps the page
// collection mode it is given and sends nothing.
package com.umeng.analytics

object MobclickAgent {
    var pageMode: PageMode? = null
        private set

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }

    enum class PageMode { AUTO }
}
