/*
 * Caches one Retrofit for BASE_URL, and holds the shared builder both holders use: timeouts in
 * seconds, HeaderInterceptor on each request, Gson bodies and RxJava2 Single adapters.
 */
package com.melnelix.zhuoyuenovel.utils.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 接口域名 BASE_URL 的客户端；域名改变后再调用 createRetrofit()
 */
object RetrofitOkHttpClient {
    private var sRetrofit: Retrofit? = null

    fun createRetrofit(): Retrofit = buildRetrofit(BASE_URL).also { sRetrofit = it }

    fun getRetrofit(): Retrofit = sRetrofit ?: createRetrofit()
}

/**
 * Internal so both holders in this module build their clients the same way.
 */
internal fun buildRetrofit(baseUrl: String): Retrofit {
    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor)
        .build()
    // Retrofit rejects a base url that has a path not ending in '/', and this throws
    // IllegalArgumentException at build time.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
