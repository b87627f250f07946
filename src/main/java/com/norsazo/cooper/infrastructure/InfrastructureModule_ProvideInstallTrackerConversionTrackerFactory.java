/*
 * Supplies a Set of ConversionTracker from
 * InfrastructureModule.provideInstallTrackerConversionTracker. Other tracker-set factories in this
 * package produce the same Set type.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.ConversionTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class InfrastructureModule_ProvideInstallTrackerConversionTrackerFactory implements Factory<Set<ConversionTracker>> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideInstallTrackerConversionTrackerFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public Set<ConversionTracker> get() {
    return provideInstallTrackerConversionTracker(module);
  }

  public static InfrastructureModule_ProvideInstallTrackerConversionTrackerFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideInstallTrackerConversionTrackerFactory(module);
  }

  public static Set<ConversionTracker> provideInstallTrackerConversionTracker(InfrastructureModule module) {
    // Only a null set throws here; an empty set is returned unchanged, and whatever the module
    // puts in the set reaches callers without further checks.
    return Preconditions.checkNotNullFromProvides(module.provideInstallTrackerConversionTracker());
  }
}
