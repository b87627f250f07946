/*
 * Fills a ConnectFragment's socialInteractions and accountControllerFactory fields from two held
 * providers. injectMembers asks each provider once per call and assigns the results. The static
 * inject methods write a supplied value straight into the field, so each field can be set on its
 * own.
 */
package com.norsazo.cooper.connect;

import com.norsazo.cooper.account.AccountControllerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectFragment_MembersInjector implements MembersInjector<ConnectFragment> {
  private final Provider<SocialInteractions> socialInteractionsProvider;

  private final Provider<AccountControllerFactory> accountControllerFactoryProvider;

  public ConnectFragment_MembersInjector(
      Provider<SocialInteractions> socialInteractionsProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider) {
    this.socialInteractionsProvider = socialInteractionsProvider;
    this.accountControllerFactoryProvider = accountControllerFactoryProvider;
  }

  public static MembersInjector<ConnectFragment> create(
      Provider<SocialInteractions> socialInteractionsProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider) {
    return new ConnectFragment_MembersInjector(
        socialInteractionsProvider, accountControllerFactoryProvider);
  }

  @Override
  public void injectMembers(ConnectFragment instance) {
    // The fragment reads both fields only after its onViewCreated injection call. This assignment
    // order therefore has no visible effect on it.
    injectSocialInteractions(instance, socialInteractionsProvider.get());
    injectAccountControllerFactory(instance, accountControllerFactoryProvider.get());
  }

  /**
   * Package-level field access means this class must stay in the same package as ConnectFragment.
   */
  public static void injectSocialInteractions(
      ConnectFragment instance, SocialInteractions socialInteractions) {
    instance.socialInteractions = socialInteractions;
  }

  public static void injectAccountControllerFactory(
      ConnectFragment instance, AccountControllerFactory accountControllerFactory) {
    instance.accountControllerFactory = accountControllerFactory;
  }
}
