/*
 * Supplies a ProjectsDb built from a SurfacesDb. Each get() resolves the SurfacesDb from its
 * provider, passes it to the module's provideProjectDB and checks the result is non-null. No
 * instance is cached in this class, so repeated get() calls go through the module each time.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideProjectDBFactory
    implements Factory<ProjectsDb> {
  private final InfrastructureModule module;

  /**
   * Resolved within get(), so a SurfacesDb is obtained only when a ProjectsDb is requested.
   */
  private final Provider<SurfacesDb> surfacesDbProvider;

  public InfrastructureModule_ProvideProjectDBFactory(
      InfrastructureModule module,
      Provider<SurfacesDb> surfacesDbProvider) {
    this.module = module;
    this.surfacesDbProvider = surfacesDbProvider;
  }

  @Override
  public ProjectsDb get() {
    return provideProjectDB(module, surfacesDbProvider.get());
  }

  public static InfrastructureModule_ProvideProjectDBFactory create(
      InfrastructureModule module,
      Provider<SurfacesDb> surfacesDbProvider) {
    return new InfrastructureModule_ProvideProjectDBFactory(module, surfacesDbProvider);
  }

  /**
   * Takes an already-resolved SurfacesDb; a null result from the module makes
   * checkNotNullFromProvides throw.
   */
  public static ProjectsDb provideProjectDB(InfrastructureModule instance,
      SurfacesDb surfacesDb) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectDB(surfacesDb));
  }
}
