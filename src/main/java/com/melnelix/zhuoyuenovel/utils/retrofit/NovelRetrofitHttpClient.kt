/*
 * Caches one Retrofit for BASE_NOVEL_URL; getRetrofit builds it on first use, and createRetrofit
 * rebuilds and replaces it.
 */
package com.melnelix.zhuoyuenovel.utils.retrofit

import retrofit2.Retrofit

/**
 * 书籍域名 BASE_NOVEL_URL 的客户端；域名改变后再调用 createRetrofit()
 */
object NovelRetrofitHttpClient {
    private var sRetrofit: Retrofit? = null

    fun createRetrofit(): Retrofit = buildRetrofit(BASE_NOVEL_URL).also { sRetrofit = it }

    fun getRetrofit(): Retrofit = sRetrofit ?: createRetrofit()
}
