package com.melnelix.zhuoyuenovel.bookcase.event

/**
 * EventBus事件：应用退到后台，重新计算广告的展示
 */
class CalculateShowAdEvent
