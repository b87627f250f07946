/*
 * Builds a MainThreadBus from a single Executor fetched from its provider on each get(). Both
 * get() and newInstance call the constructor, so every call yields a separate bus instance.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class MainThreadBus_Factory implements Factory<MainThreadBus>
{
	private final Provider<Executor> mainThreadExecutorProvider;
	
	public MainThreadBus_Factory(Provider<Executor> mainThreadExecutorProvider)
	{
		this.mainThreadExecutorProvider = mainThreadExecutorProvider;
	}
	
	@Override
	public MainThreadBus get()
	{
		return newInstance(mainThreadExecutorProvider.get());
	}
	
	public static MainThreadBus_Factory create(Provider<Executor> mainThreadExecutorProvider)
	{
		return new MainThreadBus_Factory(mainThreadExecutorProvider);
	}
	
	public static MainThreadBus newInstance(Executor mainThreadExecutor)
	{
		// There is no null check, since a constructor result cannot be null.
		return new MainThreadBus(mainThreadExecutor);
	}
}
