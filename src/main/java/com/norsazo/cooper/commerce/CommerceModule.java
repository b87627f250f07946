/*
 * Builds the account networking stack for dependency injection. The trimmed commerceDomain
 * resource becomes an https endpoint. An OkHttp client with a disk cache and a WebKit cookie
 * handler is wrapped as a Retrofit client, and the endpoint and client together build one
 * RestAdapter. That adapter, a UriFactory and a credential SharedPreferences build the singleton
 * AccountController. The online basket controller is built per request from the same adapter and
 * controller. The @Account qualifier separates these bindings from unqualified ones of the same
 * types.
 */
package com.norsazo.cooper.commerce;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.commerce.account.DDCAccountController;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.product.ProductRepository;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.io.File;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Named;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;

@dagger.Module
public class CommerceModule {
    private static final String TAG = "CommerceModule";

    /**
     * Runtime-retained qualifier for the account-service variants. A request without it asks for a
     * different, unqualified binding.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface Account {
    }
    
    /**
     * Application context kept for the module's life. It supplies the resources, the cache
     * directory and the preferences file.
     */
    final Context appContext;

    public CommerceModule(Context appContext) {
        this.appContext = appContext;
    }

    @Provides
    @Named("CommerceDomain")
    String provideCommerceDomain() {
        // Trimmed so stray whitespace in the resource does not end up inside the URL authority.
        return appContext.getString(R.string.commerceDomain).trim();
    }

    @Account
    @Provides
    @Singleton
    Endpoint provideAccountEndpoint(@Named("CommerceDomain") String commerceDomain) {
        Uri uri = new Uri.Builder()
                .scheme("https")
                .encodedAuthority(commerceDomain)
                .build();

        // A fixed endpoint computed once. With @Singleton, it is shared by every request made
        // through the account adapter.
        return Endpoints.newFixedEndpoint(uri.toString());
    }


    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes of disk cache.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Static, so it needs only a Context. The cache lives in an http folder under the app cache
     * directory, and no cookie handler is set here.
     */
    static OkHttpClient createOkHttpClient(Context appContext) {

        OkHttpClient client = new OkHttpClient();

        File cacheDir = new File(appContext.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
        client.setCache(cache);

        return client;
    }

    @Account
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(WebKitCookieHandler cookieHandler) {

        OkHttpClient client = createOkHttpClient(appContext);

        // The cookie handler is added only to this @Account client, on top of the shared cache
        // setup.
        client.setCookieHandler(cookieHandler);

        return client;
    }

    @Account
    @Provides
    @Singleton
    Client provideClient(@Account OkHttpClient client) {

        return new OkClient(client);
    }

    @Account
    @Provides
    @Singleton
    RestAdapter provideAccountRestAdapter(@Account Client client, @Account Endpoint endpoint) {

        // Both the client and the endpoint are the @Account singletons, so every account call
        // shares one connection setup and one base URL.
        RestAdapter adapter = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint).build();

        return adapter;
    }

    @Provides
    @Singleton
    AccountController provideAccountController(@Account RestAdapter restAdapter,
                                               UriFactory uriFactory,
                                               @Account SharedPreferences credentialPreferences) {

        // The concrete DDCAccountController is exposed only as AccountController. Because it is
        // @Singleton, both AccountController fields of an injected activity receive this one
        // instance.
        DDCAccountController controller = new DDCAccountController(restAdapter, uriFactory, credentialPreferences);

        return controller;
    }


    /**
     * Unscoped, so each injection builds a new DDCOnlineBasketController. Each CheckoutActivity
     * therefore has its own controller and listener slot.
     */
    @Provides OnlineBasketController provideOnlineBasketController(AccountController accountController,
                                                                   LocalBasketRepository localBasketRepository,
                                                                   UriFactory uriFactory,
                                                                   @Account RestAdapter accountRestAdapter,
                                                                   CookieJar cookieJar,
                                                                   ProductRepository productRepository,
                                                                   ColourDataRepository colourDataRepository,
                                                                   SkuService skuService,
                                                                   Bus bus) {


        DDCOnlineBasketController controller = new DDCOnlineBasketController(accountController,
                                                                             localBasketRepository,
                                                                             uriFactory,
                                                                             accountRestAdapter,
                                                                             cookieJar,
                                                                             productRepository,
                                                                             colourDataRepository,
                                                                             skuService,
                                                                             bus);

        return controller;
    }

    @Account
    @Provides
    SharedPreferences provideCommerceCredentialPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. Renaming the file would stop previously saved values
        // from being read.
        SharedPreferences preferences = appContext.getSharedPreferences("CommerceCredentialPreferences", 0);
        return preferences;
    }

}
