/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance
 * kept in a nested holder class, and get forwards to provide.
 */
package com.jaltavex.marrykhamitramustika.absensi.viewmodel;

import dagger.internal.Factory;

public final class AbsensiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AbsensiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AbsensiViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation runs on first use of INSTANCE, so the shared factory is created lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final AbsensiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AbsensiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
