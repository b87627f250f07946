/*
 * Fills the dependency fields of a SavedItemsListFragment from seven providers: the event Bus, the
 * colour, product and saved-items repositories, data localization, the shopping basket and the
 * shared SelectedSaveableFragment. injectMembers resolves each provider once and writes the value
 * straight into the matching field, so those fields must be visible within this package and not
 * private. The static inject methods let a caller set any one field on its own.
 */
package com.norsazo.cooper.saveditems;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedItemsListFragment_MembersInjector
    implements MembersInjector<SavedItemsListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<ColourDataRepository> colourRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<ShoppingBasket> basketProvider;

  private final Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider;

  /**
   * Providers are stored, not resolved, and nothing is fetched until injectMembers runs.
   */
  public SavedItemsListFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ShoppingBasket> basketProvider,
      Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider) {
    this.busProvider = busProvider;
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.basketProvider = basketProvider;
    this.selectedSaveableFragmentProvider = selectedSaveableFragmentProvider;
  }

  /**
   * All seven provider types differ, so passing them in the wrong order fails to compile instead
   * of wiring the wrong field.
   */
  public static MembersInjector<SavedItemsListFragment> create(
      Provider<Bus> busProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ShoppingBasket> basketProvider,
      Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider) {
    return new SavedItemsListFragment_MembersInjector(
        busProvider,
        colourRepositoryProvider,
        productRepositoryProvider,
        savedItemsRepositoryProvider,
        dataLocalizationProvider,
        basketProvider,
        selectedSaveableFragmentProvider);
  }

  /**
   * Fields are assigned in a fixed order, bus first and selectedSaveableFragment last. If a
   * provider throws, the fields before it stay set and the fields after it keep their old values.
   * Each call fetches every provider again, so injecting the same fragment twice replaces all
   * seven fields.
   */
  @Override
  public void injectMembers(SavedItemsListFragment instance) {
    injectBus(instance, busProvider.get());
    injectColourRepository(instance, colourRepositoryProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectBasket(instance, basketProvider.get());
    // SelectedSaveableFragment is marked @Singleton. When its provider honours that scope, every
    // list fragment gets the same holder and shares the Fragment it buffers.
    injectSelectedSaveableFragment(instance, selectedSaveableFragmentProvider.get());
  }

  /**
   * Plain field writes with no null checks, so whatever the provider returned is stored as it is.
   */
  public static void injectBus(SavedItemsListFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectColourRepository(
      SavedItemsListFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectProductRepository(
      SavedItemsListFragment instance, ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectSavedItemsRepository(
      SavedItemsListFragment instance,
      SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectDataLocalization(
      SavedItemsListFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectBasket(
      SavedItemsListFragment instance, ShoppingBasket basket) {
    instance.basket = basket;
  }

  public static void injectSelectedSaveableFragment(
      SavedItemsListFragment instance,
      SelectedSaveableFragment selectedSaveableFragment) {
    instance.selectedSaveableFragment = selectedSaveableFragment;
  }
}
