/*
 * Builds an OmsetRepository by taking an ApiService from the stored provider on each get and
 * passing it to the constructor. No instance is kept, so each get returns a new repository.
 */
package com.jaltavex.marrykhamitramustika.repositories;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OmsetRepository_Factory implements Factory<OmsetRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public OmsetRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OmsetRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static OmsetRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new OmsetRepository_Factory(apiServiceProvider);
  }

  /**
   * Static path used when an ApiService is already at hand.
   */
  public static OmsetRepository newInstance(ApiService apiService) {
    return new OmsetRepository(apiService);
  }
}
