/*
 * Builds LapAbsensiRepository objects for Dagger. get pulls an ApiService from the stored provider
 * and passes it to newInstance, which calls the constructor, so each get constructs a new
 * repository.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.repository;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LapAbsensiRepository_Factory implements Factory<LapAbsensiRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public LapAbsensiRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LapAbsensiRepository get() {
    // The ApiService is resolved on every call, not when the factory is created.
    return newInstance(apiServiceProvider.get());
  }

  public static LapAbsensiRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new LapAbsensiRepository_Factory(apiServiceProvider);
  }

  /**
   * Builds the repository from an ApiService the caller already holds.
   */
  public static LapAbsensiRepository newInstance(ApiService apiService) {
    return new LapAbsensiRepository(apiService);
  }
}
