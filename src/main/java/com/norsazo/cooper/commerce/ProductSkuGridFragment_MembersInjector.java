/*
 * Fills the @Inject fields of ProductSkuGridFragment using Dagger's MembersInjector contract. It
 * keeps one Provider per field; injectMembers asks each provider for a value and passes it to a
 * static inject method that assigns the field directly. This works because those fields are
 * package-visible and this class sits in the same package. The fragment's onCreate already uses
 * productRepo, colourPickerHelper, webService and the adapter's dependencies, so injectMembers
 * must run before it.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.product.ColourPickerHelper;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class ProductSkuGridFragment_MembersInjector implements MembersInjector<ProductSkuGridFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call fetches values anew;
   * whether that yields the same objects is up to each provider.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<ColourPickerHelper> colourPickerHelperProvider;

  private final Provider<ColourDataRepository> colourDataRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<NumberFormat> currencyFormatterProvider;

  private final Provider<SkuService> webServiceProvider;

  /**
   * Stores the eight providers as given, without checks; a null provider fails only when
   * injectMembers calls get on it.
   */
  public ProductSkuGridFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourPickerHelper> colourPickerHelperProvider,
      Provider<ColourDataRepository> colourDataRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<NumberFormat> currencyFormatterProvider,
      Provider<SkuService> webServiceProvider) {
    this.busProvider = busProvider;
    this.productRepoProvider = productRepoProvider;
    this.colourPickerHelperProvider = colourPickerHelperProvider;
    this.colourDataRepositoryProvider = colourDataRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.webServiceProvider = webServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<ProductSkuGridFragment> create(Provider<Bus> busProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourPickerHelper> colourPickerHelperProvider,
      Provider<ColourDataRepository> colourDataRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<NumberFormat> currencyFormatterProvider,
      Provider<SkuService> webServiceProvider) {
    return new ProductSkuGridFragment_MembersInjector(busProvider, productRepoProvider, colourPickerHelperProvider, colourDataRepositoryProvider, dataLocalizationProvider, localBasketRepositoryProvider, currencyFormatterProvider, webServiceProvider);
  }

  @Override
  public void injectMembers(ProductSkuGridFragment instance) {
    // Fields are set one at a time in this fixed order; if a provider throws, the fields before it
    // stay set and the rest keep their previous values.
    injectBus(instance, busProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectColourPickerHelper(instance, colourPickerHelperProvider.get());
    injectColourDataRepository(instance, colourDataRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    injectWebService(instance, webServiceProvider.get());
  }

  /**
   * Each static injector assigns exactly one field, so a caller can set a single dependency
   * without any providers; the value is stored as given, null included.
   */
  public static void injectBus(ProductSkuGridFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectProductRepo(ProductSkuGridFragment instance,
      ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  public static void injectColourPickerHelper(ProductSkuGridFragment instance,
      ColourPickerHelper colourPickerHelper) {
    instance.colourPickerHelper = colourPickerHelper;
  }

  public static void injectColourDataRepository(ProductSkuGridFragment instance,
      ColourDataRepository colourDataRepository) {
    instance.colourDataRepository = colourDataRepository;
  }

  public static void injectDataLocalization(ProductSkuGridFragment instance,
      DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectLocalBasketRepository(ProductSkuGridFragment instance,
      LocalBasketRepository localBasketRepository) {
    instance.localBasketRepository = localBasketRepository;
  }

  public static void injectCurrencyFormatter(ProductSkuGridFragment instance,
      NumberFormat currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  public static void injectWebService(ProductSkuGridFragment instance, SkuService webService) {
    instance.webService = webService;
  }
}
