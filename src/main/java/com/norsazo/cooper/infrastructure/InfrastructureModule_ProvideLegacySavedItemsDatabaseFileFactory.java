/*
 * Supplies a File for the legacy saved-items database from InfrastructureModule. It shares the
 * File type with the external cache factory, so the two differ only in which module method each
 * calls.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public final class InfrastructureModule_ProvideLegacySavedItemsDatabaseFileFactory implements Factory<File> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideLegacySavedItemsDatabaseFileFactory(InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideLegacySavedItemsDatabaseFile(module);
  }

  public static InfrastructureModule_ProvideLegacySavedItemsDatabaseFileFactory create(InfrastructureModule module) {
    return new InfrastructureModule_ProvideLegacySavedItemsDatabaseFileFactory(module);
  }

  public static File provideLegacySavedItemsDatabaseFile(InfrastructureModule module) {
    // The File is checked for null only; whether it exists on disk is not tested here.
    return Preconditions.checkNotNullFromProvides(module.provideLegacySavedItemsDatabaseFile());
  }
}
