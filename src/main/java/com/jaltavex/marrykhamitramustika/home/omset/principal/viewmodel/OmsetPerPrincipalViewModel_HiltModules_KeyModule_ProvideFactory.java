/*
 * Dagger factory for the Boolean entry of KeyModule. get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel;

import dagger.internal.Factory;

public final class OmsetPerPrincipalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OmsetPerPrincipalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OmsetPerPrincipalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating INSTANCE until create first reads it, through Java's lazy
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final OmsetPerPrincipalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OmsetPerPrincipalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
