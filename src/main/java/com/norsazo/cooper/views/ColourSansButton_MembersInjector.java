/*
 * Sets ColourSansButton's package-private typefaceRepository field from a Provider, which is why
 * it lives in the view's package.
 */
package com.norsazo.cooper.views;

import com.norsazo.cooper.infrastructure.TypefaceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourSansButton_MembersInjector implements MembersInjector<ColourSansButton> {
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  public ColourSansButton_MembersInjector(Provider<TypefaceRepository> typefaceRepositoryProvider) {
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
  }

  public static MembersInjector<ColourSansButton> create(
      Provider<TypefaceRepository> typefaceRepositoryProvider) {
    return new ColourSansButton_MembersInjector(typefaceRepositoryProvider);
  }

  @Override
  public void injectMembers(ColourSansButton instance) {
    // Each call takes a repository from the provider. Whether that is a shared or a new instance
    // depends on how the provider is bound.
    injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
  }

  /**
   * The static form lets a caller that already holds a repository assign it directly, without
   * going through a provider.
   */
  public static void injectTypefaceRepository(
      ColourSansButton instance, TypefaceRepository typefaceRepository) {
    instance.typefaceRepository = typefaceRepository;
  }
}
