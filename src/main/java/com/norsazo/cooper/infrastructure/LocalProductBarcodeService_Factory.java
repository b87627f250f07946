/*
 * Builds a LocalProductBarcodeService through its constructor from a main-thread Executor and a
 * ProductRepository. Both get() and newInstance end in the same constructor call, so each call
 * yields a new service object; get() first resolves the two providers.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class LocalProductBarcodeService_Factory
	implements Factory<LocalProductBarcodeService>
{
	/**
	 * This is typed as plain Executor, the same type JsonClient_Factory uses for its network
	 * executor. Nothing in these classes tells the two executors apart.
	 */
	private final Provider<Executor> mainThreadExecutorProvider;
	private final Provider<ProductRepository> productRepositoryProvider;
	
	public LocalProductBarcodeService_Factory(Provider<Executor> mainThreadExecutorProvider,
		Provider<ProductRepository> productRepositoryProvider)
	{
		this.mainThreadExecutorProvider = mainThreadExecutorProvider;
		this.productRepositoryProvider = productRepositoryProvider;
	}
	
	@Override
	public LocalProductBarcodeService get()
	{
		return newInstance(mainThreadExecutorProvider.get(), productRepositoryProvider.get());
	}
	
	public static LocalProductBarcodeService_Factory create(Provider<Executor> mainThreadExecutorProvider,
		Provider<ProductRepository> productRepositoryProvider)
	{
		return new LocalProductBarcodeService_Factory(mainThreadExecutorProvider, productRepositoryProvider);
	}
	
	public static LocalProductBarcodeService newInstance(Executor mainThreadExecutor,
		ProductRepository productRepository)
	{
		// The arguments go straight to the constructor with no null check.
		return new LocalProductBarcodeService(mainThreadExecutor, productRepository);
	}
}
