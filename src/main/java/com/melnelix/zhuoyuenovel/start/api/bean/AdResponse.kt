/*
 * Gson model of the ad configuration answer. adver holds an app id and rit for each of three SDKs,
 * and position holds one AdDTO per ad slot with a version and a list of ads. conversionData turns
 * each list entry, with its AdDTO's ad_version, into an AdConfigurationBean row.
 */
package com.melnelix.zhuoyuenovel.start.api.bean

import com.melnelix.zhuoyuenovel.base.BaseResponse

/**
 * 广告配置：各广告平台的应用id，与各广告位的广告列表
 */
class AdResponse : BaseResponse() {
    var adver: AdverDTO? = null
    var position: PositionDTO? = null

    class AdverDTO {
        var youlianghui: SdkDTO? = null
        var chuanshanjia: SdkDTO? = null
        var gromore: SdkDTO? = null

        class SdkDTO {
            var app_id: String? = null
            var rit: String? = null
        }
    }

    /**
     * A position missing from the answer is null here.
     */
    class PositionDTO {
        var splash: AdDTO? = null
        var banner: AdDTO? = null
        var reward: AdDTO? = null
        var slot: AdDTO? = null
        var interstitial: AdDTO? = null
        var reward_reading_aloud: AdDTO? = null
        var reward_auto_scroll: AdDTO? = null
        var reward_cache: AdDTO? = null
        var reward_slot: AdDTO? = null

        class AdDTO {
            /**
             * Copied into every saved row of this position as position_ad_version.
             */
            var ad_version: String? = null
            /**
             * Stays empty when the answer leaves ad_list out, since Gson builds this class through
             * its no-argument constructor.
             */
            var ad_list: List<AdListDTO> = emptyList()

            /**
             * start_time and end_time are in milliseconds; the ad runs only between them.
             */
            class AdListDTO {
                var ad_app_id: String? = null
                // Together with position this forms the saved row's key, so two entries sharing
                // both overwrite each other.
                var ad_key: String = ""
                var adver_code: String? = null
                var position: String = ""
                var rit: String? = null
                var display_num: Int = 0
                var new_user_ignore: Int = 0
                var read_time_ignore: Int = 0
                // Saved unchanged; isScopeTime later tests the current time against
                // start_time..end_time.
                var start_time: Long = 0
                var end_time: Long = 0
            }
        }
    }
}
