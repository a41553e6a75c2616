/*
 * Registers AbsensiViewModel with Dagger through two map contributions keyed by its class.
 * BindsModule exposes the instance as a ViewModel, and KeyModule adds a true flag under the same
 * key.
 */
package com.jaltavex.marrykhamitramustika.absensi.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AbsensiViewModel_HiltModules {
  /**
   * The private constructor means the class only groups the nested modules and is never
   * instantiated.
   */
  private AbsensiViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AbsensiViewModel.class)
    public abstract ViewModel binds(AbsensiViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AbsensiViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
