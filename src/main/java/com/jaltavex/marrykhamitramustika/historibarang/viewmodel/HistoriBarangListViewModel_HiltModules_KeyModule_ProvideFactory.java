/*
 * Exposes HistoriBarangListViewModel_HiltModules.KeyModule's boolean through Dagger's Factory
 * interface.
 */
package com.jaltavex.marrykhamitramustika.historibarang.viewmodel;

import dagger.internal.Factory;

public final class HistoriBarangListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoriBarangListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so every caller can share one instance. InstanceHolder creates it
    // only when that nested class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoriBarangListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HistoriBarangListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoriBarangListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
