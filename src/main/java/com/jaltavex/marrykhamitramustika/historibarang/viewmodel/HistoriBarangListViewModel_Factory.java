/*
 * Builds HistoriBarangListViewModel for Dagger from two providers, one for the repository and one
 * for the SavedStateHandle. create stores both providers. get pulls a value from each and passes
 * them to newInstance, which calls the constructor.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.jaltavex.marrykhamitramustika.repositories.HistoriBarangRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoriBarangListViewModel_Factory implements Factory<HistoriBarangListViewModel> {
  private final Provider<HistoriBarangRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public HistoriBarangListViewModel_Factory(
      Provider<HistoriBarangRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HistoriBarangListViewModel get() {
    // Calls each provider's get on every call, so every call builds a new view model. Whether the
    // repository or handle is shared between view models depends on the scopes behind those
    // providers.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static HistoriBarangListViewModel_Factory create(
      Provider<HistoriBarangRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HistoriBarangListViewModel_Factory(repositoryProvider, savedStateHandleProvider);
  }

  public static HistoriBarangListViewModel newInstance(HistoriBarangRepository repository,
      SavedStateHandle savedStateHandle) {
    return new HistoriBarangListViewModel(repository, savedStateHandle);
  }
}
