/*
 * Supplies the stockist locator service URL as a String by calling
 * InfrastructureModule.provideStockistLocatorServiceURL on each get(). The module method takes no
 * arguments, and the value is not cached here.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideStockistLocatorServiceURLFactory implements Factory<String>
{
	private final InfrastructureModule module;
	
	public InfrastructureModule_ProvideStockistLocatorServiceURLFactory(InfrastructureModule module)
	{
		this.module = module;
	}
	
	@Override
	public String get()
	{
		return provideStockistLocatorServiceURL(module);
	}
	
	public static InfrastructureModule_ProvideStockistLocatorServiceURLFactory create(InfrastructureModule module)
	{
		return new InfrastructureModule_ProvideStockistLocatorServiceURLFactory(module);
	}
	
	public static String provideStockistLocatorServiceURL(InfrastructureModule instance)
	{
		// A null URL from the module raises NullPointerException here.
		return Preconditions.checkNotNullFromProvides(instance.provideStockistLocatorServiceURL());
	}
}
