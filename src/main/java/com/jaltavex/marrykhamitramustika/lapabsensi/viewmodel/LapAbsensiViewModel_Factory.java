/*
 * Supplies LapAbsensiViewModel instances for Dagger. get asks the stored provider for a
 * LapAbsensiRepository and passes it to newInstance, which calls the constructor, so every get
 * returns a new view model.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel;

import com.jaltavex.marrykhamitramustika.lapabsensi.repository.LapAbsensiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LapAbsensiViewModel_Factory implements Factory<LapAbsensiViewModel> {
  private final Provider<LapAbsensiRepository> repositoryProvider;

  public LapAbsensiViewModel_Factory(Provider<LapAbsensiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LapAbsensiViewModel get() {
    // The repository provider is queried on each call rather than once.
    return newInstance(repositoryProvider.get());
  }

  public static LapAbsensiViewModel_Factory create(
      Provider<LapAbsensiRepository> repositoryProvider) {
    return new LapAbsensiViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model from a repository already in hand.
   */
  public static LapAbsensiViewModel newInstance(LapAbsensiRepository repository) {
    return new LapAbsensiViewModel(repository);
  }
}
