package com.norsazo.cooper.infrastructure;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.norsazo.base.ConfigurationLanguage;
import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.ConversionTracker;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.R;
import com.norsazo.cooper.barcode.ProductBarcodeService;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.commerce.WebKitCookieHandler;
import com.norsazo.cooper.connect.SocialEngagement;
import com.norsazo.cooper.connect.SocialInteractions;
import com.norsazo.cooper.dataupdate.DataUpdateController;
import com.norsazo.cooper.dataupdate.DataVersionLoader;
import com.norsazo.cooper.dataupdate.DataVersionRepository;
import com.norsazo.cooper.dataupdate.DecoWSVersionLoader;
import com.norsazo.cooper.dataupdate.Local;
import com.norsazo.cooper.dataupdate.WafaVersionLoader;
import com.norsazo.cooper.dataupdate.Web;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.SessionManager;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.ordertesters.PriceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsDB;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.paintcalculator.PaintCalculator;
import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;
import com.norsazo.cooper.stockist.ProductRangeSpinnerAdapter;
import com.norsazo.cooper.stockist.StockistLocatorService;
import com.norsazo.cooper.stockist.StockistLocatorServiceDecoWS;
import com.norsazo.cooper.stockist.StockistLocatorServiceDuluxDDC;
import com.norsazo.cooper.stockist.StockistLocatorServiceDuluxUK;
import com.norsazo.cooper.tracking.LogConversionTracker;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.norsazo.product.ProductParser;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.squareup.okhttp.OkHttpClient;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;

import dagger.Lazy;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * Dagger bindings for the shared infrastructure: preferences, executors, the bus, databases, the
 * data update, networking, and the settings read from resources.
 */
@dagger.Module
public class InfrastructureModule {
    /** The bundled data that the local update reads, one version list per language. */
    static final String LOCAL_VERSIONS_URL_TEMPLATE = "file:///android_asset/data/{language}/versions.json";

    private final Application app;

    public InfrastructureModule(Application app) {
        this.app = app;
    }

    private List<String> dataLocalizations() {
        return Arrays.asList(app.getResources().getStringArray(R.array.dataLocalizations));
    }

    private static DecoWSVersionLoader.Configuration versionsAt(final String template) {
        return language -> template.replace("{language}", language);
    }

    // region - Android

    @Provides Resources provideResources() {
        return app.getResources();
    }

    @Provides AssetManager provideAssetManager() {
        return app.getAssets();
    }

    @Provides DisplayMetrics provideDisplayMetrics() {
        return app.getResources().getDisplayMetrics();
    }

    @Provides @Named("Default") SharedPreferences provideDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Provides @Named("DataVersions") SharedPreferences provideDataVersionsSharedPreferences() {
        return app.getSharedPreferences("DataVersions", Context.MODE_PRIVATE);
    }

    @Provides String providePackageName() {
        return app.getPackageName();
    }

    @Provides PackageInfo providePackageInfo() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides @Named("ExternalCacheDir") File provideExternalCacheDir() {
        return app.getExternalCacheDir();
    }

    @Provides @Named("LegacySavedItems") File provideLegacySavedItemsDatabaseFile() {
        return new File(app.getDir("database", Context.MODE_PRIVATE), "file__0/0000000000000001.db");
    }

    @Provides Geocoder provideGeocoder() {
        return new Geocoder(app);
    }

    @Provides LocationManager provideLocationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides InterfaceStyle provideInterfaceStyle() {
        return InterfaceStyle.from(app);
    }

    @Provides @ConfigurationLanguage String provideConfigurationLanguage() {
        // The device language when the data has it, otherwise the first data language.
        List<String> languages = dataLocalizations();
        String deviceLanguage = Locale.getDefault().getLanguage();
        return languages.contains(deviceLanguage) ? deviceLanguage : languages.get(0);
    }

    // endregion

    // region - Threads and the bus

    @Provides @Singleton @Threading.MainThread Executor provideMainThreadExecutor() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    @Provides @Singleton @Threading.Network Executor provideNetworkExecutor() {
        return Executors.newCachedThreadPool();
    }

