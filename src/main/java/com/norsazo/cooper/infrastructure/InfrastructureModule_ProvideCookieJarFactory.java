/*
 * Exposes the module's provideCookieJar method to Dagger as a Factory. Each get delegates to the
 * static helper, which calls the module method.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.infrastructure.network.CookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideCookieJarFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public CookieJar get() {  
    return provideCookieJar(module);
  }

  public static InfrastructureModule_ProvideCookieJarFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideCookieJarFactory(module);
  }

  public static CookieJar provideCookieJar(InfrastructureModule module) {  
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCookieJar());
  }
}
