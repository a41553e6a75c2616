/*
 * Hilt module in the singleton component that builds the attendance, attendance report and
 * products repositories. Each one is built directly from the shared ApiService, and the module
 * hands out a single instance of each.
 */
package com.jaltavex.marrykhamitramustika.repositories

import com.jaltavex.marrykhamitramustika.absensi.repository.AbsensiRepository
import com.jaltavex.marrykhamitramustika.lapabsensi.repository.LapAbsensiRepository
import com.jaltavex.marrykhamitramustika.network.ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    @Provides
    @Singleton
    fun provideAbsensiRepository(apiService: ApiService): AbsensiRepository {
        return AbsensiRepository(apiService)
    }

    @Provides
    @Singleton
    fun provideLapAbsensiRepository(apiService: ApiService): LapAbsensiRepository {
        return LapAbsensiRepository(apiService)
    }

    @Provides
    @Singleton
    fun provideProductsRepository(apiService: ApiService): ProductsRepository {
        return ProductsRepository(apiService)
    }
}
