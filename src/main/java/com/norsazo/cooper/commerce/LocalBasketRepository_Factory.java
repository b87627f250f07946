/*
 * Creates a LocalBasketRepository for the Dagger graph from three providers: the event bus, the
 * product repository and a currency NumberFormat. get() resolves each provider and calls the
 * repository's constructor directly, since no module method is involved. The static newInstance
 * lets callers build a repository from values they already hold.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class LocalBasketRepository_Factory implements Factory<LocalBasketRepository> {
  private final Provider<Bus> busProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<NumberFormat> currencyFormatterProvider;

  public LocalBasketRepository_Factory(
      Provider<Bus> busProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<NumberFormat> currencyFormatterProvider) {
    this.busProvider = busProvider;
    this.productRepoProvider = productRepoProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public LocalBasketRepository get() {
    // All three providers are resolved in constructor order on every get(), so each call builds a
    // new repository unless the graph scopes this binding.
    return newInstance(
        busProvider.get(), productRepoProvider.get(), currencyFormatterProvider.get());
  }

  public static LocalBasketRepository_Factory create(
      Provider<Bus> busProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<NumberFormat> currencyFormatterProvider) {
    return new LocalBasketRepository_Factory(
        busProvider, productRepoProvider, currencyFormatterProvider);
  }

  /**
   * Calls the constructor with no null check, unlike the module-backed factories, because a
   * constructor call cannot return null.
   */
  public static LocalBasketRepository newInstance(
      Bus bus, ProductRepository productRepo, NumberFormat currencyFormatter) {
    return new LocalBasketRepository(bus, productRepo, currencyFormatter);
  }
}
