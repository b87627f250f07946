/*
 * Builds a ProjectSyncManager for Dagger in two stages: the web client, session handler and
 * main-thread executor go to its constructor, then the surface sync manager and the two item
 * repositories are set on fields of the new object. Each dependency comes from its own Provider,
 * which is asked for a value once per get() call.
 */
package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ProjectSyncManager_Factory implements Factory<ProjectSyncManager> {
  /**
   * Providers are held instead of their values, so each dependency is only resolved when get()
   * runs.
   */
  private final Provider<WebClient> webClientProvider;
  private final Provider<SessionHandler> sessionManagerProvider;
  private final Provider<Executor> mainThreadExecutorProvider;
  private final Provider<SurfaceSyncManager> surfaceSyncManagerProvider;
  private final Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider;
  private final Provider<ProjectItemsRepository> projectItemsRepositoryProvider;

  public ProjectSyncManager_Factory(
      Provider<WebClient> webClientProvider,
      Provider<SessionHandler> sessionManagerProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<SurfaceSyncManager> surfaceSyncManagerProvider,
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider,
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider) {
    this.webClientProvider = webClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.surfaceSyncManagerProvider = surfaceSyncManagerProvider;
    this.surfaceItemsRepositoryProvider = surfaceItemsRepositoryProvider;
    this.projectItemsRepositoryProvider = projectItemsRepositoryProvider;
  }

  @Override
  public ProjectSyncManager get() {
    // The constructor arguments are fetched first, in parameter order, and the three field values
    // only after the object exists, so the ProjectSyncManager constructor cannot read
    // surfaceSyncManager, surfaceItemsRepository or projectItemsRepository.
    ProjectSyncManager instance = newInstance(
        webClientProvider.get(), sessionManagerProvider.get(), mainThreadExecutorProvider.get());
    // The field writes reuse the static helpers of ProjectSyncManager_MembersInjector, so both
    // injection paths set the fields the same way.
    ProjectSyncManager_MembersInjector.injectSurfaceSyncManager(
        instance, surfaceSyncManagerProvider.get());
    ProjectSyncManager_MembersInjector.injectSurfaceItemsRepository(
        instance, surfaceItemsRepositoryProvider.get());
    ProjectSyncManager_MembersInjector.injectProjectItemsRepository(
        instance, projectItemsRepositoryProvider.get());
    return instance;
  }

  public static ProjectSyncManager_Factory create(
      Provider<WebClient> webClientProvider,
      Provider<SessionHandler> sessionManagerProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<SurfaceSyncManager> surfaceSyncManagerProvider,
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider,
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider) {
    return new ProjectSyncManager_Factory(
        webClientProvider,
        sessionManagerProvider,
        mainThreadExecutorProvider,
        surfaceSyncManagerProvider,
        surfaceItemsRepositoryProvider,
        projectItemsRepositoryProvider);
  }

  /**
   * Calls the constructor only, so a ProjectSyncManager made here has its three injected fields
   * still unset until the members injector or its static helpers fill them.
   */
  public static ProjectSyncManager newInstance(
      WebClient webClient, SessionHandler sessionManager, Executor mainThreadExecutor) {
    return new ProjectSyncManager(webClient, sessionManager, mainThreadExecutor);
  }
}
