/*
 * Keeping data as a JsonElement lets all four RankClassifyApi endpoints share this one type.
 */
package com.melnelix.zhuoyuenovel.rankclassify.api.bean

import com.google.gson.JsonElement
import com.melnelix.zhuoyuenovel.base.BaseResponse

/**
 * 排行与分类接口的返回；列表原样保留，由发起请求的页面用 decodeResponse 读取
 */
class RankClassifyResponse : BaseResponse() {
    var data: JsonElement? = null
}
