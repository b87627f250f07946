/*
 * Supplies SurfaceFilterDialogFragment with its SurfaceItemsRepository: on each call,
 * injectMembers fetches one from the provider and writes it into the package-private field.
 */
package com.norsazo.cooper.project.overview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurfaceFilterDialogFragment_MembersInjector implements MembersInjector<SurfaceFilterDialogFragment> {
  private final Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider;

  public SurfaceFilterDialogFragment_MembersInjector(
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider) {
    this.surfaceItemsRepositoryProvider = surfaceItemsRepositoryProvider;
  }

  public static MembersInjector<SurfaceFilterDialogFragment> create(
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider) {
    return new SurfaceFilterDialogFragment_MembersInjector(surfaceItemsRepositoryProvider);
  }

  @Override
  public void injectMembers(SurfaceFilterDialogFragment instance) {
    injectSurfaceItemsRepository(instance, surfaceItemsRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so callers that already hold a repository can inject it without a
   * provider; this must happen before the fragment's onCreate.
   */
  public static void injectSurfaceItemsRepository(SurfaceFilterDialogFragment instance,
      SurfaceItemsRepository surfaceItemsRepository) {
    instance.surfaceItemsRepository = surfaceItemsRepository;
  }
}
