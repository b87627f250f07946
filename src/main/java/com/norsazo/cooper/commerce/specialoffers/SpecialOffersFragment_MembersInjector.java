/*
 * Fills the two injected fields of SpecialOffersFragment from providers. injectMembers asks each
 * provider for a value on every call, uriFactory first and then productRepo, and assigns them
 * straight to the fragment's package-visible fields.
 */
package com.norsazo.cooper.commerce.specialoffers;

import com.norsazo.cooper.commerce.UriFactory;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialOffersFragment_MembersInjector implements MembersInjector<SpecialOffersFragment> {
  private final Provider<UriFactory> uriFactoryProvider;
  private final Provider<ProductRepository> productRepoProvider;

  public SpecialOffersFragment_MembersInjector(Provider<UriFactory> uriFactoryProvider, Provider<ProductRepository> productRepoProvider) {  
    this.uriFactoryProvider = uriFactoryProvider;
    this.productRepoProvider = productRepoProvider;
  }

  public static MembersInjector<SpecialOffersFragment> create(Provider<UriFactory> uriFactoryProvider, Provider<ProductRepository> productRepoProvider) {  
      return new SpecialOffersFragment_MembersInjector(uriFactoryProvider, productRepoProvider);
  }

  @Override
  public void injectMembers(SpecialOffersFragment instance) {  
    injectUriFactory(instance, uriFactoryProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
  }

  /**
   * These static setters let a caller assign a ready value without going through a Provider.
   */
  public static void injectUriFactory(SpecialOffersFragment instance, UriFactory uriFactory) {
    instance.uriFactory = uriFactory;
  }

  public static void injectProductRepo(SpecialOffersFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }
}
