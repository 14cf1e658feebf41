/*
 * Room row counting showings of one ad at one position; isAdBeyondNum raises ad_display_num until
 * it reaches display_num.
 */
package com.melnelix.zhuoyuenovel.room

import androidx.room.Entity

/**
 * 广告的展示记录：ad_display_num 为已展示次数，display_num 为上限
 */
@Entity(tableName = "ad_watch", primaryKeys = ["position", "ad_key"])
class AdWatchBean {
    var position: String = ""
    var ad_key: String = ""
    var ad_app_id: String? = null
    var adver_code: String? = null
    var display_num: Int = 0
    var ad_display_num: Int = 0
}
