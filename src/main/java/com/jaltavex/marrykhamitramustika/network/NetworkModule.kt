/*
 * Builds the single shared Retrofit stack for Hilt: an OkHttp client with 30-second timeouts and
 * two interceptors, wrapped in Retrofit with Gson conversion and exposed as ApiService. Each
 * provider is a singleton, so every injected repository shares one client and its connection pool.
 */
package com.jaltavex.marrykhamitramustika.network

import android.util.Log
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the network stack to the injected repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * BASIC logs only request and response lines, not headers or bodies.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    /**
     * Logs unsuccessful replies; it throws nothing of its own, so OkHttp only ever sees IOExceptions.
     */
    @Provides
    @Singleton
    fun provideErrorInterceptor(): Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        // isSuccessful covers codes 200 to 299; a 404, for example, is logged here and still
        // returned unchanged.
        if (!response.isSuccessful) {
            Log.w("NetworkModule", "HTTP ${response.code} for ${chain.request().url}")
        }
        response
    }

    /**
     * Interceptors run in the order added, so each request passes the logger before the error
     * check.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, errorInterceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(errorInterceptor)
            .build()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(ApiConstant.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
