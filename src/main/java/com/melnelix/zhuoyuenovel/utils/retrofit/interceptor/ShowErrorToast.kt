package com.melnelix.zhuoyuenovel.utils.retrofit.interceptor

import com.melnelix.zhuoyuenovel.utils.ToastUtil

//弹出错误提示
internal fun showErrorToast(msg: String) = ToastUtil.showShort(msg)
