/*
 * Fills the five @Inject fields of ColourSchemeDetailFragment from providers that are held since
 * construction. injectMembers asks each provider for one value per call and assigns it through the
 * matching static setter. This has to happen before the fragment's onCreate, which looks up the
 * base colour and scheme through colourRepository.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourSchemeDetailFragment_MembersInjector
    implements MembersInjector<ColourSchemeDetailFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call gets a fresh get() result.
   * Whether that is a new object or a shared one depends on how each provider is bound.
   */
  private final Provider<ColourDataRepository> colourRepositoryProvider;
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<SharingService> sharingServiceProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;

  public ColourSchemeDetailFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<SharingService> sharingServiceProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ShoppingBasket> shoppingBasketProvider) {
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.sharingServiceProvider = sharingServiceProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
  }

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ColourSchemeDetailFragment> create(
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<SharingService> sharingServiceProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ShoppingBasket> shoppingBasketProvider) {
    return new ColourSchemeDetailFragment_MembersInjector(
        colourRepositoryProvider,
        savedItemsRepositoryProvider,
        sharingServiceProvider,
        dataLocalizationProvider,
        shoppingBasketProvider);
  }

  @Override
  public void injectMembers(ColourSchemeDetailFragment instance) {
    // Fields are set in declaration order. If a provider throws, the fields before it are already
    // set and the later ones are left untouched.
    injectColourRepository(instance, colourRepositoryProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectSharingService(instance, sharingServiceProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectShoppingBasket(instance, shoppingBasketProvider.get());
  }

  /**
   * Each setter writes the field directly. This works only because the fragment's fields are
   * package-private and this class sits in the same package. A single field can also be set this
   * way without going through injectMembers.
   */
  public static void injectColourRepository(
      ColourSchemeDetailFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectSavedItemsRepository(
      ColourSchemeDetailFragment instance,
      SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectSharingService(
      ColourSchemeDetailFragment instance, SharingService sharingService) {
    instance.sharingService = sharingService;
  }

  public static void injectDataLocalization(
      ColourSchemeDetailFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectShoppingBasket(
      ColourSchemeDetailFragment instance, ShoppingBasket shoppingBasket) {
    instance.shoppingBasket = shoppingBasket;
  }
}
