/*
 * Fills every injected field of a SearchActivity, including those declared on BaseActivity, from
 * eleven Dagger providers. The constructor, or create, stores the providers, and injectMembers
 * then pulls one value from each and assigns it. The five base-class fields are set first through
 * BaseActivity_MembersInjector's static setters, then the six fields SearchActivity declares
 * through this class's own setters. All assignments happen synchronously inside injectMembers. The
 * fields are therefore usable once it returns, which onCreate relies on when it reads colourRepo
 * straight after injecting.
 */
package com.norsazo.cooper.search;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Named;
import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * The first five providers serve fields declared on BaseActivity; the remaining six serve
   * SearchActivity's own fields.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  private final Provider<AccountController> accountControllerProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SearchDataSource> searchDataSourceProvider;

  private final Provider<List<Product.Attribute>> searchableProductAttributesProvider;

  public SearchActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<Bus> busProvider,
      Provider<SearchDataSource> searchDataSourceProvider,
      Provider<List<Product.Attribute>> searchableProductAttributesProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.busProvider = busProvider;
    this.searchDataSourceProvider = searchDataSourceProvider;
    this.searchableProductAttributesProvider = searchableProductAttributesProvider;
  }

  /**
   * Parameter order mirrors the constructor. Every parameter has a distinct type, so passing them
   * out of order fails to compile instead of mixing up dependencies.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<Bus> busProvider,
      Provider<SearchDataSource> searchDataSourceProvider,
      Provider<List<Product.Attribute>> searchableProductAttributesProvider) {
    return new SearchActivity_MembersInjector(savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, colourRepoProvider, productRepoProvider, dataLocalizationProvider, busProvider, searchDataSourceProvider, searchableProductAttributesProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Base-class fields are set before the subclass's own. Reusing the static setters of
    // BaseActivity's injector keeps the assignment of those fields in one place.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectBus(instance, busProvider.get());
    // The SearchDataSource comes from its own provider and is not built from the colourRepo and
    // productRepo values injected above. Whether the activity and the data source share those
    // repositories therefore depends on how they are bound.
    injectSearchDataSource(instance, searchDataSourceProvider.get());
    // The list is whatever the binding named SearchableProductAttributes returns. SearchModule's
    // binding yields a view that maps resource strings to enum constants.
    injectSearchableProductAttributes(instance, searchableProductAttributesProvider.get());
  }

  public static void injectColourRepo(SearchActivity instance,
      ColourDataRepository colourRepo) {
    // Writes the field directly, which needs it to be visible from this package. SearchActivity's
    // injected fields are package-private, which is what allows this.
    instance.colourRepo = colourRepo;
  }

  public static void injectProductRepo(SearchActivity instance,
      ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  public static void injectDataLocalization(SearchActivity instance,
      DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectBus(SearchActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectSearchDataSource(SearchActivity instance,
      SearchDataSource searchDataSource) {
    instance.searchDataSource = searchDataSource;
  }

  @Named("SearchableProductAttributes")
  public static void injectSearchableProductAttributes(SearchActivity instance,
      List<Product.Attribute> searchableProductAttributes) {
    instance.searchableProductAttributes = searchableProductAttributes;
  }
}
