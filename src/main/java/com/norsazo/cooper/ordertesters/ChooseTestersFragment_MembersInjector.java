/*
 * Fills ChooseTestersFragment's four injected fields from providers. injectMembers calls get() on
 * each provider and assigns the results in this order: bus, basket, colour repository, saved-items
 * repository. Each static inject method writes one field and can be used on its own. The
 * fragment's fields are package-private, so this class must share its package.
 */
package com.norsazo.cooper.ordertesters;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTestersFragment_MembersInjector
    implements MembersInjector<ChooseTestersFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<ShoppingBasket> basketProvider;
  private final Provider<ColourDataRepository> colourRepoProvider;
  private final Provider<SavedItemsRepository> savedItemsRepoProvider;

  public ChooseTestersFragment_MembersInjector(
      Provider<Bus> busProvider, Provider<ShoppingBasket> basketProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {  
    this.busProvider = busProvider;
    this.basketProvider = basketProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.savedItemsRepoProvider = savedItemsRepoProvider;
  }

  /**
   * Builds an injector with the same four providers as the constructor.
   */
  public static MembersInjector<ChooseTestersFragment> create(
      Provider<Bus> busProvider, Provider<ShoppingBasket> basketProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {  
    return new ChooseTestersFragment_MembersInjector(
        busProvider, basketProvider, colourRepoProvider, savedItemsRepoProvider);
  }

  @Override
  public void injectMembers(ChooseTestersFragment instance) {  
    // Each provider's get() is called once per injection. Whether it returns a shared or a fresh
    // object is up to the provider.
    injectBus(instance, busProvider.get());
    injectBasket(instance, basketProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
    injectSavedItemsRepo(instance, savedItemsRepoProvider.get());
  }

  public static void injectBus(ChooseTestersFragment instance, Bus bus) {  
    instance.bus = bus;
  }

  public static void injectBasket(
      ChooseTestersFragment instance, ShoppingBasket basket) {  
    instance.basket = basket;
  }

  public static void injectColourRepo(
      ChooseTestersFragment instance, ColourDataRepository colourRepo) {  
    instance.colourRepo = colourRepo;
  }

  public static void injectSavedItemsRepo(
      ChooseTestersFragment instance, SavedItemsRepository savedItemsRepo) {  
    instance.savedItemsRepo = savedItemsRepo;
  }
}
