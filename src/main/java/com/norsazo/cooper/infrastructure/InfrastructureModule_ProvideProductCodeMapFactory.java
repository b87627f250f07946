/*
 * Supplies an immutable String-to-String map from the module's provideProductCodeMap to the graph,
 * rejecting a null map. The factory stores nothing, so every get() calls the module method again.
 */
package com.norsazo.cooper.infrastructure;

import com.google.common.collect.ImmutableMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideProductCodeMapFactory
    implements Factory<ImmutableMap<String, String>> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideProductCodeMapFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public ImmutableMap<String, String> get() {
    return provideProductCodeMap(module);
  }

  public static InfrastructureModule_ProvideProductCodeMapFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvideProductCodeMapFactory(module);
  }

  /**
   * Static, so it can be called with just the module; checkNotNullFromProvides throws when the
   * module returns null.
   */
  public static ImmutableMap<String, String> provideProductCodeMap(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductCodeMap());
  }
}
