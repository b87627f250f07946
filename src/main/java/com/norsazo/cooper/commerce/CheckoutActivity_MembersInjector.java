/*
 * Fills the injected fields of a CheckoutActivity from eight providers. Five of them go to fields
 * declared on BaseActivity through BaseActivity_MembersInjector, and three go to the activity's
 * own bus, accountController and onlineBasketController fields. Each injectMembers call takes one
 * get() from every provider, so whether an instance is shared is decided by the providers. There
 * are two AccountController providers because BaseActivity and CheckoutActivity each declare a
 * field of that type.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutActivity_MembersInjector implements MembersInjector<CheckoutActivity> {
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<Bus> busProvider;
  /**
   * Feeds the CheckoutActivity accountController field, while accountControllerProvider feeds the
   * BaseActivity one. With a singleton binding, as provideAccountController is, both yield the
   * same instance.
   */
  private final Provider<AccountController> accountControllerProvider2;
  private final Provider<OnlineBasketController> onlineBasketControllerProvider;

  /**
   * Each provider is stored unresolved and is called only inside injectMembers.
   */
  public CheckoutActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<Bus> busProvider,
      Provider<AccountController> accountControllerProvider2,
      Provider<OnlineBasketController> onlineBasketControllerProvider) {  
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.busProvider = busProvider;
    this.accountControllerProvider2 = accountControllerProvider2;
    this.onlineBasketControllerProvider = onlineBasketControllerProvider;
  }

  /**
   * Takes the same parameter order as the constructor. Swapping two same-typed providers, such as
   * the two AccountController ones, still compiles but assigns them to the other field.
   */
  public static MembersInjector<CheckoutActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<Bus> busProvider,
      Provider<AccountController> accountControllerProvider2,
      Provider<OnlineBasketController> onlineBasketControllerProvider) {  
      return new CheckoutActivity_MembersInjector(
          savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, busProvider, accountControllerProvider2, onlineBasketControllerProvider);
  }

  @Override
  public void injectMembers(CheckoutActivity instance) {  
    // Superclass fields are filled first, then this class's own, following the class hierarchy.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());

    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());

    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());

    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());

    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());

    // The remaining three calls use the static setters below rather than assigning fields inline.
    injectBus(instance, busProvider.get());

    injectAccountController(instance, accountControllerProvider2.get());

    injectOnlineBasketController(instance, onlineBasketControllerProvider.get());

  }

  /**
   * The static setters write the package-visible fields directly, so they only work from this
   * package. For the same reason, the fields cannot be private.
   */
  public static void injectBus(CheckoutActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAccountController(CheckoutActivity instance, AccountController accountController) {
    instance.accountController = accountController;
  }

  public static void injectOnlineBasketController(CheckoutActivity instance, OnlineBasketController onlineBasketController) {
    instance.onlineBasketController = onlineBasketController;
  }
}
