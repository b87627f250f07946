/*
 * Fills NearestColoursActivity's injected fields. The five BaseActivity fields are set through
 * that class's static injection methods, then the activity's own colourRepository is assigned
 * directly. Every injectMembers call draws one value from each of the six providers, so whether
 * instances are shared depends on the providers' scoping.
 */
package com.norsazo.cooper.visualizer;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Generic over NearestColoursActivity, so it only injects that activity type.
 */
public final class NearestColoursActivity_MembersInjector implements MembersInjector<NearestColoursActivity> {
  /**
   * One provider per field. The constructor and create() take them in this same order.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<ColourDataRepository> colourRepositoryProvider;

  public NearestColoursActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ColourDataRepository> colourRepositoryProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.colourRepositoryProvider = colourRepositoryProvider;
  }

  /**
   * Static entry point that forwards the six providers to the constructor and returns the
   * interface type.
   */
  public static MembersInjector<NearestColoursActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ColourDataRepository> colourRepositoryProvider) {
    return new NearestColoursActivity_MembersInjector(
        savedItemsRepositoryProvider,
        shoppingBasketProvider,
        localBasketRepositoryProvider,
        typefaceRepositoryProvider,
        accountControllerProvider,
        colourRepositoryProvider);
  }

  /**
   * Sets the superclass fields first, then the one field declared by NearestColoursActivity.
   */
  @Override
  public void injectMembers(NearestColoursActivity instance) {
    BaseActivity_MembersInjector.injectSavedItemsRepository(
        instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(
        instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(
        instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    // The activity's colourRepository is null until this line runs.
    injectColourRepository(instance, colourRepositoryProvider.get());
  }

  /**
   * Writes the package-private field directly. This works only while the field stays visible
   * within this package.
   */
  public static void injectColourRepository(
      NearestColoursActivity instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }
}
