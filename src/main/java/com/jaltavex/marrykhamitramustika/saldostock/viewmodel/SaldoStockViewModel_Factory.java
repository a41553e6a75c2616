/*
 * Creates a SaldoStockViewModel from a ProductsRepository. get pulls the repository from its
 * provider and passes it to the constructor through newInstance. No instance is kept, so each get
 * returns a new view model.
 */
package com.jaltavex.marrykhamitramustika.saldostock.viewmodel;

import com.jaltavex.marrykhamitramustika.repositories.ProductsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaldoStockViewModel_Factory implements Factory<SaldoStockViewModel> {
  private final Provider<ProductsRepository> repositoryProvider;

  public SaldoStockViewModel_Factory(Provider<ProductsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaldoStockViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaldoStockViewModel_Factory create(
      Provider<ProductsRepository> repositoryProvider) {
    return new SaldoStockViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a ProductsRepository, skipping the provider.
   */
  public static SaldoStockViewModel newInstance(ProductsRepository repository) {
    return new SaldoStockViewModel(repository);
  }
}
