/*
 * Fills the ten injectable fields of a ProjectOverviewFragment from Dagger providers. The
 * constructor and the static create factory store one Provider per dependency. injectMembers then
 * calls get() on each provider in a fixed order and passes the result to a matching static inject
 * method, which assigns the fragment's field directly. Each static inject method can also be
 * called on its own to set a single field. The fragment's fields must be reachable from this
 * package, because the inject methods write them without setters.
 */
package com.norsazo.cooper.project.overview;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.ProductMappingRepository;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.network.sync.ProjectSyncManager;
import com.norsazo.cooper.infrastructure.network.sync.SurfaceSyncManager;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ProjectOverviewFragment_MembersInjector implements MembersInjector<ProjectOverviewFragment> {
  /**
   * Each provider is final and set once in the constructor. It is queried only when injectMembers
   * runs, so each injected fragment gets its own get() result unless the binding is scoped.
   */
  private final Provider<ProjectItemsRepository> projectItemsRepositoryProvider;

  private final Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<WebClient> webClientProvider;

  /**
   * Holds the ProductFiltersRepository binding qualified as SurfaceWizard, matching the annotation
   * on injectWizardFilterRepo.
   */
  private final Provider<ProductFiltersRepository> wizardFilterRepoProvider;

  private final Provider<ProductMappingRepository> productMappingRepoProvider;

  private final Provider<ProjectSyncManager> projectSyncManagerProvider;

  private final Provider<SurfaceSyncManager> surfaceSyncManagerProvider;

  private final Provider<SessionHandler> sessionManagerProvider;

  /**
   * Arguments are stored as given, with no null check. Their order must match create's parameter
   * order, since both take ten providers positionally.
   */
  public ProjectOverviewFragment_MembersInjector(
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider, 
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider, 
      Provider<Executor> mainThreadExecutorProvider, 
      Provider<ProductRepository> productRepoProvider, 
      Provider<WebClient> webClientProvider, 
      Provider<ProductFiltersRepository> wizardFilterRepoProvider, 
      Provider<ProductMappingRepository> productMappingRepoProvider, 
      Provider<ProjectSyncManager> projectSyncManagerProvider, 
      Provider<SurfaceSyncManager> surfaceSyncManagerProvider, 
      Provider<SessionHandler> sessionManagerProvider) {  
    this.projectItemsRepositoryProvider = projectItemsRepositoryProvider;
    this.surfaceItemsRepositoryProvider = surfaceItemsRepositoryProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.productRepoProvider = productRepoProvider;
    this.webClientProvider = webClientProvider;
    this.wizardFilterRepoProvider = wizardFilterRepoProvider;
    this.productMappingRepoProvider = productMappingRepoProvider;
    this.projectSyncManagerProvider = projectSyncManagerProvider;
    this.surfaceSyncManagerProvider = surfaceSyncManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ProjectOverviewFragment> create(
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider, 
      Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider, 
      Provider<Executor> mainThreadExecutorProvider, 
      Provider<ProductRepository> productRepoProvider, 
      Provider<WebClient> webClientProvider, 
      Provider<ProductFiltersRepository> wizardFilterRepoProvider, 
      Provider<ProductMappingRepository> productMappingRepoProvider, 
      Provider<ProjectSyncManager> projectSyncManagerProvider, 
      Provider<SurfaceSyncManager> surfaceSyncManagerProvider, 
      Provider<SessionHandler> sessionManagerProvider) {  
      // Pure delegation to the constructor; it exists so callers get the MembersInjector interface
      // type rather than the concrete class.
      return new ProjectOverviewFragment_MembersInjector(projectItemsRepositoryProvider, surfaceItemsRepositoryProvider, mainThreadExecutorProvider, productRepoProvider, webClientProvider, wizardFilterRepoProvider, productMappingRepoProvider, projectSyncManagerProvider, surfaceSyncManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(ProjectOverviewFragment instance) {  
    // Fields are set one by one in declaration order. If a provider throws, the fields after it
    // stay unset while the earlier ones are already assigned.
    injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
    injectSurfaceItemsRepository(instance, surfaceItemsRepositoryProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectWebClient(instance, webClientProvider.get());
    injectWizardFilterRepo(instance, wizardFilterRepoProvider.get());
    injectProductMappingRepo(instance, productMappingRepoProvider.get());
    injectProjectSyncManager(instance, projectSyncManagerProvider.get());
    injectSurfaceSyncManager(instance, surfaceSyncManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectProjectItemsRepository(ProjectOverviewFragment instance,
      ProjectItemsRepository projectItemsRepository) {
    // Plain overwrite: calling this again replaces the previous repository on the same fragment.
    instance.projectItemsRepository = projectItemsRepository;
  }

  public static void injectSurfaceItemsRepository(ProjectOverviewFragment instance,
      SurfaceItemsRepository surfaceItemsRepository) {
    instance.surfaceItemsRepository = surfaceItemsRepository;
  }

  /**
   * The qualifier marks which Executor binding this field receives, keeping the main-thread
   * executor apart from any other Executor in the graph.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(ProjectOverviewFragment instance,
      Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }

  public static void injectProductRepo(ProjectOverviewFragment instance,
      ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  public static void injectWebClient(ProjectOverviewFragment instance,
      WebClient webClient) {
    instance.webClient = webClient;
  }

  /**
   * SurfaceWizard selects one specific ProductFiltersRepository binding; without the qualifier a
   * different or ambiguous binding could be chosen.
   */
  @ProductFilters.SurfaceWizard
  public static void injectWizardFilterRepo(ProjectOverviewFragment instance,
      ProductFiltersRepository wizardFilterRepo) {
    instance.wizardFilterRepo = wizardFilterRepo;
  }

  public static void injectProductMappingRepo(ProjectOverviewFragment instance,
      ProductMappingRepository productMappingRepo) {
    instance.productMappingRepo = productMappingRepo;
  }

  public static void injectProjectSyncManager(ProjectOverviewFragment instance,
      ProjectSyncManager projectSyncManager) {
    instance.projectSyncManager = projectSyncManager;
  }

  public static void injectSurfaceSyncManager(ProjectOverviewFragment instance,
      SurfaceSyncManager surfaceSyncManager) {
    instance.surfaceSyncManager = surfaceSyncManager;
  }

  public static void injectSessionManager(ProjectOverviewFragment instance,
      SessionHandler sessionManager) {
    // The field is named sessionManager but receives a SessionHandler.
    instance.sessionManager = sessionManager;
  }
}
