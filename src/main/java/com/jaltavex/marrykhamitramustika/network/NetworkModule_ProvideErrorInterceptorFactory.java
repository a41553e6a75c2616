/*
 * Supplies the error Interceptor built by NetworkModule, and throws if that module method returns
 * null instead of passing null on. The factory holds no state, so create returns one shared
 * instance.
 */
package com.jaltavex.marrykhamitramustika.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideErrorInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideErrorInterceptor();
  }

  public static NetworkModule_ProvideErrorInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideErrorInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorInterceptor());
  }

  /**
   * This nested holder defers building that instance until create first reads it, and JVM class
   * initialization makes it exactly once.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideErrorInterceptorFactory INSTANCE = new NetworkModule_ProvideErrorInterceptorFactory();
  }
}
