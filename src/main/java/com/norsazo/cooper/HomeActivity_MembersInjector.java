/*
 * Dagger members injector for HomeActivity that takes nine providers. Five fill fields declared on
 * BaseActivity, through BaseActivity_MembersInjector's static setters. The other four fill
 * HomeActivity's own fields through the static setters below. injectMembers calls every provider's
 * get once per call, so the instances stored depend on each binding's scope.
 */
package com.norsazo.cooper;

import android.content.SharedPreferences;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.connect.SocialEngagement;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * The first five providers serve BaseActivity's fields, and the remaining four serve
   * HomeActivity's own fields.
   */
  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
  private final Provider<ShoppingBasket> shoppingBasketProvider;
  private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
  private final Provider<TypefaceRepository> typefaceRepositoryProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<SocialEngagement> socialEngagementProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Bus> busProvider;
  private final Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider;

  /**
   * The parameter order must match create and the component code that calls it, since several
   * types could be swapped without a compile error only if they shared a type, which here they do
   * not.
   */
  public HomeActivity_MembersInjector(Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<SocialEngagement> socialEngagementProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Bus> busProvider,
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.shoppingBasketProvider = shoppingBasketProvider;
    this.localBasketRepositoryProvider = localBasketRepositoryProvider;
    this.typefaceRepositoryProvider = typefaceRepositoryProvider;
    this.accountControllerProvider = accountControllerProvider;
    this.socialEngagementProvider = socialEngagementProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.busProvider = busProvider;
    this.vimeoVideoRepositoryProvider = vimeoVideoRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<ShoppingBasket> shoppingBasketProvider,
      Provider<LocalBasketRepository> localBasketRepositoryProvider,
      Provider<TypefaceRepository> typefaceRepositoryProvider,
      Provider<AccountController> accountControllerProvider,
      Provider<SocialEngagement> socialEngagementProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Bus> busProvider,
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    return new HomeActivity_MembersInjector(savedItemsRepositoryProvider, shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider, accountControllerProvider, socialEngagementProvider, sharedPreferencesProvider, busProvider, vimeoVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The superclass fields are set first by reusing the base injector's static setters, so this
    // injector does not repeat their logic.
    BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
    BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAccountController(instance, accountControllerProvider.get());
    // HomeActivity's own fields are filled after the inherited ones.
    injectSocialEngagement(instance, socialEngagementProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectBus(instance, busProvider.get());
    injectVimeoVideoRepository(instance, vimeoVideoRepositoryProvider.get());
  }

  public static void injectSocialEngagement(HomeActivity instance,
      SocialEngagement socialEngagement) {
    instance.socialEngagement = socialEngagement;
  }

  /**
   * The qualifier marks this as the SharedPreferences binding named Default rather than an
   * unqualified one.
   */
  @Named("Default")
  public static void injectSharedPreferences(HomeActivity instance,
      SharedPreferences sharedPreferences) {
    // A direct write to a non-private field, which is possible because this class shares
    // HomeActivity's package.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectBus(HomeActivity instance, Bus bus) {
    // The same Bus reference is stored whatever the bus binding's scope hands out.
    instance.bus = bus;
  }

  public static void injectVimeoVideoRepository(HomeActivity instance, VimeoVideoRepository vimeoVideoRepository) {
    // Like the other setters, this stores the value without a null check.
    instance.vimeoVideoRepository = vimeoVideoRepository;
  }
}
