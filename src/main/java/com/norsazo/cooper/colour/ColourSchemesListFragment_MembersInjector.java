/*
 * Sets the fragment's two injected fields from Dagger providers. injectMembers takes one value
 * from each provider and writes it straight into package-visible fields, which is why those fields
 * cannot be private.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourSchemesListFragment_MembersInjector
    implements MembersInjector<ColourSchemesListFragment> {
  private final Provider<ColourDataRepository> colourRepositoryProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;

  public ColourSchemesListFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  @Override
  public void injectMembers(ColourSchemesListFragment instance) {
    com.norsazo.cooper.colour.ColourSchemesListFragment_MembersInjector.injectColourRepository(
        instance, colourRepositoryProvider.get());
    com.norsazo.cooper.colour.ColourSchemesListFragment_MembersInjector.injectDataLocalization(
        instance, dataLocalizationProvider.get());
  }

  public static MembersInjector<ColourSchemesListFragment> create(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new ColourSchemesListFragment_MembersInjector(
        colourRepositoryProvider, dataLocalizationProvider);
  }

  /**
   * The field writes are static so they can be used without an injector instance.
   */
  public static void injectColourRepository(
      ColourSchemesListFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectDataLocalization(
      ColourSchemesListFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }
}
