/*
 * Builds a ProductsRepository by taking an ApiService from the stored provider on each get and
 * passing it to the constructor. No instance is kept, so each get returns a new repository.
 */
package com.jaltavex.marrykhamitramustika.repositories;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductsRepository_Factory implements Factory<ProductsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ProductsRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductsRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ProductsRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ProductsRepository_Factory(apiServiceProvider);
  }

  /**
   * Static path used when an ApiService is already at hand, skipping the provider.
   */
  public static ProductsRepository newInstance(ApiService apiService) {
    return new ProductsRepository(apiService);
  }
}