    @Provides @Singleton @Named("Courbet") Executor provideCourbetExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    @Provides @Singleton MainThreadBus provideMainThreadBus(@Threading.MainThread Executor executor) {
        return new MainThreadBus(executor);
    }

    @Provides com.squareup.otto.Bus provideBus(MainThreadBus safeBus) {
        return safeBus;
    }

    // endregion

    // region - Files and databases

    @Provides FileSystemAccess provideFileSystem() {
        return new FileSystemAccess(app);
    }

    @Provides @Singleton SavedItemsDB provideSavedItemsDB() {
        return new SavedItemsDB(app);
    }

    @Provides @Singleton ProductsDatabase provideProductsDatabase() {
        return new ProductsDatabase(app);
    }

    @Provides @Singleton SurfacesDb provideSurfaceDB() {
        return new SurfacesDb(app);
    }

    @Provides @Singleton ProjectsDb provideProjectDB(SurfacesDb surfacesDb) {
        return new ProjectsDb(app, surfacesDb);
    }

    // endregion

    // region - Data update

    @Provides @Local DecoWSVersionLoader.Configuration provideLocalDataLoaderConfiguration() {
        return versionsAt(LOCAL_VERSIONS_URL_TEMPLATE);
    }

    @Provides @Web DecoWSVersionLoader.Configuration provideWebDataLoaderConfiguration() {
        return versionsAt(app.getString(R.string.versionControlURLTemplate));
    }

    @Provides @Local DataVersionLoader provideLocalDataVersionLoader(@Local DecoWSVersionLoader.Configuration config, WebClient webClient) {
        return new DecoWSVersionLoader(dataLocalizations(), config, webClient);
    }

    @Provides @Web DataVersionLoader provideWebDataVersionLoader(@Web DecoWSVersionLoader.Configuration config, WebClient webClient) {
        // The content service speaks either the DecoWS version feed or the WAFA manifest.
        if (app.getString(R.string.productDataFormat).equals("WAFA")) {
            return new WafaVersionLoader(dataLocalizations(), Uri.parse(app.getString(R.string.wafaDataManifestURL)), webClient);
        }
        return new DecoWSVersionLoader(dataLocalizations(), config, webClient);
    }

    @Provides @Local DataUpdateController provideLocalUpdateController(@Local DataVersionLoader dataVersionLoader,
            ColourDataRepository productColourRepository, ProductRepository productRepository,
            @ProductFilters.ProductWizard ProductFiltersRepository productFilterRepository,
            @ProductFilters.SurfaceWizard ProductFiltersRepository surfaceFilterRepository,
            DataVersionRepository dataVersionRepository, MainThreadBus bus, WebClient webClient, ProductParser parser,
            VimeoVideoRepository vimeoVideoRepository) {
        return new DataUpdateController(dataVersionLoader, productColourRepository, productRepository,
                productFilterRepository, surfaceFilterRepository, dataVersionRepository, bus, webClient, parser,
                vimeoVideoRepository);
    }

    @Provides @Web DataUpdateController provideWebUpdateController(@Web DataVersionLoader dataVersionLoader,
            ColourDataRepository colourDataRepo, ProductRepository productRepository,
            @ProductFilters.ProductWizard ProductFiltersRepository productFilterRepository,
            @ProductFilters.SurfaceWizard ProductFiltersRepository surfaceFilterRepository,
            DataVersionRepository versions, MainThreadBus bus, WebClient webClient, ProductParser productParser,
            VimeoVideoRepository vimeoVideoRepository) {
        return new DataUpdateController(dataVersionLoader, colourDataRepo, productRepository, productFilterRepository,
                surfaceFilterRepository, versions, bus, webClient, productParser, vimeoVideoRepository);
    }

    @Provides ProductParser provideProductParser() {
        return new ProductParserDecoWS();
    }

    @Provides @Singleton ProductRepository provideProductRepository(JsonFileAccess fileAccess,
            ProductsDatabase productsDatabase, @ConfigurationLanguage Provider<String> configurationLanguage) {
        return new JsonProductRepository(fileAccess, productsDatabase, configurationLanguage);
    }

