/*
 * Fills eight fields of the product details fragment from eight providers. The constructor and the
 * static create factory only store the providers, and nothing is fetched until injectMembers runs.
 * That method calls each provider's get once and passes the result to a matching static setter.
 * Each setter writes one field of the fragment directly, so every field must be reachable from
 * this package. A setter can also be called alone to set one dependency by hand.
 */
package com.norsazo.cooper.product;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
  /**
   * There is one provider per injected field. get is called again on every injectMembers call, so
   * whether the same object comes back each time depends on how the provider was bound.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ColourDataRepository> colourRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<WebClient> webClientProvider;

  private final Provider<ColourPickerHelper> colourPickerHelperProvider;

  /**
   * Only stores the providers; no dependency is created or checked here.
   */
  public ProductDetailsFragment_MembersInjector(Provider<ProductRepository> productRepositoryProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<Bus> busProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<WebClient> webClientProvider,
      Provider<ColourPickerHelper> colourPickerHelperProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.colourRepositoryProvider = colourRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.busProvider = busProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.webClientProvider = webClientProvider;
    this.colourPickerHelperProvider = colourPickerHelperProvider;
  }

  /**
   * Takes the same eight providers, in the same order, as the constructor and returns a new
   * injector built from them.
   */
  public static MembersInjector<ProductDetailsFragment> create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ColourDataRepository> colourRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<Bus> busProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<WebClient> webClientProvider,
      Provider<ColourPickerHelper> colourPickerHelperProvider) {
    return new ProductDetailsFragment_MembersInjector(productRepositoryProvider, colourRepositoryProvider, dataLocalizationProvider, savedItemsRepositoryProvider, busProvider, mainThreadExecutorProvider, webClientProvider, colourPickerHelperProvider);
  }

  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    // Fields are set in the order shown, with one provider call each. If a provider throws, the
    // fields after it stay unset and the ones before it keep their new values.
    injectProductRepository(instance, productRepositoryProvider.get());
    injectColourRepository(instance, colourRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectBus(instance, busProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
    injectWebClient(instance, webClientProvider.get());
    injectColourPickerHelper(instance, colourPickerHelperProvider.get());
  }

  public static void injectProductRepository(ProductDetailsFragment instance,
      ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectColourRepository(ProductDetailsFragment instance,
      ColourDataRepository colourRepository) {
    instance.colourRepository = colourRepository;
  }

  public static void injectDataLocalization(ProductDetailsFragment instance,
      DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSavedItemsRepository(ProductDetailsFragment instance,
      SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  /**
   * The bus is stored as given; nothing here registers the fragment with it.
   */
  public static void injectBus(ProductDetailsFragment instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Unlike the other setters, this one carries the project's main-thread annotation, but its body
   * is still a plain field write.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(ProductDetailsFragment instance,
      Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }

  public static void injectWebClient(ProductDetailsFragment instance, WebClient webClient) {
    instance.webClient = webClient;
  }

  /**
   * This is the last dependency written by injectMembers, so the fragment has it only once every
   * provider before it has returned.
   */
  public static void injectColourPickerHelper(ProductDetailsFragment instance,
      ColourPickerHelper colourPickerHelper) {
    instance.colourPickerHelper = colourPickerHelper;
  }
}
