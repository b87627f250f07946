/*
 * Fills the five dependency fields of a ScrapbookListFragment from Dagger providers. The
 * constructor, or create, stores one Provider per dependency. injectMembers then asks each
 * provider for one value and hands it to the matching static inject method, which writes it
 * straight into the fragment's field. The static setters can also be called on their own to set a
 * single field. Fields are assigned in a fixed order: data localization, account controller
 * factory, scrapbook data controller, saved items repository, bus.
 */
package com.norsazo.cooper.scrapbook;

import com.norsazo.cooper.account.AccountControllerFactory;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScrapbookListFragment_MembersInjector implements MembersInjector<ScrapbookListFragment> {
  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<AccountControllerFactory> accountControllerFactoryProvider;

  private final Provider<ScrapbookDataController> scrapbookDataControllerProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<Bus> busProvider;

  public ScrapbookListFragment_MembersInjector(
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider,
      Provider<ScrapbookDataController> scrapbookDataControllerProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<Bus> busProvider) {
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.accountControllerFactoryProvider = accountControllerFactoryProvider;
    this.scrapbookDataControllerProvider = scrapbookDataControllerProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.busProvider = busProvider;
  }

  /**
   * Takes the providers in the same order as the constructor. Each parameter has a distinct type,
   * so passing them out of order fails to compile rather than mixing up dependencies.
   */
  public static MembersInjector<ScrapbookListFragment> create(
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<AccountControllerFactory> accountControllerFactoryProvider,
      Provider<ScrapbookDataController> scrapbookDataControllerProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<Bus> busProvider) {
    return new ScrapbookListFragment_MembersInjector(dataLocalizationProvider, accountControllerFactoryProvider, scrapbookDataControllerProvider, savedItemsRepositoryProvider, busProvider);
  }

  @Override
  public void injectMembers(ScrapbookListFragment instance) {
    // Each get() is called once per injection. Whether the fragment receives a shared or a fresh
    // object therefore depends on how that provider is bound, not on this class.
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectAccountControllerFactory(instance, accountControllerFactoryProvider.get());
    injectScrapbookDataController(instance, scrapbookDataControllerProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectDataLocalization(ScrapbookListFragment instance,
      DataLocalization dataLocalization) {
    // Writes the field directly, so the fragment's field must be visible from this package. No
    // null check is made, so a null from a provider is stored as is.
    instance.dataLocalization = dataLocalization;
  }

  public static void injectAccountControllerFactory(ScrapbookListFragment instance,
      AccountControllerFactory accountControllerFactory) {
    instance.accountControllerFactory = accountControllerFactory;
  }

  public static void injectScrapbookDataController(ScrapbookListFragment instance,
      ScrapbookDataController scrapbookDataController) {
    instance.scrapbookDataController = scrapbookDataController;
  }

  public static void injectSavedItemsRepository(ScrapbookListFragment instance,
      SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectBus(ScrapbookListFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
