/*
 * Fills the injectable fields of MonitoredHTMLViewActivity from Dagger providers. Seven providers
 * are held without being called; each injectMembers call asks every provider for one value, sets
 * the five fields declared on the base activity through BaseActivity_MembersInjector, and then
 * sets the activity's own cookieJar and sessionManager. Whether two injected activities share an
 * instance depends only on how each provider is scoped.
 */
package com.norsazo.cooper.infrastructure.network;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitoredHTMLViewActivity_MembersInjector implements MembersInjector<MonitoredHTMLViewActivity> {
  /**
   * Holds one provider per injected field; get() is called on each of them at every injectMembers
   * call, not once here.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<CookieJar> cookieJarProvider;
  private final Provider<SessionHandler> sessionManagerProvider;

  /**
   * Stores the providers only, so no dependency is created until injectMembers runs.
   */
  public MonitoredHTMLViewActivity_MembersInjector(Provider<SavedItemsRepository> savedItemsRepositoryProvider, Provider<ShoppingBasket> shoppingBasketProvider, Provider<LocalBasketRepository> localBasketRepositoryProvider, Provider<TypefaceRepository> typefaceRepositoryProvider, Provider<AccountController> accountControllerProvider, Provider<CookieJar> cookieJarProvider, Provider<SessionHandler> sessionManagerProvider) {  
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Same result as the constructor, exposed as a static factory that returns the MembersInjector
   * interface type.
   */
  public static MembersInjector<MonitoredHTMLViewActivity> create(Provider<SavedItemsRepository> savedItemsRepositoryProvider, Provider<ShoppingBasket> shoppingBasketProvider, Provider<LocalBasketRepository> localBasketRepositoryProvider, Provider<TypefaceRepository> typefaceRepositoryProvider, Provider<AccountController> accountControllerProvider, Provider<CookieJar> cookieJarProvider, Provider<SessionHandler> sessionManagerProvider) {  
      return new MonitoredHTMLViewActivity_MembersInjector(savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, cookieJarProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(MonitoredHTMLViewActivity instance) {
    // Base-activity fields are assigned first, in the same order as the provider fields, through
    // the base activity's own static setters.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    // The activity's own fields are assigned last; calling injectMembers again replaces both
    // values with fresh ones from the providers.
    injectCookieJar(instance, cookieJarProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Sets a single field directly, which works because cookieJar is package-visible and this class
   * lives in the same package.
   */
  public static void injectCookieJar(MonitoredHTMLViewActivity instance, CookieJar cookieJar) {
    instance.cookieJar = cookieJar;
  }

  public static void injectSessionManager(MonitoredHTMLViewActivity instance, SessionHandler sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
