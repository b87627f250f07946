/*
 * Creates ScrapbookDataController instances for Dagger from six providers. get() pulls a value
 * from each provider at call time and passes them to newInstance in constructor order. create is
 * the static entry point for building the factory, and newInstance is a plain constructor call, so
 * the controller's own argument check still runs there.
 */
package com.norsazo.cooper.scrapbook;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Stores providers rather than values, so nothing is resolved until get() is called.
 */
public final class ScrapbookDataController_Factory implements Factory<ScrapbookDataController> {
  private final Provider<ColourDataRepository> colourRepoProvider;
  private final Provider<ProductRepository> productRepoProvider;
  private final Provider<String> acceptLanguageProvider;
  private final Provider<RestAdapter> restAdapterProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<String> siteCodeProvider;

  public ScrapbookDataController_Factory(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<String> acceptLanguageProvider,
      Provider<RestAdapter> restAdapterProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<String> siteCodeProvider) {  
    this.colourRepoProvider = colourRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.acceptLanguageProvider = acceptLanguageProvider;
    this.restAdapterProvider = restAdapterProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.siteCodeProvider = siteCodeProvider;
  }

  @Override public ScrapbookDataController get() {  
    // Each call asks every provider again and builds a new controller. The argument order must
    // match the controller's constructor, because both String parameters share one type.
    return newInstance(colourRepoProvider.get(), productRepoProvider.get(), acceptLanguageProvider.get(), restAdapterProvider.get(), accountControllerProvider.get(), siteCodeProvider.get());
  }

  public static ScrapbookDataController_Factory create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<String> acceptLanguageProvider,
      Provider<RestAdapter> restAdapterProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<String> siteCodeProvider) {  
    return new ScrapbookDataController_Factory(colourRepoProvider, productRepoProvider, acceptLanguageProvider, restAdapterProvider, accountControllerProvider, siteCodeProvider);
  }

  public static ScrapbookDataController newInstance(
      ColourDataRepository colourRepo,
      ProductRepository productRepo,
      String acceptLanguage,
      RestAdapter restAdapter,
      AccountController accountController,
      String siteCode) {  
    // Passes the arguments straight through, so an account controller of the wrong type fails with
    // the controller's IllegalArgumentException.
    return new ScrapbookDataController(colourRepo, productRepo, acceptLanguage, restAdapter, accountController, siteCode);
  }
}
