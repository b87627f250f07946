/*
 * Builds the OnlineBasketController binding for the Dagger graph. It holds one provider for each
 * of the nine dependencies. On each get() it resolves all nine, in the order the module method
 * declares them, and passes them with the CommerceModule instance to
 * provideOnlineBasketController. The static create and provideOnlineBasketController methods let
 * callers build the factory, or a controller, without calling get(). The module method decides
 * which concrete controller comes back.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class CommerceModule_ProvideOnlineBasketControllerFactory implements Factory<OnlineBasketController> {
  /**
   * Receiver for the static provide call; the controller is built by this module's
   * provideOnlineBasketController, not by the factory.
   */
  private final CommerceModule module;

  private final Provider<AccountController> accountControllerProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<UriFactory> uriFactoryProvider;

  private final Provider<RestAdapter> restAdapterProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<SkuService> skuServiceProvider;

  private final Provider<Bus> busProvider;

  /**
   * Only stores the providers. No dependency is resolved until get(), so building the factory
   * creates none of the services.
   */
  public CommerceModule_ProvideOnlineBasketControllerFactory(
      CommerceModule module,
      Provider<AccountController> accountControllerProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<UriFactory> uriFactoryProvider,
      Provider<RestAdapter> restAdapterProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SkuService> skuServiceProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.accountControllerProvider = accountControllerProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.uriFactoryProvider = uriFactoryProvider;
    this.restAdapterProvider = restAdapterProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.productRepoProvider = productRepoProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.skuServiceProvider = skuServiceProvider;
    this.busProvider = busProvider;
  }

  @Override
  public OnlineBasketController get() {
    // Every provider is asked for a value on each call. A controller built twice therefore gets
    // whatever each provider yields at that moment: the same object for scoped bindings, a fresh
    // one otherwise.
    return provideOnlineBasketController(module, accountControllerProvider.get(), localBasketRepositoryProvider.get(), uriFactoryProvider.get(), restAdapterProvider.get(), cookieJarProvider.get(), productRepoProvider.get(), colourRepoProvider.get(), skuServiceProvider.get(), busProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, so the graph can obtain the factory
   * through a method call.
   */
  public static CommerceModule_ProvideOnlineBasketControllerFactory create(
      CommerceModule module,
      Provider<AccountController> accountControllerProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<UriFactory> uriFactoryProvider,
      Provider<RestAdapter> restAdapterProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SkuService> skuServiceProvider,
      Provider<Bus> busProvider) {
    return new CommerceModule_ProvideOnlineBasketControllerFactory(module, accountControllerProvider, localBasketRepositoryProvider, uriFactoryProvider, restAdapterProvider, cookieJarProvider, productRepoProvider, colourRepoProvider, skuServiceProvider, busProvider);
  }

  public static OnlineBasketController provideOnlineBasketController(CommerceModule instance,
      AccountController accountController, LocalBasketRepository localBasketRepository,
      UriFactory uriFactory, RestAdapter restAdapter, CookieJar cookieJar,
      ProductRepository productRepo, ColourDataRepository colourRepo, SkuService skuService,
      Bus bus) {
    // A null from the module shows up here as a NullPointerException from
    // checkNotNullFromProvides, so it never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideOnlineBasketController(accountController, localBasketRepository, uriFactory, restAdapter, cookieJar, productRepo, colourRepo, skuService, bus));
  }
}
