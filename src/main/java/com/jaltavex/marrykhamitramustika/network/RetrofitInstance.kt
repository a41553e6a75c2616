/*
 * Holds one lazily built ApiService for code that constructs its own repositories, such as the
 * view model factories.
 */
package com.jaltavex.marrykhamitramustika.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client for the callers that are not injected; same base URL and JSON handling as
 * [NetworkModule].
 */
object RetrofitInstance {

    /**
     * Built once on first access, synchronised by lazy's default; unlike NetworkModule's client it
     * lacks the interceptor that logs failed replies.
     */
    val api: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build()
        Retrofit.Builder()
            .baseUrl(ApiConstant.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
