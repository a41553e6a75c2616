/*
 * Dagger members injector for AbsensiActivity. It fills the activity's locationService field with
 * a value taken from a Provider.
 */
package com.jaltavex.marrykhamitramustika.absensi;

import com.jaltavex.marrykhamitramustika.utils.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbsensiActivity_MembersInjector implements MembersInjector<AbsensiActivity> {
  // The provider is kept rather than a value, so each call to injectMembers asks it again.
  private final Provider<LocationService> locationServiceProvider;

  public AbsensiActivity_MembersInjector(Provider<LocationService> locationServiceProvider) {
    this.locationServiceProvider = locationServiceProvider;
  }

  public static MembersInjector<AbsensiActivity> create(
      Provider<LocationService> locationServiceProvider) {
    return new AbsensiActivity_MembersInjector(locationServiceProvider);
  }

  @Override
  public void injectMembers(AbsensiActivity instance) {
    // The provider is asked on each injection, and the result is passed to the static setter.
    injectLocationService(instance, locationServiceProvider.get());
  }

  public static void injectLocationService(AbsensiActivity instance,
      LocationService locationService) {
    // Direct field assignment, so locationService must not be private in AbsensiActivity.
    instance.locationService = locationService;
  }
}
