/*
 * Exposes the module's provideAssetManager method to Dagger as a Factory. Each get calls the
 * static helper, which calls the module method.
 */
package com.norsazo.cooper.infrastructure;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideAssetManagerFactory(InfrastructureModule module) {  
    this.module = module;
  }

  @Override
  public AssetManager get() {  
    return provideAssetManager(module);
  }

  public static InfrastructureModule_ProvideAssetManagerFactory create(InfrastructureModule module) {  
    return new InfrastructureModule_ProvideAssetManagerFactory(module);
  }

  /**
   * Provide the Android asset manager from the module.
   */
  public static AssetManager provideAssetManager(InfrastructureModule module) {  
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideAssetManager());
  }
}
