/*
 * Sets the projectItemsRepo field of an existing SurfaceSyncManager from a Provider, with one
 * lookup per injectMembers call; the static setter is shared with SurfaceSyncManager_Factory.
 */
package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.project.ProjectItemsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurfaceSyncManager_MembersInjector implements MembersInjector<SurfaceSyncManager> {
  private final Provider<ProjectItemsRepository> projectItemsRepoProvider;

  public SurfaceSyncManager_MembersInjector(
      Provider<ProjectItemsRepository> projectItemsRepoProvider) {
    this.projectItemsRepoProvider = projectItemsRepoProvider;
  }

  public static MembersInjector<SurfaceSyncManager> create(
      Provider<ProjectItemsRepository> projectItemsRepoProvider) {
    return new SurfaceSyncManager_MembersInjector(projectItemsRepoProvider);
  }

  @Override
  public void injectMembers(SurfaceSyncManager instance) {
    injectProjectItemsRepo(instance, projectItemsRepoProvider.get());
  }

  /**
   * This is a direct field write, so projectItemsRepo must be visible within this package;
   * repeated calls replace the previous value.
   */
  public static void injectProjectItemsRepo(
      SurfaceSyncManager instance, ProjectItemsRepository projectItemsRepo) {
    instance.projectItemsRepo = projectItemsRepo;
  }
}
