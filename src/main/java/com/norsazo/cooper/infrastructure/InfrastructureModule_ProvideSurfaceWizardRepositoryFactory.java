/*
 * Supplies a ProductFiltersRepository built by InfrastructureModule.provideSurfaceWizardRepository
 * from JSON file access and a configuration language. Unlike the file access, the language
 * provider is passed through unresolved. The module method therefore receives the Provider itself
 * and decides when, and how often, to read the language.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.ProductFiltersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideSurfaceWizardRepositoryFactory
	implements Factory<ProductFiltersRepository>
{
	private final InfrastructureModule module;
	private final Provider<JsonFileAccess> fileAccessProvider;
	private final Provider<String> configurationLanguageProvider;
	
	public InfrastructureModule_ProvideSurfaceWizardRepositoryFactory(InfrastructureModule module,
		Provider<JsonFileAccess> fileAccessProvider, Provider<String> configurationLanguageProvider)
	{
		this.module = module;
		this.fileAccessProvider = fileAccessProvider;
		this.configurationLanguageProvider = configurationLanguageProvider;
	}
	
	@Override
	public ProductFiltersRepository get()
	{
		// fileAccessProvider is resolved here, while configurationLanguageProvider is handed on
		// without get(), leaving the moment of reading the language to the module method.
		return provideSurfaceWizardRepository(module, fileAccessProvider.get(), configurationLanguageProvider);
	}
	
	public static InfrastructureModule_ProvideSurfaceWizardRepositoryFactory create(InfrastructureModule module,
		Provider<JsonFileAccess> fileAccessProvider, Provider<String> configurationLanguageProvider)
	{
		return new InfrastructureModule_ProvideSurfaceWizardRepositoryFactory(module, fileAccessProvider,
			configurationLanguageProvider);
	}
	
	public static ProductFiltersRepository provideSurfaceWizardRepository(InfrastructureModule instance,
		JsonFileAccess fileAccess, Provider<String> configurationLanguageProvider)
	{
		// A null repository from the module fails here with NullPointerException.
		return Preconditions.checkNotNullFromProvides(instance.provideSurfaceWizardRepository(fileAccess,
			configurationLanguageProvider));
	}
}
