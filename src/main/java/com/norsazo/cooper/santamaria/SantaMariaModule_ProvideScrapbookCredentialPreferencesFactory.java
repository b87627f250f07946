/*
 * Supplies the SharedPreferences that SantaMariaModule gives for scrapbook credentials, calling
 * provideScrapbookCredentialPreferences on each get() with no other inputs and rejecting a null
 * result.
 */
package com.norsazo.cooper.santamaria;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory
    implements Factory<SharedPreferences> {
  private final SantaMariaModule module;

  public SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory(SantaMariaModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideScrapbookCredentialPreferences(module);
  }

  public static SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory create(
      SantaMariaModule module) {
    return new SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory(module);
  }

  /**
   * The method is called directly on instance, so a null module fails with a NullPointerException
   * here.
   */
  public static SharedPreferences provideScrapbookCredentialPreferences(
      SantaMariaModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideScrapbookCredentialPreferences());
  }
}
