/*
 * Resolves the credential SharedPreferences through
 * CommerceModule.provideCommerceCredentialPreferences. It needs only the module, and a null result
 * is rejected.
 */
package com.norsazo.cooper.commerce;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommerceModule_ProvideCommerceCredentialPreferencesFactory implements Factory<SharedPreferences> {
  private final CommerceModule module;

  public CommerceModule_ProvideCommerceCredentialPreferencesFactory(
      CommerceModule module) {  
    this.module = module;
  }

  @Override
  public SharedPreferences get() {  
    // Has no provider dependencies. Each get() calls getSharedPreferences on the module's context
    // again.
    return provideCommerceCredentialPreferences(module);
  }

  public static CommerceModule_ProvideCommerceCredentialPreferencesFactory create(
      CommerceModule module) {  
    return new CommerceModule_ProvideCommerceCredentialPreferencesFactory(module);
  }

  public static SharedPreferences provideCommerceCredentialPreferences(
      CommerceModule instance) {  
    return Preconditions.checkNotNullFromProvides(instance.provideCommerceCredentialPreferences());
  }
}
