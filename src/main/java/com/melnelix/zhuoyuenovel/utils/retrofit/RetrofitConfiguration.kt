/*
 * Holds shared settings for the HTTP client: timeouts, the appid header value, a log tag, the API
 * path prefix, standby host list addresses and the base URLs.
 */
package com.melnelix.zhuoyuenovel.utils.retrofit

/**
 * 超时时间
 */
const val CONNECT_TIMEOUT = 10L

const val READ_TIMEOUT = 10L

const val WRITE_TIMEOUT = 10L

/**
 * 请求头中的 appid
 */
const val APP_ID = "quweitxtxs"


const val JSON_LOG = "JSON_LOG"

/**
 * 默认Host静态标识
 */
const val DEFAULT_HOST_STATIC = "https://files.novel.example/"



/**
 * 基础API前置
 */
const val INTERFACE_VERSION = "zyxs/v2"

//-------------------------------备用host-----------------------------------------
const val STANDBY_HOST1 = "https://standby-one.example/hosts.txt"
const val STANDBY_HOST2 = "https://standby-two.example/hosts.txt"
//-------------------------------公共-----------------------------------------
var BASE_URL =
	"https://api.novel.example/"

/**
 * Being a var, this starts at DEFAULT_HOST_STATIC but can be reassigned at runtime without
 * changing that constant.
 */
var BASE_FILE_URL =
	DEFAULT_HOST_STATIC

var BASE_NOVEL_URL =
	"https://books.novel.example/"
