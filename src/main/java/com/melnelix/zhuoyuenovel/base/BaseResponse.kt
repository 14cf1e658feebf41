package com.melnelix.zhuoyuenovel.base

/**
 * 接口返回的公共部分；数据字段由各子类声明
 */
open class BaseResponse {
    var code: Int = 0
    var msg: String? = null

    /**
     * Set by the model before dispatch, so one callback can tell which request answered.
     */
    var responseName: String? = null
}
