/*
 * Fills the six injected fields of ChooseProjectFragment from one Provider each. create or the
 * constructor stores the providers, and injectMembers asks each one for a value at call time and
 * assigns it. The static inject methods set a single field and can be called on their own. They
 * write straight to the fragment's package-visible fields, so this class must stay in the
 * fragment's package, and a renamed or moved field needs a matching change here.
 */
package com.norsazo.cooper.project;

import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.network.sync.ProjectSyncManager;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ChooseProjectFragment_MembersInjector implements MembersInjector<ChooseProjectFragment> {
  private final Provider<ProjectItemsRepository> projectItemsRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<Executor> mtExecutorProvider;

  private final Provider<WebClient> webClientProvider;

  private final Provider<ProjectSyncManager> projectSyncManagerProvider;

  private final Provider<SessionHandler> sessionManagerProvider;

  public ChooseProjectFragment_MembersInjector(
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<Executor> mtExecutorProvider,
      Provider<WebClient> webClientProvider,
      Provider<ProjectSyncManager> projectSyncManagerProvider,
      Provider<SessionHandler> sessionManagerProvider) {
    this.projectItemsRepositoryProvider = projectItemsRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.mtExecutorProvider = mtExecutorProvider;
    this.webClientProvider = webClientProvider;
    this.projectSyncManagerProvider = projectSyncManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ChooseProjectFragment> create(
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<Executor> mtExecutorProvider,
      Provider<WebClient> webClientProvider,
      Provider<ProjectSyncManager> projectSyncManagerProvider,
      Provider<SessionHandler> sessionManagerProvider) {
    return new ChooseProjectFragment_MembersInjector(
        projectItemsRepositoryProvider,
        dataLocalizationProvider,
        mtExecutorProvider,
        webClientProvider,
        projectSyncManagerProvider,
        sessionManagerProvider);
  }

  @Override
  public void injectMembers(ChooseProjectFragment instance) {
    // Runs in a fixed order, repository first and session handler last; each get() happens at
    // injection time, not when the injector is created.
    injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectMtExecutor(instance, mtExecutorProvider.get());
    injectWebClient(instance, webClientProvider.get());
    injectProjectSyncManager(instance, projectSyncManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Overwrites the field even if it was already set, so calling injectMembers again replaces every
   * value.
   */
  public static void injectProjectItemsRepository(
      ChooseProjectFragment instance, ProjectItemsRepository projectItemsRepository) {
    instance.projectItemsRepository = projectItemsRepository;
  }

  public static void injectDataLocalization(
      ChooseProjectFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  /**
   * The qualifier matches the one on the fragment's field, marking the executor as the main-thread
   * one.
   */
  @Threading.MainThread
  public static void injectMtExecutor(
      ChooseProjectFragment instance, Executor mtExecutor) {
    instance.mtExecutor = mtExecutor;
  }

  public static void injectWebClient(
      ChooseProjectFragment instance, WebClient webClient) {
    instance.webClient = webClient;
  }

  public static void injectProjectSyncManager(
      ChooseProjectFragment instance, ProjectSyncManager projectSyncManager) {
    instance.projectSyncManager = projectSyncManager;
  }

  public static void injectSessionManager(
      ChooseProjectFragment instance, SessionHandler sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
