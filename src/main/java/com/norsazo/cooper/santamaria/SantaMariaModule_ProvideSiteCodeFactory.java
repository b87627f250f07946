/*
 * Supplies the site code String from SantaMariaModule.provideSiteCode to Dagger; each get() calls
 * the module again and throws if the module returns null.
 */
package com.norsazo.cooper.santamaria;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SantaMariaModule_ProvideSiteCodeFactory implements Factory<String> {
  private final SantaMariaModule module;

  public SantaMariaModule_ProvideSiteCodeFactory(SantaMariaModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSiteCode(module);
  }

  public static SantaMariaModule_ProvideSiteCodeFactory create(SantaMariaModule module) {
    return new SantaMariaModule_ProvideSiteCodeFactory(module);
  }

  /**
   * Callers that already hold the module can use this without creating a factory instance.
   */
  public static String provideSiteCode(SantaMariaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSiteCode());
  }
}
