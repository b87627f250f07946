/*
 * Fills a StripeSchemeFragment's colourRepository and dataLocalization fields from two Dagger
 * providers. create wraps both providers in an injector. injectMembers asks each provider for a
 * value at that moment and passes it to the static method for that field, repository first and
 * then localization. The static methods only assign the field, so each can also set its field on
 * an instance without going through the providers.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StripeSchemeFragment_MembersInjector
    implements MembersInjector<StripeSchemeFragment> {
  private final Provider<ColourDataRepository> colourRepositoryProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;

  public StripeSchemeFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  @Override
  public void injectMembers(StripeSchemeFragment instance) {
    // get runs on every injection, so whether fragments share one repository instance depends on
    // how the provider is bound, not on this class.
    com.norsazo.cooper.colour.StripeSchemeFragment_MembersInjector.injectColourRepository(
        instance, colourRepositoryProvider.get());
    com.norsazo.cooper.colour.StripeSchemeFragment_MembersInjector.injectDataLocalization(
        instance, dataLocalizationProvider.get());
  }

  public static MembersInjector<StripeSchemeFragment> create(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new StripeSchemeFragment_MembersInjector(
        colourRepositoryProvider, dataLocalizationProvider);
  }

  public static void injectColourRepository(
      StripeSchemeFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectDataLocalization(
      StripeSchemeFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }
}
