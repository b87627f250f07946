/*
 * Fills ColourSchemesFragment's colourRepository and dataLocalization fields from providers held
 * since construction, calling each provider once per injectMembers call. This must run before
 * onViewCreated, which reads both fields when a colour id of zero or more was passed.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourSchemesFragment_MembersInjector
    implements MembersInjector<ColourSchemesFragment> {
  private final Provider<ColourDataRepository> colourRepositoryProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;

  public ColourSchemesFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  public static MembersInjector<ColourSchemesFragment> create(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new ColourSchemesFragment_MembersInjector(
        colourRepositoryProvider, dataLocalizationProvider);
  }

  @Override
  public void injectMembers(ColourSchemesFragment instance) {
    // Repository first, then localization. A provider that throws leaves the fields after it
    // unset.
    injectColourRepository(instance, colourRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
  }

  /**
   * The static setters assign package-private fields directly, so they work only from within this
   * package.
   */
  public static void injectColourRepository(
      ColourSchemesFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectDataLocalization(
      ColourSchemesFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }
}
