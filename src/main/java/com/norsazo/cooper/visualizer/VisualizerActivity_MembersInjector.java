/*
 * Dagger members injector for VisualizerActivity, built the same way as the detail activity's
 * injector but with a different set of fields. Providers arrive in a fixed order through the
 * constructor or create. injectMembers fills the base activity's five fields through
 * BaseActivity_MembersInjector, then the activity's own fields, including an Otto Bus. Each static
 * inject method sets one field from a given value.
 */
package com.norsazo.cooper.visualizer;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisualizerActivity_MembersInjector implements MembersInjector<VisualizerActivity> {
  /**
   * The first five providers match the base-activity fields, in the same order as the detail
   * activity's injector.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<ColourDataRepository> colourRepoProvider;
  private final Provider<InterfaceStyle> interfaceStyleProvider;
  /**
   * Second SavedItemsRepository provider, for the activity's own savedItemsRepo field. Unlike the
   * detail injector, there is no second ShoppingBasket provider.
   */
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;
  /**
   * Supplies the Otto event bus stored in the activity's bus field.
   */
  private final Provider<Bus> busProvider;

  /**
   * Parameter order differs from VisualizationDetailActivity_MembersInjector: dataLocalization
   * comes before interfaceStyle. Callers must match this constructor's order, and the two
   * SavedItemsRepository providers can be swapped without a compile error.
   */
  public VisualizerActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<InterfaceStyle> interfaceStyleProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<Bus> busProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.interfaceStyleProvider = interfaceStyleProvider;
    this.savedItemsRepoProvider = savedItemsRepoProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<VisualizerActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<InterfaceStyle> interfaceStyleProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<Bus> busProvider) {
      // Passes the providers straight through in constructor order.
      return new VisualizerActivity_MembersInjector(
          savedItemsRepositoryProvider,
          shoppingBasketProvider,
          localBasketRepositoryProvider,
          typefaceRepositoryProvider,
          accountControllerProvider,
          dataLocalizationProvider,
          colourRepoProvider,
          interfaceStyleProvider,
          savedItemsRepoProvider,
          busProvider);
  }

  @Override
  public void injectMembers(VisualizerActivity instance) {
    // Base-class fields are set first and the subclass fields after; each provider's get runs once
    // per call.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    instance.dataLocalization = dataLocalizationProvider.get();
    instance.colourRepo = colourRepoProvider.get();
    instance.interfaceStyle = interfaceStyleProvider.get();
    instance.savedItemsRepo = savedItemsRepoProvider.get();
    // The bus is only assigned here, not registered with.
    instance.bus = busProvider.get();
  }

  public static void injectDataLocalization(
      VisualizerActivity instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectColourRepo(
      VisualizerActivity instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectInterfaceStyle(
      VisualizerActivity instance, InterfaceStyle interfaceStyle) {
    instance.interfaceStyle = interfaceStyle;
  }

  public static void injectSavedItemsRepo(
      VisualizerActivity instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }

  /**
   * Sets just the bus field, for callers that already hold a Bus.
   */
  public static void injectBus(VisualizerActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
