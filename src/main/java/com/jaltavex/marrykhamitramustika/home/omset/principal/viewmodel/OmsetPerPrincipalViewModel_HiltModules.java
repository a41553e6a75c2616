/*
 * Registers OmsetPerPrincipalViewModel in Hilt's view model maps. BindsModule puts the instance,
 * typed as ViewModel, into a map keyed by its class, and KeyModule adds a true entry under the
 * same class key.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OmsetPerPrincipalViewModel_HiltModules {
  private OmsetPerPrincipalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This class key must match the one in KeyModule so both map entries refer to the same view
     * model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OmsetPerPrincipalViewModel.class)
    public abstract ViewModel binds(OmsetPerPrincipalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OmsetPerPrincipalViewModel.class)
    public static boolean provide() {
      // The value carries no data; only its presence under the key matters.
      return true;
    }
  }
}
