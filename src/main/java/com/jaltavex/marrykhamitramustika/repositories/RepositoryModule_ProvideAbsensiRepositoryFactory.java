/*
 * Supplies an AbsensiRepository by fetching an ApiService from the provider and handing it to
 * RepositoryModule.provideAbsensiRepository, not by calling a constructor. The result passes
 * through checkNotNullFromProvides, so a null from the module method raises an exception instead
 * of reaching the places that receive it.
 */
package com.jaltavex.marrykhamitramustika.repositories;

import com.jaltavex.marrykhamitramustika.absensi.repository.AbsensiRepository;
import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAbsensiRepositoryFactory implements Factory<AbsensiRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideAbsensiRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AbsensiRepository get() {
    return provideAbsensiRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideAbsensiRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideAbsensiRepositoryFactory(apiServiceProvider);
  }

  /**
   * Callable directly with an ApiService already in hand; the null check still applies on this
   * path.
   */
  public static AbsensiRepository provideAbsensiRepository(ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAbsensiRepository(apiService));
  }
}
