/*
 * Fills LaunchingActivity's injected fields. Five values go through BaseActivity_MembersInjector's
 * static methods, and the Bus and CompatibilityManager are assigned directly to the activity's
 * package-visible fields. Every injectMembers call takes a fresh get() from all seven providers,
 * so whether two activities share an instance depends on how each provider is scoped. The
 * superclass fields are set before the two fields LaunchingActivity declares itself.
 */
package com.norsazo.cooper.visualizer;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchingActivity_MembersInjector implements MembersInjector<LaunchingActivity> {
  /**
   * One provider per injected field. The constructor and create() take them in this same order.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<Bus> busProvider;
  private final Provider<CompatibilityManager> compatibilityManagerProvider;

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public LaunchingActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<Bus> busProvider,
      Provider<CompatibilityManager> compatibilityManagerProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.busProvider = busProvider;
    this.compatibilityManagerProvider = compatibilityManagerProvider;
  }

  /**
   * Static entry point that forwards to the constructor and returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<LaunchingActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<Bus> busProvider,
      Provider<CompatibilityManager> compatibilityManagerProvider) {
    return new LaunchingActivity_MembersInjector(
        savedItemsRepositoryProvider,
        shoppingBasketProvider,
        localBasketRepositoryProvider,
        typefaceRepositoryProvider,
        accountControllerProvider,
        busProvider,
        compatibilityManagerProvider);
  }

  @Override
  public void injectMembers(LaunchingActivity instance) {
    // The base-class fields are set through BaseActivity_MembersInjector rather than directly, so
    // this class does not depend on how BaseActivity declares them.
    BaseActivity_MembersInjector.injectSavedItemsRepository(
        instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(
        instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(
        instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    // Direct assignment works because the activity's fields are package-private and this class is
    // in the same package.
    injectBus(instance, busProvider.get());
    injectCompatibilityManager(instance, compatibilityManagerProvider.get());
  }

  /**
   * Static, so a caller can set the field without an injector instance or a provider.
   */
  public static void injectBus(LaunchingActivity instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Until this runs, the activity's compatibilityManager is null.
   */
  public static void injectCompatibilityManager(
      LaunchingActivity instance, CompatibilityManager compatibilityManager) {
    instance.compatibilityManager = compatibilityManager;
  }
}
