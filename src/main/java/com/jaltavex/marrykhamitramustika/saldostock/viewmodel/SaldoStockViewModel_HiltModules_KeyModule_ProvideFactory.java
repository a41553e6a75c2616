/*
 * Supplies the Boolean from KeyModule.provide for the SaldoStockViewModel key, which is always
 * true, and get boxes it. The factory is stateless, so create returns one instance held in the
 * lazily loaded InstanceHolder.
 */
package com.jaltavex.marrykhamitramustika.saldostock.viewmodel;

import dagger.internal.Factory;

public final class SaldoStockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SaldoStockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaldoStockViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SaldoStockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaldoStockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
