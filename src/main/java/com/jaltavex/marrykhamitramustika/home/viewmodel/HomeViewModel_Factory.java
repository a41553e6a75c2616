/*
 * Supplies HomeViewModel instances for Dagger from four providers: an OmsetRepository, a
 * ReminderRepository, a HomeRepository and an Android Context. get resolves each provider and
 * passes the values to newInstance, which calls the HomeViewModel constructor, so each get builds
 * a new view model. create and the public constructor take the same four providers in the same
 * order.
 */
package com.jaltavex.marrykhamitramustika.home.viewmodel;

import android.content.Context;

import com.jaltavex.marrykhamitramustika.home.repository.HomeRepository;
import com.jaltavex.marrykhamitramustika.repositories.OmsetRepository;
import com.jaltavex.marrykhamitramustika.repositories.ReminderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<OmsetRepository> omsetRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  /**
   * Which Context this yields depends on the binding the component supplies for it.
   */
  private final Provider<Context> contextProvider;

  public HomeViewModel_Factory(Provider<OmsetRepository> omsetRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider, Provider<Context> contextProvider) {
    this.omsetRepositoryProvider = omsetRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each provider is queried once per call, left to right, and the argument order must match
    // newInstance's parameter order.
    return newInstance(omsetRepositoryProvider.get(), reminderRepositoryProvider.get(), homeRepositoryProvider.get(), contextProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<OmsetRepository> omsetRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider, Provider<Context> contextProvider) {
    return new HomeViewModel_Factory(omsetRepositoryProvider, reminderRepositoryProvider, homeRepositoryProvider, contextProvider);
  }

  /**
   * Builds a HomeViewModel from dependencies the caller already holds, bypassing the providers.
   */
  public static HomeViewModel newInstance(OmsetRepository omsetRepository,
      ReminderRepository reminderRepository, HomeRepository homeRepository, Context context) {
    return new HomeViewModel(omsetRepository, reminderRepository, homeRepository, context);
  }
}
