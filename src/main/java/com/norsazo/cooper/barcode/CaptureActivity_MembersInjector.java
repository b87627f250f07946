/*
 * Fills the injectable fields of a CaptureActivity from six providers. The five fields that belong
 * to the base activity are set through BaseActivity_MembersInjector's static helpers, and the
 * barcode-service field is set directly. Each injection asks every provider for a value. Whether
 * the same object is reused across injections therefore depends on the scope the component gives
 * each binding. The injector has to run before the activity reads any of these fields, or they are
 * still unset.
 */
package com.norsazo.cooper.barcode;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureActivity_MembersInjector implements MembersInjector<CaptureActivity> {
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  private final Provider<AccountController> accountControllerProvider;

  /**
   * This is the only provider whose value goes into a field declared by CaptureActivity itself
   * rather than by its base class.
   */
  private final Provider<ProductBarcodeService> productIdentifierProvider;

  public CaptureActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ProductBarcodeService> productIdentifierProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.productIdentifierProvider = productIdentifierProvider;
  }

  /**
   * The component uses this static entry point. It only wraps the providers and resolves nothing
   * until injectMembers runs.
   */
  public static MembersInjector<CaptureActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<ProductBarcodeService> productIdentifierProvider) {
    return new CaptureActivity_MembersInjector(
        savedItemsRepositoryProvider,
        shoppingBasketProvider,
        localBasketRepositoryProvider,
        typefaceRepositoryProvider,
        accountControllerProvider,
        productIdentifierProvider);
  }

  /**
   * Base-class fields are set first and the subclass field last. If any provider's get() throws,
   * the fields assigned before it stay set and the later ones stay unset.
   */
  @Override
  public void injectMembers(CaptureActivity instance) {
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance,
        savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance,
        localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance,
        typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    injectProductIdentifier(instance, productIdentifierProvider.get());
  }

  /**
   * This is public and static, so other generated code can set this single field without building
   * the whole injector.
   */
  public static void injectProductIdentifier(CaptureActivity instance,
      ProductBarcodeService productIdentifier) {
    instance.productIdentifier = productIdentifier;
  }
}
