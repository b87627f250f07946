/*
 * Supplies a DecoWSVersionLoader.Configuration from
 * InfrastructureModule.provideWebDataLoaderConfiguration, a no-argument module method called
 * afresh on each get(). InfrastructureModule_ProvideWebDataVersionLoaderFactory takes a provider
 * of this same nested type.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.dataupdate.DecoWSVersionLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideWebDataLoaderConfigurationFactory
	implements Factory<DecoWSVersionLoader.Configuration>
{
	private final InfrastructureModule module;
	
	public InfrastructureModule_ProvideWebDataLoaderConfigurationFactory(InfrastructureModule module)
	{
		this.module = module;
	}
	
	@Override
	public DecoWSVersionLoader.Configuration get()
	{
		return provideWebDataLoaderConfiguration(module);
	}
	
	public static InfrastructureModule_ProvideWebDataLoaderConfigurationFactory create(InfrastructureModule module)
	{
		return new InfrastructureModule_ProvideWebDataLoaderConfigurationFactory(module);
	}
	
	public static DecoWSVersionLoader.Configuration provideWebDataLoaderConfiguration(InfrastructureModule instance)
	{
		// A null configuration becomes a NullPointerException here.
		return Preconditions.checkNotNullFromProvides(instance.provideWebDataLoaderConfiguration());
	}
}