    @Provides @Singleton @ProductFilters.ProductWizard ProductFiltersRepository provideProductWizardRepository(
            JsonFileAccess fileAccess, @ConfigurationLanguage Provider<String> configurationLanguage) {
        return new ProductFiltersRepository(fileAccess, "ProductFilters", configurationLanguage);
    }

    @Provides @Singleton @ProductFilters.SurfaceWizard ProductFiltersRepository provideSurfaceWizardRepository(
            JsonFileAccess fileAccess, @ConfigurationLanguage Provider<String> configurationLanguageProvider) {
        return new ProductFiltersRepository(fileAccess, "SurfaceWizard", configurationLanguageProvider);
    }

    @Provides @Singleton ProductMappingRepository provideProductMappingTable(JsonFileAccess fileAccess) {
        return new ProductMappingRepository(fileAccess);
    }

    @Provides ImmutableMap<String, String> provideProductCodeMap() {
        // Legacy saved items name products by the codes of the older app; none of those changed.
        return ImmutableMap.of();
    }

    // endregion

    // region - Networking

    @Provides AndroidHttpClient provideAndroidHttpClient() {
        return AndroidHttpClient.newInstance(app.getPackageName());
    }

    @Provides @Singleton CookieJar provideCookieJar() {
        return new CookieJar();
    }

    @Provides @Singleton OkHttpClient provideOkHttpClient(WebKitCookieHandler cookieHandler) {
        OkHttpClient client = new OkHttpClient();
        client.setCookieHandler(cookieHandler);
        return client;
    }

    @Provides @Singleton Client provideClient(OkHttpClient client) {
        return new OkClient(client);
    }

