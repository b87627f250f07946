/*
 * Provides FileSystemAccess by delegating to InfrastructureModule.provideFileSystem; the factory
 * holds only the module reference set at construction.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.base.FileSystemAccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideFileSystemFactory implements Factory<FileSystemAccess> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideFileSystemFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public FileSystemAccess get() {
    return provideFileSystem(module);
  }

  public static InfrastructureModule_ProvideFileSystemFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideFileSystemFactory(module);
  }

  public static FileSystemAccess provideFileSystem(InfrastructureModule module) {
    // Each call reaches the module afresh, so any reuse of one FileSystemAccess depends on the
    // module method, not on this class; a null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideFileSystem());
  }
}
