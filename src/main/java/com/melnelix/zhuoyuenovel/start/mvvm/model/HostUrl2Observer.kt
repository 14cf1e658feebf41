package com.melnelix.zhuoyuenovel.start.mvvm.model

/**
 * 保存获取到的备用域名2
 */
class HostUrl2Observer : HostUrl1Observer("HOST_BACKUP2")
