/*
 * Fills the activity's injected fields from Dagger providers. The first five belong to
 * BaseActivity and are set through BaseActivity_MembersInjector's static methods. This class
 * writes the localization and colour repository fields itself. Each call to injectMembers asks
 * every provider once, so each field gets one value per injection.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenColourActivity_MembersInjector
    implements MembersInjector<FullScreenColourActivity> {
  /**
   * The injector holds the providers rather than their values, so every injection asks them again.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<ColourDataRepository> colourRepoProvider;

  /**
   * The argument order here must match the order create passes them in; several of the seven
   * parameters could be swapped without a type error only if their types matched, and here every
   * type differs.
   */
  public FullScreenColourActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.colourRepoProvider = colourRepoProvider;
  }

  /**
   * Fills the base-class fields first, then the two fields declared in FullScreenColourActivity.
   */
  @Override
  public void injectMembers(FullScreenColourActivity instance) {
    BaseActivity_MembersInjector.injectSavedItemsRepository(
        instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(
        instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(
        instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(
        instance, accountControllerProvider.get());
    com.norsazo.cooper.colour.FullScreenColourActivity_MembersInjector.injectDataLocalization(
        instance, dataLocalizationProvider.get());
    com.norsazo.cooper.colour.FullScreenColourActivity_MembersInjector.injectColourRepo(
        instance, colourRepoProvider.get());
  }

  /**
   * Static factory with the same parameters, in the same order, as the constructor.
   */
  public static MembersInjector<FullScreenColourActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    return new FullScreenColourActivity_MembersInjector(
        savedItemsRepositoryProvider,
        shoppingBasketProvider,
        localBasketRepositoryProvider,
        typefaceRepositoryProvider,
        accountControllerProvider,
        dataLocalizationProvider,
        colourRepoProvider);
  }

  /**
   * Writes the package-visible field directly, so it must not become private.
   */
  public static void injectDataLocalization(
      FullScreenColourActivity instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  /**
   * Same rule as above for the colour repository field.
   */
  public static void injectColourRepo(
      FullScreenColourActivity instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }
}
