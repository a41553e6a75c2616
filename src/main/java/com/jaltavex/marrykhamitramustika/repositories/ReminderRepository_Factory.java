/*
 * Builds a ReminderRepository by taking an ApiService from the stored provider on each get and
 * passing it to the constructor. No instance is kept, so each get returns a new repository.
 */
package com.jaltavex.marrykhamitramustika.repositories;

import com.jaltavex.marrykhamitramustika.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderRepository_Factory implements Factory<ReminderRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ReminderRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ReminderRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ReminderRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ReminderRepository_Factory(apiServiceProvider);
  }

  /**
   * Static path used when an ApiService is already at hand, skipping the provider.
   */
  public static ReminderRepository newInstance(ApiService apiService) {
    return new ReminderRepository(apiService);
  }
}
