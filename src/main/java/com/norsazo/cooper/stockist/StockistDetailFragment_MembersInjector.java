/*
 * Sets the bus, geocoder and main-thread executor fields of a StockistDetailFragment from three
 * providers. injectMembers calls each provider's get() once, in that order, and passes the value
 * to the matching static setter.
 */
package com.norsazo.cooper.stockist;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.GeocodeService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class StockistDetailFragment_MembersInjector implements MembersInjector<StockistDetailFragment> {
  /**
   * The providers are final and fixed at construction; values are fetched from them only during
   * injectMembers.
   */
  private final Provider<Bus> busProvider;

  private final Provider<GeocodeService> geocoderProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  public StockistDetailFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<GeocodeService> geocoderProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    this.busProvider = busProvider;
    this.geocoderProvider = geocoderProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  /**
   * Static factory that only forwards the same three providers to the constructor.
   */
  public static MembersInjector<StockistDetailFragment> create(Provider<Bus> busProvider,
      Provider<GeocodeService> geocoderProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    return new StockistDetailFragment_MembersInjector(busProvider, geocoderProvider, mainThreadExecutorProvider);
  }

  @Override
  public void injectMembers(StockistDetailFragment instance) {
    injectBus(instance, busProvider.get());
    injectGeocoder(instance, geocoderProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
  }
  
  /**
   * Plain field write with no null check; it can be called alone to set just this field.
   */
  public static void injectBus(StockistDetailFragment instance, Bus bus) {
    instance.bus = bus;
  }
  
  public static void injectGeocoder(StockistDetailFragment instance, GeocodeService geocoder) {
    instance.geocoder = geocoder;
  }
  
  /**
   * Carries the same Threading.MainThread qualifier as the field it writes; the body only assigns
   * the executor it is given.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(StockistDetailFragment instance, Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }
}
