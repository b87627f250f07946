/*
 * Supplies PriceRepository instances to the injection graph. Each get() asks the provider for a
 * JsonFileAccess and builds a new repository with its own empty price cache.
 */
package com.norsazo.cooper.infrastructure.ordertesters;

import com.norsazo.base.JsonFileAccess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PriceRepository_Factory implements Factory<PriceRepository> {
  private final Provider<JsonFileAccess> jsonProvider;

  public PriceRepository_Factory(Provider<JsonFileAccess> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public PriceRepository get() {
    return newInstance(jsonProvider.get());
  }

  public static PriceRepository_Factory create(Provider<JsonFileAccess> jsonProvider) {
    return new PriceRepository_Factory(jsonProvider);
  }

  /**
   * This is the plain constructor call that get() goes through.
   */
  public static PriceRepository newInstance(JsonFileAccess json) {
    return new PriceRepository(json);
  }
}
