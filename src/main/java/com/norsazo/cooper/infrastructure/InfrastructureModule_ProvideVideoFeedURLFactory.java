/*
 * Supplies the video feed URL String from InfrastructureModule.provideVideoFeedURL, which takes no
 * arguments. Nothing is cached, so each get() asks the module again.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideVideoFeedURLFactory implements Factory<String>
{
	private final InfrastructureModule module;
	
	public InfrastructureModule_ProvideVideoFeedURLFactory(InfrastructureModule module)
	{
		this.module = module;
	}
	
	@Override
	public String get()
	{
		return provideVideoFeedURL(module);
	}
	
	public static InfrastructureModule_ProvideVideoFeedURLFactory create(InfrastructureModule module)
	{
		return new InfrastructureModule_ProvideVideoFeedURLFactory(module);
	}
	
	public static String provideVideoFeedURL(InfrastructureModule instance)
	{
		// A null URL fails here with NullPointerException.
		return Preconditions.checkNotNullFromProvides(instance.provideVideoFeedURL());
	}
}
