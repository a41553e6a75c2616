/*
 * Dagger factory for KeyModule's Boolean entry. get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel;

import dagger.internal.Factory;

public final class LapAbsensiDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LapAbsensiDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LapAbsensiDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create first reads it.
   */
  private static final class InstanceHolder {
    private static final LapAbsensiDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LapAbsensiDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
