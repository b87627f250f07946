/*
 * Supplies a File for the external cache directory, taken from InfrastructureModule each time
 * get() runs, with no caching in this factory.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class InfrastructureModule_ProvideExternalCacheDirFactory implements Factory<File> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideExternalCacheDirFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideExternalCacheDir(module);
  }

  public static InfrastructureModule_ProvideExternalCacheDirFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideExternalCacheDirFactory(module);
  }

  public static File provideExternalCacheDir(InfrastructureModule module) {
    // If the module yields null for this directory, the check throws rather than passing null on
    // to consumers.
    return Preconditions.checkNotNullFromProvides(module.provideExternalCacheDir());
  }
}
