package com.melnelix.zhuoyuenovel.bookcase.event

/**
 * EventBus事件：应用回到前台，需要展示广告
 */
class IsShowAdEvent
