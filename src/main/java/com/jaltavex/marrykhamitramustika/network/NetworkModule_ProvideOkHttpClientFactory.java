/*
 * Builds the OkHttpClient from two interceptors. get takes a logging interceptor and then an error
 * interceptor from the stored providers and hands both to NetworkModule.provideOkHttpClient. A
 * null client from that method is rejected by checkNotNullFromProvides. Unlike the stateless
 * factories, each call to create makes a new factory bound to the given providers.
 */
package com.jaltavex.marrykhamitramustika.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> errorInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> errorInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here, so every get asks both providers again and calls the module method
    // anew.
    return provideOkHttpClient(loggingInterceptorProvider.get(), errorInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> errorInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(loggingInterceptorProvider, errorInterceptorProvider);
  }

  /**
   * Static entry for callers that already hold both interceptors, skipping the providers while
   * keeping the null check.
   */
  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Interceptor errorInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(loggingInterceptor, errorInterceptor));
  }
}
