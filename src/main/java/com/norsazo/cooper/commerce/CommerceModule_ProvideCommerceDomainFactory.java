/*
 * Resolves the commerce domain string through CommerceModule.provideCommerceDomain, which trims
 * the resource value. A null result is rejected.
 */
package com.norsazo.cooper.commerce;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommerceModule_ProvideCommerceDomainFactory implements Factory<String> {
  private final CommerceModule module;

  public CommerceModule_ProvideCommerceDomainFactory(
      CommerceModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return provideCommerceDomain(module);
  }

  public static CommerceModule_ProvideCommerceDomainFactory create(
      CommerceModule module) {  
    return new CommerceModule_ProvideCommerceDomainFactory(module);
  }

  public static String provideCommerceDomain(
      CommerceModule instance) {  
    // Only null is rejected. The content of the string is not checked.
    return Preconditions.checkNotNullFromProvides(instance.provideCommerceDomain());
  }
}
