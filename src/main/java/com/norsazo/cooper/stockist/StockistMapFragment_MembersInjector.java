/*
 * Dagger members injector that fills StockistMapFragment's two @Inject fields, the GeocodeService
 * and the main-thread Executor, from their providers. injectMembers asks each provider anew on
 * every call, so whether instances are shared is up to the providers' scoping.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.GeocodeService;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class StockistMapFragment_MembersInjector implements MembersInjector<StockistMapFragment> {
  private final Provider<GeocodeService> geocoderProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  public StockistMapFragment_MembersInjector(Provider<GeocodeService> geocoderProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    this.geocoderProvider = geocoderProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  public static MembersInjector<StockistMapFragment> create(
      Provider<GeocodeService> geocoderProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    return new StockistMapFragment_MembersInjector(geocoderProvider, mainThreadExecutorProvider);
  }

  @Override
  public void injectMembers(StockistMapFragment instance) {
    // The fields are package-private, which is why these static setters in the same package can
    // assign them directly. Each setter can also inject one field without touching the other.
    injectGeocoder(instance, geocoderProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
  }

  public static void injectGeocoder(StockistMapFragment instance, GeocodeService geocoder) {
    instance.geocoder = geocoder;
  }

  @Threading.MainThread
  public static void injectMainThreadExecutor(StockistMapFragment instance, Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }
}
