/*
 * Supplies AbsensiViewModel objects to Dagger. get obtains an AbsensiRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.jaltavex.marrykhamitramustika.absensi.viewmodel;

import com.jaltavex.marrykhamitramustika.absensi.repository.AbsensiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbsensiViewModel_Factory implements Factory<AbsensiViewModel> {
  private final Provider<AbsensiRepository> repositoryProvider;

  public AbsensiViewModel_Factory(Provider<AbsensiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AbsensiViewModel get() {
    // A new view model is built on every call, and the repository is resolved here rather than
    // when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  public static AbsensiViewModel_Factory create(
      Provider<AbsensiRepository> repositoryProvider) {
    return new AbsensiViewModel_Factory(repositoryProvider);
  }

  public static AbsensiViewModel newInstance(AbsensiRepository repository) {
    return new AbsensiViewModel(repository);
  }
}
