/*
 * Supplies one Set of ConversionTracker objects from
 * InfrastructureModule.provideFacebookConversionTracker. Other factories in this package return a
 * Set of the same type from different module methods.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.ConversionTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class InfrastructureModule_ProvideFacebookConversionTrackerFactory implements Factory<Set<ConversionTracker>> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideFacebookConversionTrackerFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Set<ConversionTracker> get() {
    return provideFacebookConversionTracker(module);
  }

  public static InfrastructureModule_ProvideFacebookConversionTrackerFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideFacebookConversionTrackerFactory(module);
  }

  public static Set<ConversionTracker> provideFacebookConversionTracker(InfrastructureModule module) {
    // An empty set passes this check; only a null set is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideFacebookConversionTracker());
  }
}
