/*
 * Dagger members injector that fills every @Inject field VisualizationDetailActivity and its base
 * activity need. It holds one Provider per field and takes them in a fixed order through the
 * constructor or create. injectMembers first fills the base activity's fields through
 * BaseActivity_MembersInjector, then this activity's own. The static inject methods each set a
 * single field from a value the caller already holds.
 */
package com.norsazo.cooper.visualizer;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisualizationDetailActivity_MembersInjector implements MembersInjector<VisualizationDetailActivity> {
  /**
   * The first five providers feed fields of the base activity; the rest feed fields declared in
   * VisualizationDetailActivity.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<InterfaceStyle> interfaceStyleProvider;
  private final Provider<DataLocalization> dataLocalizationProvider;
  private final Provider<ColourDataRepository> colourRepoProvider;
  /**
   * A second SavedItemsRepository provider, for the activity's own savedItemsRepo field. Whether
   * it returns the same instance as the base-class provider depends on how the component binds it.
   */
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;
  private final Provider<SharingService> sharingServiceProvider;
  /**
   * Feeds the activity's own shoppingBasket field, separate from the base class's basket provider
   * above.
   */
  private final Provider<ShoppingBasket> shoppingBasketProvider2;

  /**
   * Arguments are matched by position. Two pairs share a type, SavedItemsRepository and
   * ShoppingBasket, so swapping one pair still compiles but fills the wrong fields.
   */
  public VisualizationDetailActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<InterfaceStyle> interfaceStyleProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<SharingService> sharingServiceProvider,
      Provider<ShoppingBasket> shoppingBasketProvider2) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.interfaceStyleProvider = interfaceStyleProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.savedItemsRepoProvider = savedItemsRepoProvider;
    this.sharingServiceProvider = sharingServiceProvider;
    this.shoppingBasketProvider2 = shoppingBasketProvider2;
  }

  public static MembersInjector<VisualizationDetailActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<InterfaceStyle> interfaceStyleProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider,
      Provider<SharingService> sharingServiceProvider,
      Provider<ShoppingBasket> shoppingBasketProvider2) {
      // Passes the providers straight through in the same order as the constructor parameters.
      return new VisualizationDetailActivity_MembersInjector(
          savedItemsRepositoryProvider,
          shoppingBasketProvider,
          localBasketRepositoryProvider,
          typefaceRepositoryProvider,
          accountControllerProvider,
          interfaceStyleProvider,
          dataLocalizationProvider,
          colourRepoProvider,
          savedItemsRepoProvider,
          sharingServiceProvider,
          shoppingBasketProvider2);
  }

  @Override
  public void injectMembers(VisualizationDetailActivity instance) {
    // Each get call asks its provider for a value on every injectMembers call. Base-class fields
    // are set before the subclass fields.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    // These fields are package-private in the activity, so they are assigned directly rather than
    // through setters.
    instance.interfaceStyle = interfaceStyleProvider.get();
    instance.dataLocalization = dataLocalizationProvider.get();
    instance.colourRepo = colourRepoProvider.get();
    instance.savedItemsRepo = savedItemsRepoProvider.get();
    instance.sharingService = sharingServiceProvider.get();
    instance.shoppingBasket = shoppingBasketProvider2.get();
  }

  /**
   * Sets only this field and leaves the others untouched; no provider is used.
   */
  public static void injectInterfaceStyle(
      VisualizationDetailActivity instance, InterfaceStyle interfaceStyle) {
    instance.interfaceStyle = interfaceStyle;
  }

  public static void injectDataLocalization(
      VisualizationDetailActivity instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectColourRepo(
      VisualizationDetailActivity instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectSavedItemsRepo(
      VisualizationDetailActivity instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }

  public static void injectSharingService(
      VisualizationDetailActivity instance, SharingService sharingService) {
    instance.sharingService = sharingService;
  }

  /**
   * Sets the activity's own shoppingBasket, not the base class's, which is set through
   * BaseActivity_MembersInjector.
   */
  public static void injectShoppingBasket(
      VisualizationDetailActivity instance, ShoppingBasket shoppingBasket) {
    instance.shoppingBasket = shoppingBasket;
  }
}
