/*
 * Fills in the injected fields of PhotoAcquirerActivity. The five fields declared by BaseActivity
 * are set through the static helpers of BaseActivity_MembersInjector, and the activity's own bus
 * field is then set through injectBus. create only stores the providers, while each call to
 * injectMembers asks every provider for a value. injectBus assigns the package-private field
 * directly, which only works because this class is in the same package as the activity.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoAcquirerActivity_MembersInjector implements MembersInjector<PhotoAcquirerActivity> {
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  private final Provider<AccountController> accountControllerProvider;

  /**
   * The only dependency that belongs to the activity itself; the other five feed BaseActivity's
   * fields.
   */
  private final Provider<Bus> busProvider;

  public PhotoAcquirerActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<Bus> busProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PhotoAcquirerActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<Bus> busProvider) {
    return new PhotoAcquirerActivity_MembersInjector(savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, busProvider);
  }

  /**
   * Fields are filled in class-hierarchy order: the base class's dependencies first, then the
   * subclass's bus. A provider that throws stops the injection, and any fields after it stay
   * unset.
   */
  @Override
  public void injectMembers(PhotoAcquirerActivity instance) {
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Static, so bus can be assigned without building an injector first. It writes straight to the
   * package-private field.
   */
  public static void injectBus(PhotoAcquirerActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
