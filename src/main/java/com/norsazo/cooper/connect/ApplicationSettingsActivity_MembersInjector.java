/*
 * Sets an ApplicationSettingsActivity's typefaceRepository field, taking the value from the held
 * provider when injectMembers runs. The static injectTypefaceRepository writes a value the caller
 * supplies, with no provider involved.
 */
package com.norsazo.cooper.connect;

import com.norsazo.cooper.infrastructure.TypefaceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationSettingsActivity_MembersInjector implements MembersInjector<ApplicationSettingsActivity> {
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  public ApplicationSettingsActivity_MembersInjector(Provider<TypefaceRepository> typefaceRepositoryProvider) {
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
  }

  public static MembersInjector<ApplicationSettingsActivity> create(Provider<TypefaceRepository> typefaceRepositoryProvider) {
    return new ApplicationSettingsActivity_MembersInjector(typefaceRepositoryProvider);
  }

  @Override
  public void injectMembers(ApplicationSettingsActivity instance) {
    // The provider is asked on every injection, so whether activities share one repository depends
    // on how that provider is bound.
    injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
  }

  public static void injectTypefaceRepository(ApplicationSettingsActivity instance,
      TypefaceRepository typefaceRepository) {
    instance.typefaceRepository = typefaceRepository;
  }
}