    @Provides @Named("NewsFeedURL") URL provideNewsFeedURL() {
        try {
            return new URL(app.getString(R.string.newsFeedURL));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides @Named("VideoFeedURL") String provideVideoFeedURL() {
        return app.getString(R.string.videoFeedURL);
    }

    @Provides @Singleton SessionHandler provideSessionManager(@Threading.MainThread Executor mainThreadExecutor, WebClient webClient) {
        return new SessionManager(app, mainThreadExecutor, webClient);
    }

    // endregion

    // region - Barcodes

    @Provides @Named("BarcodeServiceURL") String provideBarcodeServiceURLTemplate() {
        return app.getString(R.string.barcodeServiceURL);
    }

    @Provides ProductBarcodeService provideBarcodeService(Provider<WebserviceProductBarcodeService> webBarcodeServiceProvider,
            Provider<LocalProductBarcodeService> localBarcodeServiceProvider,
            @Named("BarcodeServiceURL") String barcodeTemplate) {
        // A barcode web service is used where one is configured, the bundled product data otherwise.
        return barcodeTemplate.isEmpty() ? localBarcodeServiceProvider.get() : webBarcodeServiceProvider.get();
    }

    // endregion

    // region - Stockists

    @Provides @Named("StockistLocatorServiceURL") String provideStockistLocatorServiceURL() {
        return app.getString(R.string.stockistLocatorServiceURL);
    }

    @Provides @Singleton Endpoint provideStockistLocatorServiceEndpoint(@Named("StockistLocatorServiceURL") String stockistLocatorServiceURL) {
        return Endpoints.newFixedEndpoint(stockistLocatorServiceURL);
    }

    @Provides @Singleton RestAdapter provideStoreLocatorRestAdapter(Client client, Endpoint endpoint) {
        return new RestAdapter.Builder().setClient(client).setEndpoint(endpoint).build();
    }

    @Provides StockistLocatorService provideStockistLocatorService(MainThreadBus bus, WebClient webClient,
            RestAdapter restAdapter, GeocodeService geocodeService, @ConfigurationLanguage String configurationLanguage) {
        String url = app.getString(R.string.stockistLocatorServiceURL);
        switch (app.getString(R.string.stockistLocatorServiceType)) {
            case "UK":
                return new StockistLocatorServiceDuluxUK(bus, webClient, geocodeService, url);
            case "DDC":
                return new StockistLocatorServiceDuluxDDC(bus, geocodeService, restAdapter);
            default:
                return new StockistLocatorServiceDecoWS(bus, webClient, geocodeService,
                        Arrays.asList(app.getResources().getStringArray(R.array.geocodeCountries)), url,
                        app.getString(R.string.allStoresProductRange), configurationLanguage);
        }
    }

    @Provides @Singleton ProductRangeSpinnerAdapter.Factory provideProductRangeSpinnerAdapterFactory(DataLocalization dataLocalization) {
        return new ProductRangeSpinnerAdapter.Factory(dataLocalization,
                Arrays.asList(app.getResources().getStringArray(R.array.storeLocatorProductRanges)));
    }

    // endregion

    // region - Tester ordering, paint calculator, capsure, social

    @Provides NumberFormat provideCurrencyFormatter() {
        return NumberFormat.getCurrencyInstance(app.getResources().getConfiguration().getLocales().get(0));
    }

    @Provides @Singleton ShoppingBasket provideShoppingBasket(PriceRepository priceRepo, NumberFormat currencyFormatter,
            ColourDataRepository colourRepo) {
        // Each entry of deliveryOptions is "code|name|capped".
        ArrayList<HashMap<ShoppingBasket.DeliveryOptionKey, String>> deliveryOptions = new ArrayList<>();
        for (String entry : app.getResources().getStringArray(R.array.deliveryOptions)) {
            String[] parts = entry.split("\\|");
            HashMap<ShoppingBasket.DeliveryOptionKey, String> option = new HashMap<>();
            option.put(ShoppingBasket.DeliveryOptionKey.CODE, parts[0]);
            option.put(ShoppingBasket.DeliveryOptionKey.NAME, parts[1]);
            option.put(ShoppingBasket.DeliveryOptionKey.CAPPED, parts[2]);
            deliveryOptions.add(option);
        }
        return new ShoppingBasket(priceRepo, app.getString(R.string.alert_message_delivery_info), currencyFormatter,
                deliveryOptions, app.getSharedPreferences("ShoppingBasket", Context.MODE_PRIVATE), colourRepo);
    }

    @Provides PaintCalculator.UnitType provideUnitType() {
        String units = app.getString(R.string.paintCalculatorMeasurementUnits);
        return units.isEmpty() ? PaintCalculator.UnitType.METRIC : PaintCalculator.UnitType.valueOf(units.toUpperCase(Locale.US));
    }

    @Provides @Singleton PaintCalculator providePaintCalculator(PaintCalculator.UnitType unitType) {
        return new PaintCalculator(unitType, Double.parseDouble(app.getString(R.string.paintCalculatorCoverageRate)),
                Double.parseDouble(app.getString(R.string.paintCalculatorVolumeQuantityFactor)));
    }

    @Provides @Singleton CapsureBluetoothDevice provideCapsureBluetoothDevice() {
        return new CapsureBluetoothDevice(app);
    }

    @Provides SocialInteractions provideSocialInteractions(SocialEngagement socialEngagement, DataLocalization dataLocalization) {
        return new SocialInteractions(socialEngagement, dataLocalization);
    }

    // endregion

    // region - Conversion tracking

    @Provides @ElementsIntoSet @Singleton Set<ConversionTracker> provideMATConversionTracker(@Threading.Network Lazy<Executor> executor,
            @Named("DataVersions") Lazy<SharedPreferences> preferences) {
        return ImmutableSet.<ConversionTracker>of(new LogConversionTracker("MAT"));
    }

    @Provides @ElementsIntoSet Set<ConversionTracker> provideFacebookConversionTracker() {
        return ImmutableSet.<ConversionTracker>of(new LogConversionTracker("Facebook"));
    }

    @Provides @ElementsIntoSet Set<ConversionTracker> provideInstallTrackerConversionTracker() {
        return ImmutableSet.<ConversionTracker>of(new LogConversionTracker("InstallTracker"));
    }

    // endregion
}
