/*
 * Supplies AbsensiRepository objects to Dagger. get asks the stored provider for an ApiService and
 * passes it to newInstance, which calls the constructor.
 */
package com.jaltavex.marrykhamitramustika.absensi.repository;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbsensiRepository_Factory implements Factory<AbsensiRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public AbsensiRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AbsensiRepository get() {
    // Each call builds a new repository. The ApiService is fetched only now, not when the factory
    // is constructed.
    return newInstance(apiServiceProvider.get());
  }

  public static AbsensiRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new AbsensiRepository_Factory(apiServiceProvider);
  }

  public static AbsensiRepository newInstance(ApiService apiService) {
    return new AbsensiRepository(apiService);
  }
}
