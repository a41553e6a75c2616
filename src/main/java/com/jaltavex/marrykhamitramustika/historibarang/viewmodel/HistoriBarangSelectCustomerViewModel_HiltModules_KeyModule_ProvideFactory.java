/*
 * Wraps the true value from HistoriBarangSelectCustomerViewModel_HiltModules.KeyModule as a Dagger
 * Factory of Boolean.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel;

import dagger.internal.Factory;

public final class HistoriBarangSelectCustomerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoriBarangSelectCustomerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to KeyModule.provide so the value has a single source. get then boxes the result
    // into a Boolean.
    return HistoriBarangSelectCustomerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HistoriBarangSelectCustomerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoriBarangSelectCustomerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
