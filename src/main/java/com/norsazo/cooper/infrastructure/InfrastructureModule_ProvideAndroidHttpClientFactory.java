/*
 * Exposes the module's provideAndroidHttpClient method to Dagger as a Factory. Each get calls that
 * module method through the static helper, so whatever it returns is handed to the caller.
 */
package com.norsazo.cooper.infrastructure;

import android.net.http.AndroidHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideAndroidHttpClientFactory implements Factory<AndroidHttpClient> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideAndroidHttpClientFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public AndroidHttpClient get() {  
    return provideAndroidHttpClient(module);
  }

  public static InfrastructureModule_ProvideAndroidHttpClientFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideAndroidHttpClientFactory(module);
  }

  public static AndroidHttpClient provideAndroidHttpClient(InfrastructureModule module) {  
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideAndroidHttpClient());
  }
}
