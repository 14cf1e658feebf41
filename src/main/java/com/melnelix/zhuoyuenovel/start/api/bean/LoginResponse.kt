/*
 * Guest login answer: besides code and msg, data carries the user's token, id, profile fields and
 * book balance, and is null when absent.
 */
package com.melnelix.zhuoyuenovel.start.api.bean

import com.melnelix.zhuoyuenovel.base.BaseResponse

class LoginResponse : BaseResponse() {
    var data: DataDTO? = null

    class DataDTO {
        var token: String? = null
        var user_id: Int = 0
        var nick_name: String? = null
        var cover: String? = null
        var phone: String? = null
        var create_time: String? = null
        var book_balance: Int = 0
    }
}
