/*
 * Assigns ColourSansTextView's package-private typefaceRepository field from a Provider, so it
 * must stay in the view's package.
 */
package com.norsazo.cooper.views;

import com.norsazo.cooper.infrastructure.TypefaceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourSansTextView_MembersInjector implements MembersInjector<ColourSansTextView> {
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  public ColourSansTextView_MembersInjector(Provider<TypefaceRepository> typefaceRepositoryProvider) {
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
  }

  public static MembersInjector<ColourSansTextView> create(
      Provider<TypefaceRepository> typefaceRepositoryProvider) {
    return new ColourSansTextView_MembersInjector(typefaceRepositoryProvider);
  }

  @Override
  public void injectMembers(ColourSansTextView instance) {
    // Takes a repository from the provider on every injection. Shared or fresh instances depend on
    // the provider's binding.
    injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
  }

  /**
   * A static entry point, so a caller holding a repository can set the field without wrapping it
   * in a Provider.
   */
  public static void injectTypefaceRepository(
      ColourSansTextView instance, TypefaceRepository typefaceRepository) {
    instance.typefaceRepository = typefaceRepository;
  }
}
