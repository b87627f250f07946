/*
 * Sets NearestColoursListFragment's two injected fields, dataLocalization and colourRepo, with one
 * value from each provider per injectMembers call. Both must be set before the fragment's onCreate
 * looks up colours in colourRepo and passes dataLocalization to its adapter.
 */
package com.norsazo.cooper.visualizer;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearestColoursListFragment_MembersInjector implements MembersInjector<NearestColoursListFragment> {
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<ColourDataRepository> colourRepoProvider;

  public NearestColoursListFragment_MembersInjector(
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.colourRepoProvider = colourRepoProvider;
  }

  /**
   * Static entry point that forwards both providers to the constructor.
   */
  public static MembersInjector<NearestColoursListFragment> create(
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    return new NearestColoursListFragment_MembersInjector(
        dataLocalizationProvider, colourRepoProvider);
  }

  /**
   * Each call takes fresh values from both providers. The two fields do not depend on each other,
   * so their order has no effect.
   */
  @Override
  public void injectMembers(NearestColoursListFragment instance) {
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
  }

  /**
   * Static setter that writes the fragment's package-private field directly.
   */
  public static void injectDataLocalization(
      NearestColoursListFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  /**
   * Until this runs, colourRepo is null and onCreate cannot resolve colour ids.
   */
  public static void injectColourRepo(
      NearestColoursListFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }
}
