/*
 * Fills the injected fields of LoginHandlerActivity. It holds one provider per field: five for
 * fields set through BaseActivity_MembersInjector's static methods, then the activity's own bus
 * and session handler. injectMembers pulls a value from each provider and assigns it, so these
 * fields stay null in an activity until injectMembers has run on it.
 */
package com.norsazo.cooper.infrastructure.network;

import com.norsazo.cooper.base.BaseActivity_MembersInjector;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginHandlerActivity_MembersInjector implements MembersInjector<LoginHandlerActivity> {
    private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;
    private final Provider<ShoppingBasket> shoppingBasketProvider;
    private final Provider<LocalBasketRepository> localBasketRepositoryProvider;
    private final Provider<TypefaceRepository> typefaceRepositoryProvider;
    private final Provider<AccountController> accountControllerProvider;
    private final Provider<Bus> busProvider;
    private final Provider<SessionHandler> sessionManagerProvider;

    public LoginHandlerActivity_MembersInjector(
            Provider<SavedItemsRepository> savedItemsRepositoryProvider,
            Provider<ShoppingBasket> shoppingBasketProvider,
            Provider<LocalBasketRepository> localBasketRepositoryProvider,
            Provider<TypefaceRepository> typefaceRepositoryProvider,
            Provider<AccountController> accountControllerProvider,
            Provider<Bus> busProvider,
            Provider<SessionHandler> sessionManagerProvider) {
        this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
        this.shoppingBasketProvider = shoppingBasketProvider;
        this.localBasketRepositoryProvider = localBasketRepositoryProvider;
        this.typefaceRepositoryProvider = typefaceRepositoryProvider;
        this.accountControllerProvider = accountControllerProvider;
        this.busProvider = busProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Returns the MembersInjector interface type, so callers depend only on injectMembers; the
     * arguments must follow the constructor's order.
     */
    public static MembersInjector<LoginHandlerActivity> create(
            Provider<SavedItemsRepository> savedItemsRepositoryProvider,
            Provider<ShoppingBasket> shoppingBasketProvider,
            Provider<LocalBasketRepository> localBasketRepositoryProvider,
            Provider<TypefaceRepository> typefaceRepositoryProvider,
            Provider<AccountController> accountControllerProvider,
            Provider<Bus> busProvider,
            Provider<SessionHandler> sessionManagerProvider) {
        return new LoginHandlerActivity_MembersInjector(savedItemsRepositoryProvider,
                shoppingBasketProvider, localBasketRepositoryProvider, typefaceRepositoryProvider,
                accountControllerProvider, busProvider, sessionManagerProvider);
    }

    /**
     * The base-class fields are filled before the activity's own fields. Each provider is asked
     * once per call, so a provider that returns new objects gives each injected activity its own
     * instance.
     */
    @Override
    public void injectMembers(LoginHandlerActivity instance) {
        BaseActivity_MembersInjector.injectSavedItemsRepository(instance,
                savedItemsRepositoryProvider.get());
        BaseActivity_MembersInjector.injectShoppingBasket(instance, shoppingBasketProvider.get());
        BaseActivity_MembersInjector.injectLocalBasketRepository(instance,
                localBasketRepositoryProvider.get());
        BaseActivity_MembersInjector.injectTypefaceRepository(instance,
                typefaceRepositoryProvider.get());
        BaseActivity_MembersInjector.injectAccountController(instance,
                accountControllerProvider.get());
        injectBus(instance, busProvider.get());
        injectSessionManager(instance, sessionManagerProvider.get());
    }

    /**
     * These static setters write the activity's fields directly, which works only because bus and
     * sessionManager are not private and this class is in the same package.
     */
    public static void injectBus(LoginHandlerActivity instance, Bus bus) {
        instance.bus = bus;
    }

    public static void injectSessionManager(LoginHandlerActivity instance,
                                            SessionHandler sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
