/*
 * Builds a HistoriBarangRepository by taking an ApiService from the stored provider on each get
 * and passing it to the repository constructor. No result is kept, so every get yields a new
 * repository.
 */
package com.jaltavex.marrykhamitramustika.repositories;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoriBarangRepository_Factory implements Factory<HistoriBarangRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public HistoriBarangRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HistoriBarangRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static HistoriBarangRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new HistoriBarangRepository_Factory(apiServiceProvider);
  }

  /**
   * Static path for callers that already hold an ApiService; it bypasses the provider entirely.
   */
  public static HistoriBarangRepository newInstance(ApiService apiService) {
    return new HistoriBarangRepository(apiService);
  }
}
