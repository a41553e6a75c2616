/*
 * Dagger factory for KeyModule's Boolean entry. get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel;

import dagger.internal.Factory;

public final class LapAbsensiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LapAbsensiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LapAbsensiViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create first reads it.
   */
  private static final class InstanceHolder {
    private static final LapAbsensiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LapAbsensiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
