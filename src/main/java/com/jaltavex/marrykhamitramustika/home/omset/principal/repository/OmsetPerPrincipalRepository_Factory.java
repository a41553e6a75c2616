/*
 * Builds OmsetPerPrincipalRepository objects for Dagger. get takes an ApiService from the stored
 * provider and passes it to newInstance, which calls the constructor, so each get call constructs
 * a new repository.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.repository;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OmsetPerPrincipalRepository_Factory implements Factory<OmsetPerPrincipalRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public OmsetPerPrincipalRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OmsetPerPrincipalRepository get() {
    // The provider is asked at call time, not when the factory is built, so the ApiService is
    // resolved on each get.
    return newInstance(apiServiceProvider.get());
  }

  public static OmsetPerPrincipalRepository_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new OmsetPerPrincipalRepository_Factory(apiServiceProvider);
  }

  /**
   * Lets callers that already hold an ApiService build the repository without any provider.
   */
  public static OmsetPerPrincipalRepository newInstance(ApiService apiService) {
    return new OmsetPerPrincipalRepository(apiService);
  }
}
