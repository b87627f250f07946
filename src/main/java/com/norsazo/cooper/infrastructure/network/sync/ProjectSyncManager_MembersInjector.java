/*
 * Sets the three injectable fields of an already constructed ProjectSyncManager, pulling each
 * value from a Provider. Its static inject methods are also called directly by
 * ProjectSyncManager_Factory, which keeps field injection in one place.
 */
package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectSyncManager_MembersInjector implements MembersInjector<ProjectSyncManager> {
  private final Provider<SurfaceSyncManager> surfaceSyncManagerProvider;
  private final Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider;
  private final Provider<ProjectItemsRepository> projectItemsRepositoryProvider;

  public ProjectSyncManager_MembersInjector(
      Provider<SurfaceSyncManager> surfaceSyncManagerProvider,
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider,
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider) {
    this.surfaceSyncManagerProvider = surfaceSyncManagerProvider;
    this.surfaceItemsRepositoryProvider = surfaceItemsRepositoryProvider;
    this.projectItemsRepositoryProvider = projectItemsRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on that
   * interface.
   */
  public static MembersInjector<ProjectSyncManager> create(
      Provider<SurfaceSyncManager> surfaceSyncManagerProvider,
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider,
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider) {
    return new ProjectSyncManager_MembersInjector(
        surfaceSyncManagerProvider,
        surfaceItemsRepositoryProvider,
        projectItemsRepositoryProvider);
  }

  /**
   * Fields are filled in a fixed order: surface sync manager, surface repository, then project
   * repository. Each Provider is asked once per call, and calling again on the same instance
   * overwrites the earlier values.
   */
  @Override
  public void injectMembers(ProjectSyncManager instance) {
    injectSurfaceSyncManager(instance, surfaceSyncManagerProvider.get());
    injectSurfaceItemsRepository(instance, surfaceItemsRepositoryProvider.get());
    injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
  }

  /**
   * Writes the field directly, which needs surfaceSyncManager to be non-private in
   * ProjectSyncManager and this class to stay in the same package; a null argument is stored as
   * is, with no check.
   */
  public static void injectSurfaceSyncManager(
      ProjectSyncManager instance, SurfaceSyncManager surfaceSyncManager) {
    instance.surfaceSyncManager = surfaceSyncManager;
  }

  public static void injectSurfaceItemsRepository(
      ProjectSyncManager instance, SurfaceItemsRepository surfaceItemsRepository) {
    instance.surfaceItemsRepository = surfaceItemsRepository;
  }

  public static void injectProjectItemsRepository(
      ProjectSyncManager instance, ProjectItemsRepository projectItemsRepository) {
    instance.projectItemsRepository = projectItemsRepository;
  }
}
