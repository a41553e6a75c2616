/*
 * Registers SaldoStockViewModel with Hilt in two parts under the same class key. BindsModule binds
 * the view model into a map of ViewModel entries, and KeyModule adds a boolean entry for that key.
 * The outer class only groups them, and its private constructor blocks instances.
 */
package com.jaltavex.marrykhamitramustika.saldostock.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SaldoStockViewModel_HiltModules {
  private SaldoStockViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SaldoStockViewModel.class)
    public abstract ViewModel binds(SaldoStockViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SaldoStockViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
