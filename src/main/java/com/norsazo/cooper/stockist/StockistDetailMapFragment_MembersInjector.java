/*
 * Sets the geocoder and main-thread executor fields of a StockistDetailMapFragment from two
 * providers. injectMembers calls each provider once and passes the value to the matching static
 * setter.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.GeocodeService;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class StockistDetailMapFragment_MembersInjector implements MembersInjector<StockistDetailMapFragment> {
  private final Provider<GeocodeService> geocoderProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  public StockistDetailMapFragment_MembersInjector(Provider<GeocodeService> geocoderProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    this.geocoderProvider = geocoderProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  /**
   * Static factory that only forwards both providers to the constructor.
   */
  public static MembersInjector<StockistDetailMapFragment> create(
      Provider<GeocodeService> geocoderProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    return new StockistDetailMapFragment_MembersInjector(geocoderProvider, mainThreadExecutorProvider);
  }

  @Override
  public void injectMembers(StockistDetailMapFragment instance) {
    injectGeocoder(instance, geocoderProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
  }
  
  /**
   * Plain field write with no null check; it can be called alone to set just the geocoder.
   */
  public static void injectGeocoder(StockistDetailMapFragment instance, GeocodeService geocoder) {
    instance.geocoder = geocoder;
  }
  
  /**
   * Carries the same Threading.MainThread qualifier as the field it writes; the body is a plain
   * assignment.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(StockistDetailMapFragment instance, Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }
}
