/*
 * Declares the start-up and rank or classify endpoints as RxJava Single calls. StartApi runs on
 * the BASE_URL client and RankClassifyApi on the BASE_NOVEL_URL client, with each proxy created on
 * every property read.
 */
package com.melnelix.zhuoyuenovel.utils.retrofit

import com.melnelix.zhuoyuenovel.rankclassify.api.bean.RankClassifyResponse
import com.melnelix.zhuoyuenovel.start.api.bean.AdResponse
import com.melnelix.zhuoyuenovel.start.api.bean.LoginRequest
import com.melnelix.zhuoyuenovel.start.api.bean.LoginResponse
import com.melnelix.zhuoyuenovel.start.api.bean.NovelConfigurationResponse
import com.melnelix.zhuoyuenovel.start.api.bean.ProtocolResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The APIs, each made from the client that the latest createRetrofit() built.
 */
object RetrofitApi {
    /**
     * A getter rather than a stored value, so each read builds a new proxy on whichever Retrofit
     * is cached at that moment.
     */
    val START_API: StartApi
        get() = RetrofitOkHttpClient.getRetrofit().create(StartApi::class.java)

    val RANK_CLASSIFY_API: RankClassifyApi
        get() = NovelRetrofitHttpClient.getRetrofit().create(RankClassifyApi::class.java)
}

/**
 * 启动页接口；静态文件接口传入完整的地址
 */
interface StartApi {
    @GET
    fun getAd(@Url url: String): Single<AdResponse>

    /**
     * A relative path, resolved against the BASE_URL client's base url.
     */
    @GET("$INTERFACE_VERSION/protocol")
    fun getProtocol(): Single<ProtocolResponse>

    @GET
    fun getNovelConfiguration(@Url url: String): Single<NovelConfigurationResponse>

    /**
     * The LoginRequest is written as a JSON body by the Gson converter.
     */
    @POST("$INTERFACE_VERSION/user/login")
    fun login(@Body request: LoginRequest): Single<LoginResponse>

    /**
     * The raw body is returned without conversion; HostUrl1Observer reads it as text.
     */
    @GET
    fun getHostUrl(@Url url: String): Single<ResponseBody>
}

/**
 * 排行与分类的静态文件接口，传入完整的地址
 */
interface RankClassifyApi {
    /**
     * All four calls decode into RankClassifyResponse and leave their list as raw JSON.
     */
    @GET
    fun getRankClassify(@Url url: String): Single<RankClassifyResponse>

    @GET
    fun getRankBook(@Url url: String): Single<RankClassifyResponse>

    @GET
    fun getClassify(@Url url: String): Single<RankClassifyResponse>

    @GET
    fun getClassifyBook(@Url url: String): Single<RankClassifyResponse>
}
