/*
 * Supplies OmsetPerPrincipalViewModel instances for Dagger. get asks the stored provider for an
 * OmsetPerPrincipalRepository and hands it to newInstance, which calls the view model's
 * constructor, so every get returns a new view model.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel;

import com.jaltavex.marrykhamitramustika.home.omset.principal.repository.OmsetPerPrincipalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OmsetPerPrincipalViewModel_Factory implements Factory<OmsetPerPrincipalViewModel> {
  private final Provider<OmsetPerPrincipalRepository> repositoryProvider;

  public OmsetPerPrincipalViewModel_Factory(
      Provider<OmsetPerPrincipalRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OmsetPerPrincipalViewModel get() {
    // The repository is fetched per call, so the repository provider's own binding decides whether
    // view models share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static OmsetPerPrincipalViewModel_Factory create(
      Provider<OmsetPerPrincipalRepository> repositoryProvider) {
    return new OmsetPerPrincipalViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly from a repository the caller already holds.
   */
  public static OmsetPerPrincipalViewModel newInstance(OmsetPerPrincipalRepository repository) {
    return new OmsetPerPrincipalViewModel(repository);
  }
}
