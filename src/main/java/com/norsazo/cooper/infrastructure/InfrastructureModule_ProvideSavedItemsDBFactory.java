/*
 * Supplies a SavedItemsDB from the module's provideSavedItemsDB, throwing if the module returns
 * null. The factory holds only the module, so every get() asks the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.infrastructure.saveditems.SavedItemsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideSavedItemsDBFactory
    implements Factory<SavedItemsDB> {
  private final InfrastructureModule module;

  public InfrastructureModule_ProvideSavedItemsDBFactory(
      InfrastructureModule module) {
    this.module = module;
  }

  @Override
  public SavedItemsDB get() {
    return provideSavedItemsDB(module);
  }

  public static InfrastructureModule_ProvideSavedItemsDBFactory create(
      InfrastructureModule module) {
    return new InfrastructureModule_ProvideSavedItemsDBFactory(module);
  }

  /**
   * Static form of get(), taking the module explicitly so no factory instance is needed.
   */
  public static SavedItemsDB provideSavedItemsDB(InfrastructureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSavedItemsDB());
  }
}
