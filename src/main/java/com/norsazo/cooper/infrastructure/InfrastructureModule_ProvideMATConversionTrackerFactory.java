/*
 * Supplies a Set of ConversionTracker from InfrastructureModule.provideMATConversionTracker. The
 * Executor and SharedPreferences dependencies are passed as Lazy wrappers instead of resolved
 * values. The module can therefore build the tracker set without obtaining an executor or
 * preferences until code calls get() on those wrappers.
 */
package com.norsazo.cooper.infrastructure;

import android.content.SharedPreferences;

import com.norsazo.cooper.ConversionTracker;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideMATConversionTrackerFactory implements Factory<Set<ConversionTracker>> {
  private final InfrastructureModule module;

  private final Provider<Executor> executorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public InfrastructureModule_ProvideMATConversionTrackerFactory(InfrastructureModule module,
      Provider<Executor> executorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Set<ConversionTracker> get() {
    // DoubleCheck.lazy wraps each provider so that its get() runs at most once per Lazy, on first
    // use. New Lazy objects are made on every call here, so that caching lasts only for the set
    // built by this call.
    return provideMATConversionTracker(module, DoubleCheck.lazy(executorProvider), DoubleCheck.lazy(preferencesProvider));
  }

  public static InfrastructureModule_ProvideMATConversionTrackerFactory create(InfrastructureModule module, Provider<Executor> executorProvider, Provider<SharedPreferences> preferencesProvider) {
    return new InfrastructureModule_ProvideMATConversionTrackerFactory(module, executorProvider, preferencesProvider);
  }

  /** Proxies {@link InfrastructureModule#provideMATConversionTracker(Lazy, Lazy)}. */
  public static Set<ConversionTracker> provideMATConversionTracker(InfrastructureModule instance, Lazy<Executor> executor, Lazy<SharedPreferences> preferences) {
    // Only the returned set is checked for null; the Lazy arguments are passed on unresolved.
    return Preconditions.checkNotNullFromProvides(instance.provideMATConversionTracker(executor, preferences));
  }
}
