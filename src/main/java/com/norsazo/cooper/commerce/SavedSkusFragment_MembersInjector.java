/*
 * Fills the six @Inject fields of SavedSkusFragment from one Provider each. injectMembers takes a
 * value from every provider and assigns it through a static per-field method that writes the
 * package-visible field directly. The fragment's onCreate registers with bus, so injection must
 * run before it.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.saveditems.SelectedSaveableFragment;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedSkusFragment_MembersInjector implements MembersInjector<SavedSkusFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches its values again.
   */
  private final Provider<Bus> busProvider;

  private final Provider<LocalBasketRepository> basketRepositoryProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<ColourDataRepository> colourDataRepoProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider;

  /**
   * Stores the providers unchecked; a null one fails only when injectMembers calls get on it.
   */
  public SavedSkusFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<LocalBasketRepository> basketRepositoryProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourDataRepository> colourDataRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider) {
    this.busProvider = busProvider;
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.productRepoProvider = productRepoProvider;
    this.colourDataRepoProvider = colourDataRepoProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.selectedSaveableFragmentProvider = selectedSaveableFragmentProvider;
  }

  public static MembersInjector<SavedSkusFragment> create(Provider<Bus> busProvider,
      Provider<LocalBasketRepository> basketRepositoryProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourDataRepository> colourDataRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider) {
    return new SavedSkusFragment_MembersInjector(busProvider, basketRepositoryProvider, productRepoProvider, colourDataRepoProvider, dataLocalizationProvider, selectedSaveableFragmentProvider);
  }

  @Override
  public void injectMembers(SavedSkusFragment instance) {
    // Fields are set in this fixed order; if a provider throws, earlier fields stay set and later
    // ones keep their previous values.
    injectBus(instance, busProvider.get());
    injectBasketRepository(instance, basketRepositoryProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectColourDataRepo(instance, colourDataRepoProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectSelectedSaveableFragment(instance, selectedSaveableFragmentProvider.get());
  }

  /**
   * Static per-field injectors let a caller set one dependency directly; the value is stored as
   * given, null included.
   */
  public static void injectBus(SavedSkusFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectBasketRepository(SavedSkusFragment instance,
      LocalBasketRepository basketRepository) {
    instance.basketRepository = basketRepository;
  }

  public static void injectProductRepo(SavedSkusFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  public static void injectColourDataRepo(SavedSkusFragment instance,
      ColourDataRepository colourDataRepo) {
    instance.colourDataRepo = colourDataRepo;
  }

  public static void injectDataLocalization(SavedSkusFragment instance,
      DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSelectedSaveableFragment(SavedSkusFragment instance,
      SelectedSaveableFragment selectedSaveableFragment) {
    instance.selectedSaveableFragment = selectedSaveableFragment;
  }
}
