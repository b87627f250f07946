/*
 * Provides the SantaMaria endpoint, API-key interceptor and REST adapter under one qualifier, plus
 * the site code, request language and the two account controllers built on them. Both controllers
 * share the singleton adapter, and the factory receives both. The newsletter controller gets no
 * credential preferences, so only the scrapbook controller can log in. The adapter's converter
 * lets service methods return an RxJava 2 Observable.
 */
package com.norsazo.cooper.santamaria;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.AccountControllerFactory;
import com.norsazo.cooper.account.AccountType;
import com.google.gson.Gson;

import dagger.Provides;

import io.reactivex.Observable;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Dagger bindings for the SantaMaria web service, which holds the newsletter sign-up and the
 * scrapbook accounts of the brand website.
 */
@dagger.Module
public class SantaMariaModule {

    /**
     * Qualifies the SantaMaria endpoint, request interceptor and REST adapter.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface SantaMaria {
    }

    /**
     * Marks the newsletter account controller, keeping it apart from the scrapbook one of the same
     * type.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface Newsletter {
    }

    /**
     * Qualifies the scrapbook account controller and its credential preferences.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface Scrapbook {
    }

    /**
     * Marks the Accept-Language value computed from the device locale.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface SantaMariaLanguage {
    }

    /**
     * Marks the site code; an empty code turns registration off in the controllers.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface SantaMariaSiteCode {
    }

    /**
     * Source of all string resources and the preferences used by these bindings.
     */
    private final Application application;

    public SantaMariaModule(Application application) {
        this.application = application;
    }

    @SantaMaria
    @Provides
    @Singleton
    Endpoint provideAccountEndpoint() {
        // Trimmed so that whitespace around the resource value does not enter request URLs.
        return Endpoints.newFixedEndpoint(application.getString(R.string.santaMariaBaseUrl).trim());
    }

    @SantaMaria
    @Provides
    @Singleton
    RequestInterceptor provideRequestInterceptor() {
        // The key is read once, when the singleton is first built, and is then added as a header
        // to every request through this adapter.
        final String apiKey = application.getString(R.string.santaMariaApiKey);
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("api-key", apiKey);
            }
        };
    }

    @SantaMaria
    @Provides
    @Singleton
    RestAdapter provideRestAdapter(@SantaMaria Endpoint endpoint, @SantaMaria RequestInterceptor requestInterceptor) {
        // The Gson converter is wrapped so both plain and Observable return types are converted.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new ObservableConverter(new GsonConverter(new Gson())))
                .build();
    }

    /**
     * Not a singleton, so the resource is read again at each injection.
     */
    @SantaMariaSiteCode
    @Provides
    String provideSiteCode() {
        return application.getString(R.string.santaMariaSiteCode).trim();
    }

    /**
     * The Accept-Language of the device locale. Each entry of santaMariaLanguages reads
     * "locale=language"; a locale of the language alone matches every country, and the first entry
     * is the default.
     */
    @SantaMariaLanguage
    @Provides
    String provideSantaMariaLanguage() {
        // Example: with entries "de=de-DE", "fr_CH=fr-CH" and "fr=fr-FR", the locale fr_CH returns
        // "fr-CH" in the loop. fr_BE ends with the language match "fr-FR". it_IT falls back to the
        // first entry, "de-DE".
        String[] entries = application.getResources().getStringArray(R.array.santaMariaLanguages);
        Locale locale = Locale.getDefault();
        String fallback = null;
        String languageMatch = null;
        for (String entry : entries) {
            String[] parts = entry.split("=", 2);
            // An entry without "=" is skipped and cannot become the fallback.
            if (parts.length < 2) {
                continue;
            }
            if (fallback == null) {
                fallback = parts[1].trim();
            }
            // An exact locale match returns at once, even when a language-only match was seen
            // earlier in the list.
            if (parts[0].trim().equalsIgnoreCase(locale.toString())) {
                return parts[1].trim();
            }
            if (languageMatch == null && parts[0].trim().equalsIgnoreCase(locale.getLanguage())) {
                languageMatch = parts[1].trim();
            }
        }
        if (languageMatch != null) {
            return languageMatch;
        }
        // With no usable entry, the bare device language is sent.
        return fallback != null ? fallback : locale.getLanguage();
    }

    @Newsletter
    @Provides
    @Singleton
    AccountController provideNewsletterAccountController(@SantaMaria RestAdapter restAdapter,
                                                         @SantaMariaSiteCode String siteCode) {
        // Gets null preferences, so log-in calls fail at once. The anonymous provider calls the
        // method directly, so the locale is read again for each request.
        return new SantaMariaAccountController(AccountType.NEWSLETTER, restAdapter, null,
                                               new Provider<String>() {
                                                   @Override
                                                   public String get() {
                                                       return provideSantaMariaLanguage();
                                                   }
                                               }, siteCode);
    }

    @Scrapbook
    @Provides
    SharedPreferences provideScrapbookCredentialPreferences() {
        // A private preferences file that holds the scrapbook e-mail and password.
        return application.getSharedPreferences("ScrapbookCredentialPreferences", Context.MODE_PRIVATE);
    }

    @Scrapbook
    @Provides
    @Singleton
    AccountController provideScrapbookAccountController(@SantaMaria RestAdapter restAdapter,
                                                        @Scrapbook SharedPreferences credentialPreferences,
                                                        @SantaMariaLanguage Provider<String> languageProvider,
                                                        @SantaMariaSiteCode String siteCode) {
        // The language Provider resolves again on each get, so a change of device locale reaches
        // later requests.
        return new SantaMariaAccountController(AccountType.SCRAPBOOK, restAdapter, credentialPreferences,
                                               languageProvider, siteCode);
    }

    @Provides
    @Singleton
    AccountControllerFactory provideAccountControllerFactory(@Newsletter AccountController newsletterAccountController,
                                                             @Scrapbook AccountController scrapbookAccountController) {
        // Hands both controllers to the factory, the newsletter one first.
        return new AccountControllerFactory(newsletterAccountController, scrapbookAccountController);
    }

    /**
     * Retrofit 1 only knows the Observable of RxJava 1, so it calls a method that returns an RxJava 2
     * Observable at once, on the calling thread; the body is converted to the Observable's type and
     * emitted by it.
     */
    static class ObservableConverter implements Converter {
        private final Converter converter;

        ObservableConverter(Converter converter) {
            this.converter = converter;
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // Only a parameterized Observable return type is unwrapped; every other type is passed
            // straight to the wrapped converter.
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Observable.class) {
                Type valueType = ((ParameterizedType) type).getActualTypeArguments()[0];
                // Example: for Observable<SantaMariaSession>, the body is converted to
                // SantaMariaSession, and the Observable emits that single value.
                return Observable.just(converter.fromBody(body, valueType));
            }
            return converter.fromBody(body, type);
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Request bodies are never Observables, so encoding goes straight to the wrapped
            // converter.
            return converter.toBody(object);
        }
    }
}
