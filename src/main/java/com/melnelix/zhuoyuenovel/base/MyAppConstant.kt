/*
 * Holds top-level compile-time constants shared across the app. The Int values are request and
 * result codes that pair a started screen or permission request with its callback. The String
 * values are key names for stored entries, such as user profile fields, server hosts, agreement
 * links, SDK ids, and timing settings grouped by ad type. Each key's string equals its constant
 * name, so keys cannot collide as long as the names differ. Renaming a constant is harmless, but
 * changing its string leaves data saved under the old key unreachable.
 */
package com.melnelix.zhuoyuenovel.base

//权限申请
const val AD_PERMISSIONS_CODE = 2000

/**
 * REGISTER and REGISTER_SUCCEED form one numbered pair (1001, 1002), and the reset-password codes
 * follow with 1003 and 1004. A new code must not reuse any of these or 2000 or 3001, or two
 * callbacks could not be told apart.
 */
const val REGISTER: Int = 1001

const val REGISTER_SUCCEED: Int = 1002

const val RESET_PASSWORD: Int = 1003

const val RESET_PASSWORD_SUCCEED: Int = 1004

/**
 * This code sits in a separate 3000 range from the 1000-range codes above.
 */
const val EDIT_RESULT_CODE: Int = 3001

//SharedPreferences的文件Key
const val USER_TOKEN: String = "USER_TOKEN"

/**
 * The user-field keys from here down are separate entries, so each must be written and cleared one
 * by one.
 */
const val USER_ID: String = "USER_ID"

const val USER_GMT_CREATE: String = "USER_GMT_CREATE"

const val USER_UUID: String = "USER_UUID"

const val USER_PHONE: String = "USER_PHONE"

const val USER_NUMBER: String = "USER_NUMBER"

const val USER_NICK_NAME: String = "USER_NICK_NAME"

const val USER_GENDER: String = "USER_GENDER"

const val USER_COVER: String = "USER_COVER"

const val USER_BOOK_GOLD: String = "USER_BOOK_GOLD"

const val USER_IS_VIP: String = "USER_IS_VIP"

const val USER_VIP_EFFECTIVE_TIME: String = "USER_VIP_EFFECTIVE_TIME"

/**
 * This key and USER_VIP_EFFECTIVE_TIME are two distinct keys that are stored side by side.
 */
const val USER_VIP_EXPIRE_TIME: String = "USER_VIP_EXPIRE_TIME"

/**用户是否注册*/
const val USER_IS_REGISTER: String = "USER_IS_REGISTER"

/**用户协议签署*/
const val USER_PROTOCOL_IS_AGREE: String = "USER_PROTOCOL_IS_AGREE"

/**用户的创建时间*/
const val USER_CREATE_TIME: String = "USER_CREATE_TIME"

/**
 * This key is distinct from USER_CREATE_TIME and USER_GMT_CREATE, so each is stored separately.
 */
const val USER_LOGIN_TIME: String = "USER_LOGIN_TIME"

const val USER_SEARCH_HISTORY: String = "USER_SEARCH_HISTORY"

/**CDN后台地址*/
const val HOST_BACKUP1: String = "HOST_BACKUP1"

/**
 * The host keys name separate entries, so reading one host never falls back to another
 * automatically.
 */
const val HOST_BACKUP2: String = "HOST_BACKUP2"

const val HOST_BASE: String = "HOST_BASE"

const val HOST_BOOK: String = "HOST_BOOK"

const val HOST_BOOK_COVER: String = "HOST_BOOK_COVER"

const val HOST_STATIC: String = "HOST_STATIC"

const val HOST_STATIC_A: String = "HOST_STATIC_A"

const val HOST_STATIC_B: String = "HOST_STATIC_B"

/**客户端获取到的静态资源  */
const val H5_SHARE_URL: String = "H5_SHARE_URL"

/**
 * The agreement-link keys each name their own entry, one per document.
 */
