/*
 * Supplies LapAbsensiDetailViewModel instances for Dagger. get fetches a LapAbsensiRepository from
 * the stored provider and passes it to newInstance, which calls the constructor, so every get
 * yields a new view model.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel;

import com.jaltavex.marrykhamitramustika.lapabsensi.repository.LapAbsensiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LapAbsensiDetailViewModel_Factory implements Factory<LapAbsensiDetailViewModel> {
  private final Provider<LapAbsensiRepository> repositoryProvider;

  public LapAbsensiDetailViewModel_Factory(Provider<LapAbsensiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LapAbsensiDetailViewModel get() {
    // The repository is fetched per call, so its own binding decides whether it is shared.
    return newInstance(repositoryProvider.get());
  }

  public static LapAbsensiDetailViewModel_Factory create(
      Provider<LapAbsensiRepository> repositoryProvider) {
    return new LapAbsensiDetailViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model from a repository the caller already holds.
   */
  public static LapAbsensiDetailViewModel newInstance(LapAbsensiRepository repository) {
    return new LapAbsensiDetailViewModel(repository);
  }
}
