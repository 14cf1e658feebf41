/*
 * Helpers for the saved ad tables: testing an ad's time window, counting a showing against its
 * display cap, and turning a server ad entry into a configuration row.
 */
package com.melnelix.zhuoyuenovel.utils

import com.melnelix.zhuoyuenovel.room.AdConfigurationBean
import com.melnelix.zhuoyuenovel.room.AdWatchBean
import com.melnelix.zhuoyuenovel.room.AdWatchDao
import com.melnelix.zhuoyuenovel.start.api.bean.AdResponse

/**
 * 当前时间是否在广告的投放时间内
 */
fun isScopeTime(ad: AdConfigurationBean): Boolean =
    System.currentTimeMillis() in ad.start_time..ad.end_time

/**
 * True when the ad's watch record has reached its display limit. Otherwise this showing is
 * counted and saved, and false is returned.
 */
fun isAdBeyondNum(adKey: String, position: String, watchList: MutableList<AdWatchBean>?, watchDao: AdWatchDao?): Boolean {
    // An ad without a watch record is never treated as over its limit, and nothing is counted or
    // saved.
    val adWatch = watchList?.find { it.ad_key == adKey && it.position == position } ?: return false
    // With display_num 3, counts 0, 1 and 2 each allow a showing and rise by one; at 3 this
    // returns true and stops counting.
    if (adWatch.ad_display_num >= adWatch.display_num) return true
    // The record in watchList changes in place, so later checks see the new count even when
    // watchDao is null.
    adWatch.ad_display_num++
    watchDao?.insertAdWatch(adWatch)
    return false
}

/**
 * 服务器的广告转为保存的广告配置
 */
fun conversionData(item: AdResponse.PositionDTO.AdDTO.AdListDTO, adVersion: String?): AdConfigurationBean {
    val ad = AdConfigurationBean()
    ad.position = item.position
    ad.ad_key = item.ad_key
    ad.ad_app_id = item.ad_app_id
    ad.adver_code = item.adver_code
    ad.rit = item.rit
    // The version comes from the enclosing AdDTO, not from the list entry.
    ad.position_ad_version = adVersion
    ad.display_num = item.display_num
    ad.new_user_ignore = item.new_user_ignore
    ad.read_time_ignore = item.read_time_ignore
    ad.start_time = item.start_time
    ad.end_time = item.end_time
    return ad
}