const val USER_AGREEMENT_URL: String = "USER_AGREEMENT_URL"

const val PRIVACY_AGREEMENT_URL: String = "PRIVACY_AGREEMENT_URL"

const val COPYRIGHT_AGREEMENT_URL: String = "COPYRIGHT_AGREEMENT_URL"

const val VIP_AGREEMENT_URL: String = "VIP_AGREEMENT_URL"

const val NOVEL_URL: String = "NOVEL_URL"

const val USER_READ_TIME: String = "USER_READ_TIME"

const val USER_VIP_CHANGE: String = "USER_VIP_CHANGE"

/**
 * This key name is stored like the others; nothing in this file ties it to the lifecycle observer
 * in MyApp.
 */
const val APP_IS_DESTROY: String = "APP_IS_DESTROY"

const val AD_APP_ID: String = "AD_APP_ID"

/**
 * Only the key name is held here; any value stored under it lives in the preferences file, not in
 * code.
 */
const val AD_KEY: String = "AD_KEY"

const val BACKUP_AD_APP_ID: String = "BACKUP_AD_APP_ID"

const val BACKUP_AD_KEY: String = "BACKUP_AD_KEY"

const val BAIDU_AI_URL: String = "BAIDU_AI_URL"

const val BAIDU_APP_ID: String = "BAIDU_APP_ID"

const val BAIDU_APP_KEY: String = "BAIDU_APP_KEY"

const val BAIDU_APP_SECRET: String = "BAIDU_APP_SECRET"

const val USER_PARAM_SPEED: String = "USER_PARAM_SPEED"

const val USER_PARAM_SPEAKER: String = "USER_PARAM_SPEAKER"

/**
 * This key differs from SLOT_IGNORE_TIME by its suffix, so the two are read and written
 * independently.
 */
const val SLOT_IGNORE_TIME_VALUE: String = "SLOT_IGNORE_TIME_VALUE"

const val AD_SWITCH_INTERVAL: String = "AD_SWITCH_INTERVAL"

const val USER_MY_SERVER_ID: String = "USER_MY_SERVER_ID"

const val PROMOTION_BOOK_ID: String = "PROMOTION_BOOK_ID"

const val SEARCH_CONTENT: String = "SEARCH_CONTENT"

const val ADS_GIFT_TIME_VIDEO_SHOW: String = "ADS_GIFT_TIME_VIDEO_SHOW"

/**
 * This key pairs with ADS_GIFT_TIME_VIDEO_SHOW and ADS_GIFT_TIME_VIDEO, and all three are separate
 * entries.
 */
const val ADS_GIFT_TIME_VIDEO_VALUE: String = "ADS_GIFT_TIME_VIDEO_VALUE"

//离线缓存
const val OFFLINE_CACHE: String = "OFFLINE_CACHE"

// 阅读朗读
const val READ_ALOUD: String = "READ_ALOUD"

//自动滚屏
const val USER_AUTOMATIC_READ_SPEED: String = "USER_AUTOMATIC_READ_SPEED"

// 书籍详情---------推荐专区
const val DETAIL_RECOMMEND: String = "DETAIL_RECOMMEND"

//聚合广告
const val GROMORE_APP_ID: String = "GROMORE_APP_ID"

/**
 * These ids and GROMORE_RIT_ID are each stored under their own key.
 */
const val PANGLE_APP_ID: String = "PANGLE_APP_ID"

const val YOU_APP_ID: String = "YOU_APP_ID"

const val GROMORE_RIT_ID: String = "GROMORE_RIT_ID"

//闪屏广告
const val SPLASH_FREE_TIME: String = "SPLASH_FREE_TIME"

/**
 * Each ad type repeats the FREE_TIME, USER_TIME and FREE_READ_TIME pattern under its own prefix,
 * so the same setting for two ad types never shares a key.
 */
const val SPLASH_USER_TIME: String = "SPLASH_USER_TIME"

