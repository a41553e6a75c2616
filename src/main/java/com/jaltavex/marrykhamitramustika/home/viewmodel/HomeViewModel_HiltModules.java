/*
 * Registers HomeViewModel in Hilt's view model maps. BindsModule adds the instance as a ViewModel
 * under its class key, and KeyModule adds a true entry under that same key.
 */
package com.jaltavex.marrykhamitramustika.home.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must use the same class key as KeyModule so both entries describe one view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public static boolean provide() {
      // Only the entry's presence matters; the value itself carries no data.
      return true;
    }
  }
}
