/*
 * Supplies a LapAbsensiRepository by fetching an ApiService from the provider and handing it to
 * RepositoryModule.provideLapAbsensiRepository, not by calling a constructor. The result passes
 * through checkNotNullFromProvides, so a null from the module method raises an exception instead
 * of reaching the places that receive it.
 */
package com.jaltavex.marrykhamitramustika.repositories;

import com.jaltavex.marrykhamitramustika.lapabsensi.repository.LapAbsensiRepository;
import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLapAbsensiRepositoryFactory implements Factory<LapAbsensiRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RepositoryModule_ProvideLapAbsensiRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LapAbsensiRepository get() {
    return provideLapAbsensiRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideLapAbsensiRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideLapAbsensiRepositoryFactory(apiServiceProvider);
  }

  /**
   * Callable directly with an ApiService already in hand; the null check still applies on this
   * path.
   */
  public static LapAbsensiRepository provideLapAbsensiRepository(ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLapAbsensiRepository(apiService));
  }
}
