/*
 * Supplies the news feed URL to the dependency graph by asking the module's provideNewsFeedURL and
 * rejecting a null result. The factory keeps no copy of the URL, so each get() asks the module
 * again.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.URL;

public final class InfrastructureModule_ProvideNewsFeedURLFactory
    implements Factory<URL> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideNewsFeedURLFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public URL get() {
    return provideNewsFeedURL(module);
  }

  public static InfrastructureModule_ProvideNewsFeedURLFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvideNewsFeedURLFactory(module);
  }

  /**
   * Static, so it can be called with only the module. checkNotNullFromProvides throws instead of
   * letting a null URL be injected.
   */
  public static URL provideNewsFeedURL(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNewsFeedURL());
  }
}
