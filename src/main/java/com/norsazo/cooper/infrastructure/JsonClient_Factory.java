/*
 * Builds a JsonClient directly through its constructor from a network Executor and a
 * JsonFileAccess, with no module method in between. get() resolves both providers first, while
 * newInstance builds from values the caller already has. Each call creates a new JsonClient.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.JsonFileAccess;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class JsonClient_Factory implements Factory<JsonClient>
{
	
	private final Provider<Executor> networkExecutorProvider;
	private final Provider<JsonFileAccess> jsonFileAccessProvider;
	
	public JsonClient_Factory(Provider<Executor> networkExecutorProvider,
		Provider<JsonFileAccess> jsonFileAccessProvider)
	{
		this.networkExecutorProvider = networkExecutorProvider;
		this.jsonFileAccessProvider = jsonFileAccessProvider;
	}
	
	@Override
	public JsonClient get()
	{
		return newInstance(networkExecutorProvider.get(), jsonFileAccessProvider.get());
	}
	
	public static JsonClient_Factory create(Provider<Executor> networkExecutorProvider,
		Provider<JsonFileAccess> jsonFileAccessProvider)
	{
		return new JsonClient_Factory(networkExecutorProvider, jsonFileAccessProvider);
	}
	
	public static JsonClient newInstance(Executor networkExecutor, JsonFileAccess jsonFileAccess)
	{
		// There is no null check here, unlike the module-backed factories, because a constructor
		// cannot return null.
		return new JsonClient(networkExecutor, jsonFileAccess);
	}
}
