/*
 * Supplies ColourDataRepository to Dagger: create stores a provider of JsonFileAccess, and each
 * get resolves that provider and builds a new repository through newInstance.
 */
package com.norsazo.colour;

import com.norsazo.base.JsonFileAccess;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ColourDataRepository; the component scopes it to one instance.
 */
public final class ColourDataRepository_Factory implements Factory<ColourDataRepository> {
  private final Provider<JsonFileAccess> jsonProvider;

  public ColourDataRepository_Factory(Provider<JsonFileAccess> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ColourDataRepository get() {
    return newInstance(jsonProvider.get());
  }

  public static ColourDataRepository_Factory create(Provider<JsonFileAccess> jsonProvider) {
    return new ColourDataRepository_Factory(jsonProvider);
  }

  /**
   * Builds a repository from a JsonFileAccess the caller already holds.
   */
  public static ColourDataRepository newInstance(JsonFileAccess json) {
    return new ColourDataRepository(json);
  }
}
