/*
 * Fills the dependency fields of a SplashScreenActivity from twelve providers given at
 * construction. The create factory and the constructor only store the providers; nothing is
 * fetched until injectMembers runs, which calls get() on each provider once per call and writes
 * each result into the activity. The five fields declared by the base activity are set through
 * BaseActivity_MembersInjector. The other seven are set through this class's static setters, which
 * assign the activity's fields directly, so those fields must be visible from this package.
 */
package com.norsazo.cooper;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.dataupdate.DataUpdateController;
import com.norsazo.cooper.dataupdate.Local;
import com.norsazo.cooper.dataupdate.Web;
import com.norsazo.cooper.infrastructure.PhoneGapSavedItemsMigration;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  /**
   * Feeds the base activity's repository field; savedItemsRepositoryProvider2 below is a separate
   * provider of the same type for the activity's own field.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<ShoppingBasket> shoppingBasketProvider;

  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;

  private final Provider<TypefaceRepository> typefaceRepositoryProvider;

  private final Provider<AccountController> accountControllerProvider;

  private final Provider<DataUpdateController> webUpdateControllerProvider;

  private final Provider<DataUpdateController> localUpdateControllerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<PhoneGapSavedItemsMigration> savedItemsMigrationProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider2;

  /**
   * The whole set is fetched and injected as one value, not element by element.
   */
  private final Provider<Set<ConversionTracker>> conversionTrackersProvider;

  /**
   * Every argument is positional, and two pairs share a type (DataUpdateController and
   * SavedItemsRepository). Swapping either pair still compiles but puts the wrong instance into
   * the wrong field, so the order must match the field assignments.
   */
  public SplashScreenActivity_MembersInjector(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<DataUpdateController> webUpdateControllerProvider,
      Provider<DataUpdateController> localUpdateControllerProvider,
      Provider<Bus> busProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<PhoneGapSavedItemsMigration> savedItemsMigrationProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider2,
      Provider<Set<ConversionTracker>> conversionTrackersProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.webUpdateControllerProvider = webUpdateControllerProvider;
    this.localUpdateControllerProvider = localUpdateControllerProvider;
    this.busProvider = busProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.savedItemsMigrationProvider = savedItemsMigrationProvider;
    this.savedItemsRepositoryProvider2 = savedItemsRepositoryProvider2;
    this.conversionTrackersProvider = conversionTrackersProvider;
  }

  /**
   * Builds the same injector as the constructor but exposes it only as the MembersInjector
   * interface.
   */
  public static MembersInjector<SplashScreenActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<DataUpdateController> webUpdateControllerProvider,
      Provider<DataUpdateController> localUpdateControllerProvider,
      Provider<Bus> busProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<PhoneGapSavedItemsMigration> savedItemsMigrationProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider2,
      Provider<Set<ConversionTracker>> conversionTrackersProvider) {
    return new SplashScreenActivity_MembersInjector(savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, webUpdateControllerProvider, localUpdateControllerProvider, busProvider, dataLocalizationProvider, savedItemsMigrationProvider, savedItemsRepositoryProvider2, conversionTrackersProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // Base-class fields are filled before the activity's own fields. Whether each get() returns a
    // shared or a fresh instance depends on how that binding is scoped, so calling injectMembers
    // twice may replace fields with new objects.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    injectWebUpdateController(instance, webUpdateControllerProvider.get());
    injectLocalUpdateController(instance, localUpdateControllerProvider.get());
    injectBus(instance, busProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectSavedItemsMigration(instance, savedItemsMigrationProvider.get());
    // Goes to the activity's own savedItemsRepository field, not the base-class one set at the
    // start. The two values come from different providers and need not be the same object.
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider2.get());
    injectConversionTrackers(instance, conversionTrackersProvider.get());
  }

  /**
   * The qualifier marks this setter as taking the web DataUpdateController binding, matching
   * webUpdateControllerProvider.
   */
  @Web
  public static void injectWebUpdateController(SplashScreenActivity instance,
      DataUpdateController webUpdateController) {
    instance.webUpdateController = webUpdateController;
  }

  /**
   * The qualifier marks this setter as taking the local DataUpdateController binding.
   */
  @Local
  public static void injectLocalUpdateController(SplashScreenActivity instance,
      DataUpdateController localUpdateController) {
    instance.localUpdateController = localUpdateController;
  }

  /**
   * Static so one field can be assigned on its own, without building an injector.
   */
  public static void injectBus(SplashScreenActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectDataLocalization(SplashScreenActivity instance,
      DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectSavedItemsMigration(SplashScreenActivity instance,
      PhoneGapSavedItemsMigration savedItemsMigration) {
    instance.savedItemsMigration = savedItemsMigration;
  }

  public static void injectSavedItemsRepository(SplashScreenActivity instance,
      SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectConversionTrackers(SplashScreenActivity instance,
      Set<ConversionTracker> conversionTrackers) {
    instance.conversionTrackers = conversionTrackers;
  }
}
