/*
 * Fills the ten injected fields of ColourDetailFragment, taking each from its own Provider. The
 * constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs. injectMembers calls get() on every provider once per call and hands each result to the
 * matching static setter in a fixed order. The setters assign the fragment's package-private
 * fields directly, so this class must stay in the fragment's package, and making any of those
 * fields private would stop it compiling. Adding or removing an @Inject field on the fragment
 * needs a matching provider field, constructor parameter, create parameter, injectMembers line and
 * setter here.
 */
package com.norsazo.cooper.colour;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.ColourReproductionWarning;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.visualizer.CompatibilityManager;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourDetailFragment_MembersInjector implements MembersInjector<ColourDetailFragment> {
  /**
   * One provider per injected field; these fields are final and are set only by the constructor.
   */
  private final Provider<CompatibilityManager> compatibilityManagerProvider;

  private final Provider<ColourDataRepository> colourRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<SharingService> sharingServiceProvider;

  private final Provider<ColourReproductionWarning> reproductionWarningProvider;

  private final Provider<InterfaceStyle> interfaceStyleProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  /**
   * Each provider has a distinct type, so passing arguments in the wrong order fails to compile.
   */
  public ColourDetailFragment_MembersInjector(
      Provider<CompatibilityManager> compatibilityManagerProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SharingService> sharingServiceProvider,
      Provider<ColourReproductionWarning> reproductionWarningProvider,
      Provider<InterfaceStyle> interfaceStyleProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider) {
    // Providers are stored as given, with no null check at this point.
    this.compatibilityManagerProvider = compatibilityManagerProvider;
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.sharingServiceProvider = sharingServiceProvider;
    this.reproductionWarningProvider = reproductionWarningProvider;
    this.interfaceStyleProvider = interfaceStyleProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
  }

  /**
   * Same as calling the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<ColourDetailFragment> create(
      Provider<CompatibilityManager> compatibilityManagerProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SharingService> sharingServiceProvider,
      Provider<ColourReproductionWarning> reproductionWarningProvider,
      Provider<InterfaceStyle> interfaceStyleProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider) {
    return new ColourDetailFragment_MembersInjector(
        compatibilityManagerProvider,
        colourRepositoryProvider,
        productRepositoryProvider,
        savedItemsRepositoryProvider,
        shoppingBasketProvider,
        dataLocalizationProvider,
        sharingServiceProvider,
        reproductionWarningProvider,
        interfaceStyleProvider,
        typefaceRepositoryProvider);
  }

  /**
   * Every call asks each provider again, so whether fragments share instances depends on how each
   * provider is scoped. If a provider throws, the fields after it in this order stay unset.
   */
  @Override
  public void injectMembers(ColourDetailFragment instance) {
    // compatibilityManager is injected first, although the fragment declares it last.
    injectCompatibilityManager(instance, compatibilityManagerProvider.get());
    injectColourRepository(instance, colourRepositoryProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectShoppingBasket(instance, shoppingBasketProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectSharingService(instance, sharingServiceProvider.get());
    injectReproductionWarning(instance, reproductionWarningProvider.get());
    injectInterfaceStyle(instance, interfaceStyleProvider.get());
    injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
  }

  /**
   * The static setters let a single field be assigned without touching the other providers, for
   * example to put a replacement object into a fragment.
   */
  public static void injectCompatibilityManager(
      ColourDetailFragment instance, CompatibilityManager compatibilityManager) {
    instance.compatibilityManager = compatibilityManager;
  }

  public static void injectColourRepository(
      ColourDetailFragment instance, ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectProductRepository(
      ColourDetailFragment instance, ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectSavedItemsRepository(
      ColourDetailFragment instance, SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectShoppingBasket(
      ColourDetailFragment instance, ShoppingBasket shoppingBasket) {
    instance.shoppingBasket = shoppingBasket;
  }

  public static void injectDataLocalization(
      ColourDetailFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSharingService(
      ColourDetailFragment instance, SharingService sharingService) {
    instance.sharingService = sharingService;
  }

  public static void injectReproductionWarning(
      ColourDetailFragment instance, ColourReproductionWarning reproductionWarning) {
    instance.reproductionWarning = reproductionWarning;
  }

  public static void injectInterfaceStyle(
      ColourDetailFragment instance, InterfaceStyle interfaceStyle) {
    instance.interfaceStyle = interfaceStyle;
  }

  /**
   * Last in the injectMembers order; like every setter here, it overwrites whatever the field
   * already held.
   */
  public static void injectTypefaceRepository(
      ColourDetailFragment instance, TypefaceRepository typefaceRepository) {
    instance.typefaceRepository = typefaceRepository;
  }
}
