/*
 * Fills an OrderTestersActivity with the five BaseActivity dependencies and its own bus and
 * basket. The constructor and create store seven Providers, and injectMembers pulls one value from
 * each and writes it to the instance. It hands the inherited fields to the static methods of
 * BaseActivity_MembersInjector and sets the two fields declared on the activity through injectBus
 * and injectBasket.
 */
package com.norsazo.cooper.ordertesters;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTestersActivity_MembersInjector implements MembersInjector<OrderTestersActivity> {
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  /**
   * There are two ShoppingBasket providers: this one feeds the field declared on BaseActivity, and
   * basketProvider feeds the activity's own basket field.
   */
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<Bus> busProvider;
  /**
   * Kept separate from shoppingBasketProvider; whether both fields end up pointing at the same
   * basket is up to the two providers given.
   */
  private final Provider<ShoppingBasket> basketProvider;

  /**
   * Argument order matters: both ShoppingBasket providers have the same type, so swapping the
   * second and seventh arguments still compiles but fills the wrong fields.
   */
  public OrderTestersActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider, 
      Provider<ShoppingBasket> shoppingBasketProvider, 
      Provider<LocalBasketRepository> localBasketRepositoryProvider, 
      Provider<TypefaceRepository> typefaceRepositoryProvider, 
      Provider<AccountController> accountControllerProvider, 
      Provider<Bus> busProvider, 
      Provider<ShoppingBasket> basketProvider) {  
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.busProvider = busProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<OrderTestersActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider, 
      Provider<ShoppingBasket> shoppingBasketProvider, 
      Provider<LocalBasketRepository> localBasketRepositoryProvider, 
      Provider<TypefaceRepository> typefaceRepositoryProvider, 
      Provider<AccountController> accountControllerProvider, 
      Provider<Bus> busProvider, 
      Provider<ShoppingBasket> basketProvider) {  
    return new OrderTestersActivity_MembersInjector(
        savedItemsRepositoryProvider, 
        shoppingBasketProvider, 
        localBasketRepositoryProvider, 
        typefaceRepositoryProvider, 
        accountControllerProvider, 
        busProvider, 
        basketProvider);
  }

  /**
   * Superclass fields are set first and the subclass's last, so by the time bus and basket are
   * assigned, every inherited dependency is already in place.
   */
  @Override
  public void injectMembers(OrderTestersActivity instance) {  
    BaseActivity_MembersInjector.injectSavedItemsRepository(
        instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(
        instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(
        instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(
        instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(
        instance, accountControllerProvider.get());
    // Being static, injectBus and injectBasket can be called without an injector instance.
    injectBus(instance, busProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBus(OrderTestersActivity instance, Bus bus) {  
    instance.bus = bus;
  }

  public static void injectBasket(
      OrderTestersActivity instance, ShoppingBasket basket) {  
    instance.basket = basket;
  }
}
