/*
 * Adds to the shared code and msg fields a list of named agreement page links.
 */
package com.melnelix.zhuoyuenovel.start.api.bean

import com.melnelix.zhuoyuenovel.base.BaseResponse

/**
 * 协议列表
 */
class ProtocolResponse : BaseResponse() {
    /**
     * Stays null unless the reply fills it.
     */
    var data: List<DataDTO>? = null

    class DataDTO {
        var name: String? = null
        var url: String? = null
    }
}
