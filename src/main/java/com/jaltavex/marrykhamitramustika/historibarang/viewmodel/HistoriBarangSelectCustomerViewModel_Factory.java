/*
 * Builds HistoriBarangSelectCustomerViewModel for Dagger. The constructor takes no arguments, so
 * the factory needs no providers and keeps no state.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel;

import dagger.internal.Factory;

public final class HistoriBarangSelectCustomerViewModel_Factory implements Factory<HistoriBarangSelectCustomerViewModel> {
  @Override
  public HistoriBarangSelectCustomerViewModel get() {
    return newInstance();
  }

  public static HistoriBarangSelectCustomerViewModel_Factory create() {
    // create always returns the same InstanceHolder instance. That instance is built lazily when
    // the holder class is first loaded, and each get still creates a new view model.
    return InstanceHolder.INSTANCE;
  }

  public static HistoriBarangSelectCustomerViewModel newInstance() {
    return new HistoriBarangSelectCustomerViewModel();
  }

  private static final class InstanceHolder {
    private static final HistoriBarangSelectCustomerViewModel_Factory INSTANCE = new HistoriBarangSelectCustomerViewModel_Factory();
  }
}
