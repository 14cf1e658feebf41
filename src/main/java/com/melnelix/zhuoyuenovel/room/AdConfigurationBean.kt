/*
 * Room row for one ad of one position; position plus ad_key is the key, so a REPLACE insert with
 * an equal pair overwrites the row.
 */
package com.melnelix.zhuoyuenovel.room

import androidx.room.Entity

/**
 * 保存的广告配置，一个广告位的一个广告一行
 */
@Entity(tableName = "ad_configuration", primaryKeys = ["position", "ad_key"])
class AdConfigurationBean {
    var position: String = ""
    var ad_key: String = ""
    var ad_app_id: String? = null
    var adver_code: String? = null
    var rit: String? = null
    var position_ad_version: String? = null
    var display_num: Int = 0
    var new_user_ignore: Int = 0
    var read_time_ignore: Int = 0
    /**
     * isScopeTime compares both bounds with the current epoch millis, inclusive at each end.
     */
    var start_time: Long = 0
    var end_time: Long = 0
}
