/*
 * Exposes the module's provideConfigurationLanguage method to Dagger as a Factory of String. Each
 * get calls the static helper, which asks the module.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideConfigurationLanguageFactory implements Factory<String> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideConfigurationLanguageFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return provideConfigurationLanguage(module);
  }

  public static InfrastructureModule_ProvideConfigurationLanguageFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideConfigurationLanguageFactory(module);
  }

  /**
   * The configuration language.
   */
  public static String provideConfigurationLanguage(InfrastructureModule module) {  
    // checkNotNullFromProvides makes a null language from the module fail with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideConfigurationLanguage());
  }
}
