/*
 * Dagger factory that builds a CollectionsRepository by pulling a JsonFileAccess from the stored
 * provider. The static create and newInstance methods let generated component code build the
 * factory or the object directly.
 */
package com.norsazo.colour.collection;

import com.norsazo.base.JsonFileAccess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionsRepository_Factory implements Factory<CollectionsRepository> {
  private final Provider<JsonFileAccess> jsonProvider;

  public CollectionsRepository_Factory(Provider<JsonFileAccess> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CollectionsRepository get() {
    // Each call constructs a new repository, and this factory does no caching.
    return newInstance(jsonProvider.get());
  }

  public static CollectionsRepository_Factory create(Provider<JsonFileAccess> jsonProvider) {
    return new CollectionsRepository_Factory(jsonProvider);
  }

  public static CollectionsRepository newInstance(JsonFileAccess json) {
    return new CollectionsRepository(json);
  }
}
