/*
 * Fills the five injected fields of a BaseActivity from providers stored at construction. Each
 * injectMembers call takes one value from each provider and assigns them in a fixed order: saved
 * items, shopping basket, local basket, typeface, then account controller. The static inject
 * methods write the fields directly, which compiles because those fields are package-private or
 * protected and this class is in the activity's package. Each of them can also be called alone to
 * set a single field.
 */
package com.norsazo.cooper.base;

import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector
    implements MembersInjector<BaseActivity> {
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  private final Provider<AccountController> accountControllerProvider;

  public BaseActivity_MembersInjector(Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, returned as
   * MembersInjector<BaseActivity>.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider) {
    return new BaseActivity_MembersInjector(
        savedItemsRepositoryProvider,
        shoppingBasketProvider,
        localBasketRepositoryProvider,
        typefaceRepositoryProvider,
        accountControllerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Every injection calls get() on each provider, so whether activities share an instance
    // depends on how that provider supplies values.
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectShoppingBasket(instance, shoppingBasketProvider.get());
    injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    injectAccountController(instance, accountControllerProvider.get());
  }

  public static void injectSavedItemsRepository(BaseActivity instance,
      SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectShoppingBasket(BaseActivity instance,
      ShoppingBasket shoppingBasket) {
    instance.shoppingBasket = shoppingBasket;
  }

  public static void injectLocalBasketRepository(BaseActivity instance,
      LocalBasketRepository localBasketRepository) {
    instance.localBasketRepository = localBasketRepository;
  }

  public static void injectTypefaceRepository(BaseActivity instance,
      TypefaceRepository typefaceRepository) {
    instance.typefaceRepository = typefaceRepository;
  }

  public static void injectAccountController(BaseActivity instance,
      AccountController accountController) {
    instance.accountController = accountController;
  }
}
