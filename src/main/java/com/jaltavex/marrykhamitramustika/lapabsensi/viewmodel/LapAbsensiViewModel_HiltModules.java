/*
 * Registers LapAbsensiViewModel in Hilt's view model maps. BindsModule adds the instance as a
 * ViewModel under its class key, and KeyModule adds a true entry under the same key.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LapAbsensiViewModel_HiltModules {
  private LapAbsensiViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match KeyModule's so both entries describe one view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LapAbsensiViewModel.class)
    public abstract ViewModel binds(LapAbsensiViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LapAbsensiViewModel.class)
    public static boolean provide() {
      // Only the entry's presence under the key matters.
      return true;
    }
  }
}
