/*
 * Makes HistoriBarangSelectCustomerViewModel known to Dagger with two modules sharing one class
 * key. KeyModule contributes true to a map of booleans. BindsModule contributes the view model
 * instance to a map of ViewModel, so both maps hold an entry for this class.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoriBarangSelectCustomerViewModel_HiltModules {
  private HistoriBarangSelectCustomerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoriBarangSelectCustomerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HistoriBarangSelectCustomerViewModel.class)
    public abstract ViewModel binds(HistoriBarangSelectCustomerViewModel vm);
  }
}
