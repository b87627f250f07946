/*
 * Builds SurfaceItemsRepository instances for dependency injection. get takes a SurfacesDb from
 * the provider and constructs a new repository on each call, while newInstance does the same with
 * a database already at hand.
 */
package com.norsazo.cooper.project.overview;

import com.norsazo.cooper.project.persistence.SurfacesDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurfaceItemsRepository_Factory implements Factory<SurfaceItemsRepository> {
  private final Provider<SurfacesDb> databaseProvider;

  public SurfaceItemsRepository_Factory(Provider<SurfacesDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SurfaceItemsRepository get() {
    return newInstance(databaseProvider.get());
  }

  public static SurfaceItemsRepository_Factory create(Provider<SurfacesDb> databaseProvider) {
    return new SurfaceItemsRepository_Factory(databaseProvider);
  }

  public static SurfaceItemsRepository newInstance(SurfacesDb database) {
    return new SurfaceItemsRepository(database);
  }
}
