/*
 * Builds a SurfaceSyncManager for Dagger: the web client, session handler and main-thread executor
 * go to its constructor, and the project items repository is then set on the projectItemsRepo
 * field of the new object.
 */
package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.ProjectItemsRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SurfaceSyncManager_Factory implements Factory<SurfaceSyncManager> {
  private final Provider<WebClient> webClientProvider;
  private final Provider<SessionHandler> sessionManagerProvider;
  private final Provider<Executor> mainThreadExecutorProvider;
  /**
   * This is the only provider whose value is set on a field instead of being passed to the
   * constructor.
   */
  private final Provider<ProjectItemsRepository> projectItemsRepoProvider;

  public SurfaceSyncManager_Factory(
      Provider<WebClient> webClientProvider,
      Provider<SessionHandler> sessionManagerProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<ProjectItemsRepository> projectItemsRepoProvider) {
    this.webClientProvider = webClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.projectItemsRepoProvider = projectItemsRepoProvider;
  }

  @Override
  public SurfaceSyncManager get() {
    // The repository is assigned only after construction, so the SurfaceSyncManager constructor
    // runs without it; the setter comes from SurfaceSyncManager_MembersInjector, so both injection
    // paths agree.
    SurfaceSyncManager instance = newInstance(
        webClientProvider.get(), sessionManagerProvider.get(), mainThreadExecutorProvider.get());
    SurfaceSyncManager_MembersInjector.injectProjectItemsRepo(
        instance, projectItemsRepoProvider.get());
    return instance;
  }

  public static SurfaceSyncManager_Factory create(
      Provider<WebClient> webClientProvider,
      Provider<SessionHandler> sessionManagerProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<ProjectItemsRepository> projectItemsRepoProvider) {
    return new SurfaceSyncManager_Factory(
        webClientProvider,
        sessionManagerProvider,
        mainThreadExecutorProvider,
        projectItemsRepoProvider);
  }

  /**
   * Calls the constructor only, so an object made here has no repository until
   * injectProjectItemsRepo or the members injector sets it.
   */
  public static SurfaceSyncManager newInstance(
      WebClient webClient, SessionHandler sessionManager, Executor mainThreadExecutor) {
    return new SurfaceSyncManager(webClient, sessionManager, mainThreadExecutor);
  }
}
