/*
 * Gson model of the remote configuration: feature switches in version_conf, speech credentials, ad
 * timing values and host names. Fields missing from the answer keep their defaults, false, 0 or
 * null.
 */
package com.melnelix.zhuoyuenovel.start.api.bean

import com.melnelix.zhuoyuenovel.base.BaseResponse

/**
 * 远程配置；域名均不带结尾的 '/'
 */
class NovelConfigurationResponse : BaseResponse() {
    var version_conf: VersionConfDTO? = null
    var h5_share_url: String? = null
    var baidu_appId: String? = null
    var baidu_appKey: String? = null
    var baidu_appSecret: String? = null
    var baidu_ai_url: String? = null
    var ads_gift_time_video_show: Boolean = false

    /** 激励视频赠送的时长，单位秒 */
    var ads_gift_time_video: String? = null
    var slot_ignore_time: Int = 0
    var ad_switch_interval: Int = 0
    /**
     * Kept as a string; ReadActivity's note says only a positive value replaces sAdSwitchInterval,
     * so it has to be parsed and checked before use.
     */
    var ads_xxl_pages: String? = null
    var banner_refersh_time: String? = null
    var host_main: String? = null
    var host_book: String? = null
    var host_book_cover: String? = null
    var host_static: String? = null
    var host_static_a: String? = null
    /**
     * Host values are joined with paths by the caller, which must add the separating '/'.
     */
    var host_static_b: String? = null

    class VersionConfDTO {
        var detail_recommend: Boolean = false
        var offline_cache: Boolean = false
        var read_aloud: Boolean = false
    }
}
