/*
 * Builds a ShoppingBasket from a PriceRepository, a NumberFormat for currency and a
 * ColourDataRepository. Each get() resolves all three from their providers in that order and
 * passes them to the module's provideShoppingBasket, whose result must be non-null. Nothing is
 * cached in this class, so every get() resolves the three dependencies and asks the module for a
 * basket again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.ordertesters.PriceRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideShoppingBasketFactory
    implements Factory<ShoppingBasket> {
  private final InfrastructureModule module;

  private final Provider<PriceRepository> priceRepoProvider;

  /**
   * Resolved per get() and passed to the module as the formatter for currency values.
   */
  private final Provider<NumberFormat> currencyFormatterProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  public InfrastructureModule_ProvideShoppingBasketFactory(
      InfrastructureModule module,
      Provider<PriceRepository> priceRepoProvider,
      Provider<NumberFormat> currencyFormatterProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    this.module = module;
    this.priceRepoProvider = priceRepoProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.colourRepoProvider = colourRepoProvider;
  }

  @Override
  public ShoppingBasket get() {
    // The arguments are evaluated left to right, so prices are resolved first, then the formatter,
    // then colour data, all before the module is called.
    return provideShoppingBasket(module, priceRepoProvider.get(), currencyFormatterProvider.get(), colourRepoProvider.get());
  }

  public static InfrastructureModule_ProvideShoppingBasketFactory create(
      InfrastructureModule module,
      Provider<PriceRepository> priceRepoProvider,
      Provider<NumberFormat> currencyFormatterProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    return new InfrastructureModule_ProvideShoppingBasketFactory(module, priceRepoProvider, currencyFormatterProvider, colourRepoProvider);
  }

  /**
   * Takes already-resolved dependencies; checkNotNullFromProvides throws if the module returns a
   * null basket.
   */
  public static ShoppingBasket provideShoppingBasket(InfrastructureModule instance,
      PriceRepository priceRepo, NumberFormat currencyFormatter,
      ColourDataRepository colourRepo) {
    return Preconditions.checkNotNullFromProvides(instance.provideShoppingBasket(priceRepo, currencyFormatter, colourRepo));
  }
}
