/*
 * Dagger factory that builds a UriFactory from the injected commerce domain string.
 */
package com.norsazo.cooper.commerce;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UriFactory_Factory implements Factory<UriFactory> {
  private final Provider<String> commerceDomainProvider;

  public UriFactory_Factory(Provider<String> commerceDomainProvider) {
    this.commerceDomainProvider = commerceDomainProvider;
  }

  @Override
  public UriFactory get() {
    // Each call reads the domain from the provider and returns a new UriFactory; this class keeps
    // no instance.
    return newInstance(commerceDomainProvider.get());
  }

  public static UriFactory_Factory create(Provider<String> commerceDomainProvider) {
    return new UriFactory_Factory(commerceDomainProvider);
  }

  public static UriFactory newInstance(String commerceDomain) {
    return new UriFactory(commerceDomain);
  }
}
