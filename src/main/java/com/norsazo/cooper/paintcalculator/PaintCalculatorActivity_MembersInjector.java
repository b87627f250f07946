/*
 * Fills the injected fields of PaintCalculatorActivity from providers. injectMembers sets five
 * base activity fields through BaseActivity_MembersInjector, then sets the calculator and unit
 * type through this class's own static setters. Each provider's get is called once per injection,
 * in field order, so the scoping each provider applies decides whether repeated injections share
 * one PaintCalculator. The static setters assign package-visible fields directly, which is why the
 * activity's @Inject fields are not private.
 */
package com.norsazo.cooper.paintcalculator;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaintCalculatorActivity_MembersInjector implements MembersInjector<PaintCalculatorActivity> {
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  private final Provider<AccountController> accountControllerProvider;

  private final Provider<PaintCalculator> paintCalculatorProvider;

  private final Provider<PaintCalculator.UnitType> unitTypeProvider;

  /**
   * Holds one provider per injected field; no values are fetched until injectMembers runs.
   */
  public PaintCalculatorActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<PaintCalculator> paintCalculatorProvider,
      Provider<PaintCalculator.UnitType> unitTypeProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.paintCalculatorProvider = paintCalculatorProvider;
    this.unitTypeProvider = unitTypeProvider;
  }

  /**
   * Static factory taking the same parameters, in the same order, as the constructor.
   */
  public static MembersInjector<PaintCalculatorActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<PaintCalculator> paintCalculatorProvider,
      Provider<PaintCalculator.UnitType> unitTypeProvider) {
    return new PaintCalculatorActivity_MembersInjector(savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, paintCalculatorProvider, unitTypeProvider);
  }

  @Override
  public void injectMembers(PaintCalculatorActivity instance) {
    // Base class fields come first, then this activity's own two fields.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    injectPaintCalculator(instance, paintCalculatorProvider.get());
    injectUnitType(instance, unitTypeProvider.get());
  }

  /**
   * Assigns the field directly, so it can be used alone when only this field needs setting.
   */
  public static void injectPaintCalculator(PaintCalculatorActivity instance,
      PaintCalculator paintCalculator) {
    instance.paintCalculator = paintCalculator;
  }

  public static void injectUnitType(PaintCalculatorActivity instance,
      PaintCalculator.UnitType unitType) {
    instance.unitType = unitType;
  }
}
