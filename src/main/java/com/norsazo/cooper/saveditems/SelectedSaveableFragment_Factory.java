/*
 * Builds SelectedSaveableFragment instances for Dagger, taking the Bus and ColourDataRepository
 * from their providers on each get(). The factory does no caching itself: each get() constructs a
 * new instance, and that instance registers itself on the bus again.
 */
package com.norsazo.cooper.saveditems;

import com.norsazo.colour.ColourDataRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedSaveableFragment_Factory implements Factory<SelectedSaveableFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  public SelectedSaveableFragment_Factory(
      Provider<Bus> busProvider, Provider<ColourDataRepository> colourRepoProvider) {
    this.busProvider = busProvider;
    this.colourRepoProvider = colourRepoProvider;
  }

  @Override
  public SelectedSaveableFragment get() {
    return newInstance(busProvider.get(), colourRepoProvider.get());
  }

  public static SelectedSaveableFragment_Factory create(
      Provider<Bus> busProvider, Provider<ColourDataRepository> colourRepoProvider) {
    return new SelectedSaveableFragment_Factory(busProvider, colourRepoProvider);
  }

  /**
   * Calls the constructor directly, so the new object is already registered on the given bus when
   * this returns.
   */
  public static SelectedSaveableFragment newInstance(Bus bus, ColourDataRepository colourRepo) {
    return new SelectedSaveableFragment(bus, colourRepo);
  }
}
