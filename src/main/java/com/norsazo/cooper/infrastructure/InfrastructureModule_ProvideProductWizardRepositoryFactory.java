/*
 * Builds the ProductFiltersRepository for the graph through the module's
 * provideProductWizardRepository. Each get() resolves a JsonFileAccess immediately but forwards
 * the configuration-language Provider unresolved, so the language String is read only when that
 * code asks for it. The returned repository must be non-null, and this factory keeps no copy.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.ProductFiltersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideProductWizardRepositoryFactory
    implements Factory<ProductFiltersRepository> {
  private final InfrastructureModule module;

  private final Provider<JsonFileAccess> fileAccessProvider;

  /**
   * Never resolved in this class; passing the Provider lets the language be looked up at the time
   * of use instead of at construction.
   */
  private final Provider<String> configurationLanguageProvider;

  public InfrastructureModule_ProvideProductWizardRepositoryFactory(
      InfrastructureModule module,
      Provider<JsonFileAccess> fileAccessProvider,
      Provider<String> configurationLanguageProvider) {
    this.module = module;
    this.fileAccessProvider = fileAccessProvider;
    this.configurationLanguageProvider = configurationLanguageProvider;
  }

  @Override
  public ProductFiltersRepository get() {
    // Only the file access is fetched here; the language provider is forwarded as-is.
    return provideProductWizardRepository(module, fileAccessProvider.get(), configurationLanguageProvider);
  }

  public static InfrastructureModule_ProvideProductWizardRepositoryFactory create(
      InfrastructureModule module,
      Provider<JsonFileAccess> fileAccessProvider,
      Provider<String> configurationLanguageProvider) {
    return new InfrastructureModule_ProvideProductWizardRepositoryFactory(module, fileAccessProvider, configurationLanguageProvider);
  }

  /**
   * The language parameter is a Provider, matching the module method; checkNotNullFromProvides
   * rejects a null repository.
   */
  public static ProductFiltersRepository provideProductWizardRepository(InfrastructureModule instance,
      JsonFileAccess fileAccess, Provider<String> configurationLanguage) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductWizardRepository(fileAccess, configurationLanguage));
  }
}