const val SPLASH_POSITION: String = "SPLASH_POSITION"

const val SPLASH_FREE_READ_TIME: String = "SPLASH_FREE_READ_TIME"

//插屏广告
const val INTERSTITIAL_FREE_READ_TIME: String = "INTERSTITIAL_FREE_READ_TIME"

const val INTERSTITIAL_FREE_TIME: String = "INTERSTITIAL_FREE_TIME"

const val INTERSTITIAL_USER_TIME: String = "INTERSTITIAL_USER_TIME"

const val INTERSTITIAL_POSITION: String = "INTERSTITIAL_POSITION"

//轮次广告
const val SLOT_FREE_TIME: String = "SLOT_FREE_TIME"

const val SLOT_USER_TIME: String = "SLOT_USER_TIME"

/**
 * SLOT adds SLOT_IGNORE_TIME after the common set, which other ad types lack.
 */
const val SLOT_POSITION: String = "SLOT_POSITION"

const val SLOT_FREE_READ_TIME: String = "SLOT_FREE_READ_TIME"

const val SLOT_IGNORE_TIME: String = "SLOT_IGNORE_TIME"

//激励广告
const val REWARD_FREE_TIME: String = "REWARD_FREE_TIME"

const val REWARD_USER_TIME: String = "REWARD_USER_TIME"

const val REWARD_POSITION: String = "REWARD_POSITION"

const val REWARD_FREE_READ_TIME: String = "REWARD_FREE_READ_TIME"

//激励广告
const val REWARD_AUTO_SCROLL_FREE_TIME: String = "REWARD_AUTO_SCROLL_FREE_TIME"

/**
 * The reward groups from here down carry no POSITION key, unlike the REWARD_ group above.
 */
const val REWARD_AUTO_SCROLL_USER_TIME: String = "REWARD_AUTO_SCROLL_USER_TIME"

const val REWARD_AUTO_SCROLL_FREE_READ_TIME: String = "REWARD_AUTO_SCROLL_FREE_READ_TIME"

//激励广告
const val REWARD_SLOT_FREE_TIME: String = "REWARD_SLOT_FREE_TIME"

const val REWARD_SLOT_USER_TIME: String = "REWARD_SLOT_USER_TIME"

const val REWARD_SLOT_FREE_READ_TIME: String = "REWARD_SLOT_FREE_READ_TIME"

//激励广告
const val REWARD_CACHE_FREE_TIME: String = "REWARD_CACHE_FREE_TIME"

const val REWARD_CACHE_USER_TIME: String = "REWARD_CACHE_USER_TIME"

const val REWARD_CACHE_FREE_READ_TIME: String = "REWARD_CACHE_FREE_READ_TIME"

//激励广告
const val REWARD_READING_ALOUD_FREE_TIME: String = "REWARD_READING_ALOUD_FREE_TIME"

const val REWARD_READING_ALOUD_USER_TIME: String = "REWARD_READING_ALOUD_USER_TIME"

const val REWARD_READING_ALOUD_FREE_READ_TIME: String = "REWARD_READING_ALOUD_FREE_READ_TIME"

// 激励视频
const val ADS_GIFT_TIME_VIDEO: String = "ADS_GIFT_TIME_VIDEO"

// 侧边栏广告
const val BANNER_POSITION: String = "BANNER_POSITION"

/**
 * The key string matches the constant name letter for letter, so any reader must use this exact
 * spelling.
 */
const val BANNER_REFERSH_TIME: String = "BANNER_REFERSH_TIME"

const val BANNER_FREE_TIME: String = "BANNER_FREE_TIME"

const val BANNER_USER_TIME: String = "BANNER_USER_TIME"

/**
 * The banner group ends the file with a position key, a refresh key and the shared timing trio.
 */
const val BANNER_FREE_READ_TIME: String = "BANNER_FREE_READ_TIME"
