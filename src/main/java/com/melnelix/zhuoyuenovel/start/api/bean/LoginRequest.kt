/*
 * Body of the guest login request, written by Gson as guest_id and login_type.
 */
package com.melnelix.zhuoyuenovel.start.api.bean

/**
 * 游客登录请求
 */
class LoginRequest {
    var guest_id: String? = null
    var login_type: String? = null
}
