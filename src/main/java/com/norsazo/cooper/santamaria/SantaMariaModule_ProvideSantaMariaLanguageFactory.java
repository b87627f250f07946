/*
 * Supplies the language String from SantaMariaModule.provideSantaMariaLanguage to Dagger, calling
 * the module again on each get() and throwing if it returns null.
 */
package com.norsazo.cooper.santamaria;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SantaMariaModule_ProvideSantaMariaLanguageFactory implements Factory<String> {
  private final SantaMariaModule module;

  public SantaMariaModule_ProvideSantaMariaLanguageFactory(SantaMariaModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSantaMariaLanguage(module);
  }

  public static SantaMariaModule_ProvideSantaMariaLanguageFactory create(SantaMariaModule module) {
    return new SantaMariaModule_ProvideSantaMariaLanguageFactory(module);
  }

  public static String provideSantaMariaLanguage(SantaMariaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSantaMariaLanguage());
  }
}
