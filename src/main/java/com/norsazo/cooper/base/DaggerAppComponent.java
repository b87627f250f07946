/*
 * Builds the app's object graph with Dagger and sets the injected members of the application
 * object, its activities, fragments and custom views. A caller gets a builder and gives it the
 * Application and four modules, and build() creates one AppComponentImpl whose initialize() wires
 * the Provider fields. Providers wrapped in DoubleCheck hold one shared instance for the life of
 * that component. Unwrapped providers and the private helper methods produce their value again on
 * every call. Each public inject overload forwards to a private method that hands values to the
 * matching MembersInjector setters, with BaseActivity members set before the subclass's own
 * members.
 */
package com.norsazo.cooper.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.http.AndroidHttpClient;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.JsonFileAccess_Factory;
import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourDataRepository_Factory;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.colour.collection.CollectionsRepository_Factory;
import com.norsazo.cooper.ConversionTracker;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.CooperApplication_MembersInjector;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.HomeActivity_MembersInjector;
import com.norsazo.cooper.SplashScreenActivity;
import com.norsazo.cooper.SplashScreenActivity_MembersInjector;
import com.norsazo.cooper.account.AccountControllerFactory;
import com.norsazo.cooper.account.LogInFragment;
import com.norsazo.cooper.account.LogInFragment_MembersInjector;
import com.norsazo.cooper.account.RegistrationActivity;
import com.norsazo.cooper.account.RegistrationFragment;
import com.norsazo.cooper.account.RegistrationFragment_MembersInjector;
import com.norsazo.cooper.barcode.CaptureActivity;
import com.norsazo.cooper.barcode.CaptureActivity_MembersInjector;
import com.norsazo.cooper.barcode.ProductBarcodeService;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.colour.ColourDetailFragment_MembersInjector;
import com.norsazo.cooper.colour.ColourFromPhotoActivity;
import com.norsazo.cooper.colour.ColourFromPhotoFragment;
import com.norsazo.cooper.colour.ColourFromPhotoFragment_MembersInjector;
import com.norsazo.cooper.colour.ColourListFragment;
import com.norsazo.cooper.colour.ColourListFragment_MembersInjector;
import com.norsazo.cooper.colour.ColourPaletteFragment;
import com.norsazo.cooper.colour.ColourPaletteFragment_MembersInjector;
import com.norsazo.cooper.colour.ColourPaletteSelectionDialogFragment;
import com.norsazo.cooper.colour.ColourSchemeDetailFragment;
import com.norsazo.cooper.colour.ColourSchemeDetailFragment_MembersInjector;
import com.norsazo.cooper.colour.ColourSchemesFragment;
import com.norsazo.cooper.colour.ColourSchemesFragment_MembersInjector;
import com.norsazo.cooper.colour.ColourSchemesListFragment;
import com.norsazo.cooper.colour.ColourSchemesListFragment_MembersInjector;
import com.norsazo.cooper.colour.FullScreenColourActivity;
import com.norsazo.cooper.colour.FullScreenColourActivity_MembersInjector;
import com.norsazo.cooper.colour.PhotoSourceFragment;
import com.norsazo.cooper.colour.StripeSchemeFragment;
import com.norsazo.cooper.colour.StripeSchemeFragment_MembersInjector;
import com.norsazo.cooper.colour.capsure.CapsureColoursListFragment;
import com.norsazo.cooper.colour.capsure.CapsureColoursListFragment_MembersInjector;
import com.norsazo.cooper.colour.capsure.CapsureHomeFragment;
import com.norsazo.cooper.colour.capsure.CapsureHomeFragment_MembersInjector;
import com.norsazo.cooper.colour.chooser.ChooseColourActivity;
import com.norsazo.cooper.colour.chooser.ChooseColourFragment;
import com.norsazo.cooper.colour.chooser.ChooseColourFragment_MembersInjector;
import com.norsazo.cooper.colour.collection.SmallCollectionFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionFragment_MembersInjector;
import com.norsazo.cooper.colour.collection.SmallCollectionListFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionListFragment_MembersInjector;
import com.norsazo.cooper.commerce.CheckoutActivity;
import com.norsazo.cooper.commerce.CheckoutActivity_MembersInjector;
import com.norsazo.cooper.commerce.CheckoutWebViewFragment;
import com.norsazo.cooper.commerce.CommerceModule;
import com.norsazo.cooper.commerce.CommerceModule_ProvideAccountControllerFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideAccountEndpointFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideAccountRestAdapterFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideClientFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideCommerceCredentialPreferencesFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideCommerceDomainFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideOkHttpClientFactory;
import com.norsazo.cooper.commerce.CommerceModule_ProvideOnlineBasketControllerFactory;
import com.norsazo.cooper.commerce.DebugCommerceModule;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.LocalBasketRepository_Factory;
import com.norsazo.cooper.commerce.OnlineBasketController;
import com.norsazo.cooper.commerce.ProductSkuGridFragment;
import com.norsazo.cooper.commerce.ProductSkuGridFragment_MembersInjector;
import com.norsazo.cooper.commerce.SavedSkusFragment;
import com.norsazo.cooper.commerce.SavedSkusFragment_MembersInjector;
import com.norsazo.cooper.commerce.SkuService;
import com.norsazo.cooper.commerce.UriFactory;
import com.norsazo.cooper.commerce.UriFactory_Factory;
import com.norsazo.cooper.commerce.WebKitCookieHandler;
import com.norsazo.cooper.commerce.WebKitCookieHandler_Factory;
import com.norsazo.cooper.commerce.account.AccountActivity;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.commerce.account.AccountFragment;
import com.norsazo.cooper.commerce.account.AccountFragment_MembersInjector;
import com.norsazo.cooper.commerce.specialoffers.SpecialOffersFragment;
import com.norsazo.cooper.commerce.specialoffers.SpecialOffersFragment_MembersInjector;
import com.norsazo.cooper.connect.ApplicationSettingsActivity;
import com.norsazo.cooper.connect.ApplicationSettingsActivity_MembersInjector;
import com.norsazo.cooper.connect.ConnectFragment;
import com.norsazo.cooper.connect.ConnectFragment_MembersInjector;
import com.norsazo.cooper.connect.SocialEngagement;
import com.norsazo.cooper.connect.SocialInteractions;
import com.norsazo.cooper.dataupdate.DataUpdateController;
import com.norsazo.cooper.dataupdate.DataVersionLoader;
import com.norsazo.cooper.dataupdate.DataVersionRepository;
import com.norsazo.cooper.infrastructure.ColourReproductionWarning;
import com.norsazo.cooper.infrastructure.GeocodeService;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;
import com.norsazo.cooper.infrastructure.InfrastructureModule;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideAndroidHttpClientFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideAssetManagerFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideBarcodeServiceFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideBusFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideCapsureBluetoothDeviceFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideClientFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideConfigurationLanguageFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideCookieJarFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideCurrencyFormatterFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideDefaultSharedPreferencesFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideExternalCacheDirFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideFileSystemFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideGeocoderFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideInterfaceStyleFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideLegacySavedItemsDatabaseFileFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideLocalDataLoaderConfigurationFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideLocalDataVersionLoaderFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideLocalUpdateControllerFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideLocationManagerFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideMATConversionTrackerFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideMainThreadBusFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideMainThreadExecutorFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideNetworkExecutorFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideNewsFeedURLFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideOkHttpClientFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvidePackageInfoFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvidePackageNameFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvidePaintCalculatorFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductCodeMapFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductMappingTableFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductParserFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductRangeSpinnerAdapterFactoryFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductRepositoryFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductWizardRepositoryFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProductsDatabaseFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideProjectDBFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideResourcesFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideSavedItemsDBFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideSessionManagerFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideShoppingBasketFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideSocialInteractionsFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideStockistLocatorServiceEndpointFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideStockistLocatorServiceFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideStockistLocatorServiceURLFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideStoreLocatorRestAdapterFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideSurfaceDBFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideSurfaceWizardRepositoryFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideUnitTypeFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideWebDataLoaderConfigurationFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideWebDataVersionLoaderFactory;
import com.norsazo.cooper.infrastructure.InfrastructureModule_ProvideWebUpdateControllerFactory;
import com.norsazo.cooper.infrastructure.JsonClient;
import com.norsazo.cooper.infrastructure.JsonClient_Factory;
import com.norsazo.cooper.infrastructure.LocalProductBarcodeService;
import com.norsazo.cooper.infrastructure.LocalProductBarcodeService_Factory;
import com.norsazo.cooper.infrastructure.LocationService;
import com.norsazo.cooper.infrastructure.LocationService_Factory;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.NetworkReceiver;
import com.norsazo.cooper.infrastructure.NetworkReceiver_Factory;
import com.norsazo.cooper.infrastructure.PhoneGapSavedItemsMigration;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity_MembersInjector;
import com.norsazo.cooper.infrastructure.ProductMappingRepository;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.TypefaceRepository_Factory;
import com.norsazo.cooper.infrastructure.WebserviceProductBarcodeService;
import com.norsazo.cooper.infrastructure.WebserviceProductBarcodeService_Factory;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.LoginHandlerActivity;
import com.norsazo.cooper.infrastructure.network.LoginHandlerActivity_MembersInjector;
import com.norsazo.cooper.infrastructure.network.MonitoredHTMLViewActivity;
import com.norsazo.cooper.infrastructure.network.MonitoredHTMLViewActivity_MembersInjector;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.network.http.WebClient_Factory;
import com.norsazo.cooper.infrastructure.network.sync.ProjectSyncManager;
import com.norsazo.cooper.infrastructure.network.sync.ProjectSyncManager_Factory;
import com.norsazo.cooper.infrastructure.network.sync.SurfaceSyncManager;
import com.norsazo.cooper.infrastructure.network.sync.SurfaceSyncManager_Factory;
import com.norsazo.cooper.infrastructure.ordertesters.PriceRepository;
import com.norsazo.cooper.infrastructure.ordertesters.PriceRepository_Factory;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsDB;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository_Factory;
import com.norsazo.cooper.news.NewsArticleDetailFragment;
import com.norsazo.cooper.news.NewsArticleDetailFragment_MembersInjector;
import com.norsazo.cooper.news.NewsGridFragment;
import com.norsazo.cooper.news.NewsGridFragment_MembersInjector;
import com.norsazo.cooper.news.NewsRepository;
import com.norsazo.cooper.news.NewsRepository_Factory;
import com.norsazo.cooper.ordertesters.ChooseTestersFragment;
import com.norsazo.cooper.ordertesters.ChooseTestersFragment_MembersInjector;
import com.norsazo.cooper.ordertesters.DeliveryDetailsFragment;
import com.norsazo.cooper.ordertesters.DeliveryDetailsFragment_MembersInjector;
import com.norsazo.cooper.ordertesters.OrderCompleteFragment;
import com.norsazo.cooper.ordertesters.OrderCompleteFragment_MembersInjector;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.ordertesters.OrderTestersActivity_MembersInjector;
import com.norsazo.cooper.ordertesters.PaymentFragment;
import com.norsazo.cooper.ordertesters.PaymentFragment_MembersInjector;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.ordertesters.TermsAndConditionsFragment;
import com.norsazo.cooper.ordertesters.TermsAndConditionsFragment_MembersInjector;
import com.norsazo.cooper.paintcalculator.MeasureSurfaceDialogFragment;
import com.norsazo.cooper.paintcalculator.PaintCalculator;
import com.norsazo.cooper.paintcalculator.PaintCalculatorActivity;
import com.norsazo.cooper.paintcalculator.PaintCalculatorActivity_MembersInjector;
import com.norsazo.cooper.paintcalculator.PaintCalculatorListFragment;
import com.norsazo.cooper.paintcalculator.PaintCalculatorListFragment_MembersInjector;
import com.norsazo.cooper.product.ColourPickerHelper;
import com.norsazo.cooper.product.FilterProductsFragment;
import com.norsazo.cooper.product.FilterProductsFragment_MembersInjector;
import com.norsazo.cooper.product.ProductCategoryListFragment;
import com.norsazo.cooper.product.ProductCategoryListFragment_MembersInjector;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.cooper.product.ProductDetailsFragment_MembersInjector;
import com.norsazo.cooper.product.ProductFilterDialogFragment;
import com.norsazo.cooper.product.ProductGridFragment;
import com.norsazo.cooper.product.ProductGridFragment_MembersInjector;
import com.norsazo.cooper.product.ProductListForColourFragment;
import com.norsazo.cooper.product.ProductListForColourFragment_MembersInjector;
import com.norsazo.cooper.product.ProductListFragment;
import com.norsazo.cooper.product.ProductListFragment_MembersInjector;
import com.norsazo.cooper.product.ProductSaveConfirmationFragment;
import com.norsazo.cooper.product.ProductSaveConfirmationFragment_MembersInjector;
import com.norsazo.cooper.product.ProductsFragment;
import com.norsazo.cooper.project.ChooseProjectFragment;
import com.norsazo.cooper.project.ChooseProjectFragment_MembersInjector;
import com.norsazo.cooper.project.DatePickerFragment;
import com.norsazo.cooper.project.ProjectDetailsFragment;
import com.norsazo.cooper.project.ProjectDetailsFragment_MembersInjector;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.ProjectItemsRepository_Factory;
import com.norsazo.cooper.project.overview.ProjectOverviewFragment;
import com.norsazo.cooper.project.overview.ProjectOverviewFragment_MembersInjector;
import com.norsazo.cooper.project.overview.SurfaceFilterDialogFragment;
import com.norsazo.cooper.project.overview.SurfaceFilterDialogFragment_MembersInjector;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository_Factory;
import com.norsazo.cooper.project.overview.SurfaceProductGridFragment;
import com.norsazo.cooper.project.overview.SurfaceProductGridFragment_MembersInjector;
import com.norsazo.cooper.project.persistence.ProjectsDb;
import com.norsazo.cooper.project.persistence.SurfacesDb;
import com.norsazo.cooper.rate.RateAppPromptDialogFragment;
import com.norsazo.cooper.rate.RateAppPromptDialogFragment_MembersInjector;
import com.norsazo.cooper.santamaria.SantaMariaModule;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideAccountControllerFactoryFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideAccountEndpointFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideNewsletterAccountControllerFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideRequestInterceptorFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideRestAdapterFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideSantaMariaLanguageFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideScrapbookAccountControllerFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideSiteCodeFactory;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.norsazo.cooper.saveditems.SavedItemsListFragment;
import com.norsazo.cooper.saveditems.SavedItemsListFragment_MembersInjector;
import com.norsazo.cooper.saveditems.SelectedSaveableFragment;
import com.norsazo.cooper.saveditems.SelectedSaveableFragment_Factory;
import com.norsazo.cooper.scrapbook.ScrapbookDataController;
import com.norsazo.cooper.scrapbook.ScrapbookDataController_Factory;
import com.norsazo.cooper.scrapbook.ScrapbookListFragment;
import com.norsazo.cooper.scrapbook.ScrapbookListFragment_MembersInjector;
import com.norsazo.cooper.search.SearchActivity;
import com.norsazo.cooper.search.SearchActivity_MembersInjector;
import com.norsazo.cooper.search.SearchDataSource;
import com.norsazo.cooper.search.SearchDataSource_Factory;
import com.norsazo.cooper.search.SearchModule;
import com.norsazo.cooper.search.SearchModule_ProvideSearchableProductAttributesFactory;
import com.norsazo.cooper.stockist.ChooseAddressActivity;
import com.norsazo.cooper.stockist.ChooseAddressFragment;
import com.norsazo.cooper.stockist.ChooseAddressFragment_MembersInjector;
import com.norsazo.cooper.stockist.ChooseStockistActivity;
import com.norsazo.cooper.stockist.ChooseStockistFragment;
import com.norsazo.cooper.stockist.FindStockistFragment;
import com.norsazo.cooper.stockist.FindStockistFragment_MembersInjector;
import com.norsazo.cooper.stockist.ProductRangeSpinnerAdapter;
import com.norsazo.cooper.stockist.StockistDetailFragment;
import com.norsazo.cooper.stockist.StockistDetailFragment_MembersInjector;
import com.norsazo.cooper.stockist.StockistDetailMapFragment;
import com.norsazo.cooper.stockist.StockistDetailMapFragment_MembersInjector;
import com.norsazo.cooper.stockist.StockistLocatorService;
import com.norsazo.cooper.stockist.StockistMapFragment;
import com.norsazo.cooper.stockist.StockistMapFragment_MembersInjector;
import com.norsazo.cooper.stockist.StockistPreferences;
import com.norsazo.cooper.stockist.StockistResultsFragment;
import com.norsazo.cooper.stockist.StockistResultsFragment_MembersInjector;
import com.norsazo.cooper.video.VideoDetailFragment;
import com.norsazo.cooper.video.VideoDetailFragment_MembersInjector;
import com.norsazo.cooper.video.VideoListFragment;
import com.norsazo.cooper.video.VideoListFragment_MembersInjector;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.norsazo.cooper.video.VimeoVideoRepository_Factory;
import com.norsazo.cooper.views.ColourSansButton;
import com.norsazo.cooper.views.ColourSansButton_MembersInjector;
import com.norsazo.cooper.views.ColourSansTextView;
import com.norsazo.cooper.views.ColourSansTextView_MembersInjector;
import com.norsazo.cooper.visualizer.CompatibilityManager;
import com.norsazo.cooper.visualizer.CompatibilityManager_Factory;
import com.norsazo.cooper.visualizer.LaunchingActivity;
import com.norsazo.cooper.visualizer.LaunchingActivity_MembersInjector;
import com.norsazo.cooper.visualizer.NearestColoursActivity;
import com.norsazo.cooper.visualizer.NearestColoursActivity_MembersInjector;
import com.norsazo.cooper.visualizer.NearestColoursListFragment;
import com.norsazo.cooper.visualizer.NearestColoursListFragment_MembersInjector;
import com.norsazo.cooper.visualizer.VisualizationDetailActivity;
import com.norsazo.cooper.visualizer.VisualizationDetailActivity_MembersInjector;
import com.norsazo.cooper.visualizer.VisualizerActivity;
import com.norsazo.cooper.visualizer.VisualizerActivity_MembersInjector;
import com.norsazo.cooper.visualizer.VisualizerFragment;
import com.norsazo.cooper.visualizer.VisualizerFragment_MembersInjector;
import com.norsazo.cooper.visualizer.VisualizerHomeFragment;
import com.norsazo.cooper.visualizer.VisualizerLaunchFragment;
import com.norsazo.cooper.visualizer.VisualizerLaunchFragment_MembersInjector;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.net.URL;
import java.text.NumberFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * The graph is reached only through builder(), which returns the AppComponent.Builder interface,
 * so callers never depend on the concrete builder or component classes below.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new Builder. Two builder()/build() sequences therefore give two
   * independent components, and each has its own copy of every DoubleCheck-scoped object, such as
   * two ColourDataRepository instances.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the inputs and returns this from every setter so calls can be chained. Nothing is
   * created until build(), so setters may be called in any order, and a second call to the same
   * setter replaces the earlier value.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Each of these fields stays null until its setter runs. build() refuses to go on while any of
     * the five is still null.
     */
    private Application application;
    private InfrastructureModule infrastructureModule;
    private SearchModule searchModule;
    private CommerceModule commerceModule;
    private SantaMariaModule santaMariaModule;

    /**
     * The AppModule argument is null-checked and then dropped. No field keeps it, and build()
     * neither requires nor forwards it, so apart from throwing NullPointerException on null this
     * call does not change the built component.
     */
    @Override
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null right away with NullPointerException, so a bad argument fails at the call site
     * rather than later in build().
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Stores the module whose factory methods supply the commerce bindings: the OkHttp client,
     * Retrofit client, account endpoint and REST adapter, UriFactory's domain, credential
     * preferences, the commerce AccountController and the online basket controller.
     */
    @Override
    public Builder commerceModule(CommerceModule commerceModule) {
      this.commerceModule = Preconditions.checkNotNull(commerceModule);
      return this;
    }

    /**
     * As with appModule(...), the DebugCommerceModule is only null-checked and never stored. It
     * does not take the place of the CommerceModule, which build() still demands.
     */
    @Override
    @Deprecated
    public Builder debugCommerceModule(DebugCommerceModule debugCommerceModule) {
      Preconditions.checkNotNull(debugCommerceModule);
      return this;
    }

    /**
     * Stores the module behind the buses, executors, databases, HTTP clients, data update
     * controllers and stockist services. The component also keeps it as a field because its helper
     * and inject methods call this module's factory methods directly.
     */
    @Override
    public Builder infrastructureModule(InfrastructureModule infrastructureModule) {
      this.infrastructureModule = Preconditions.checkNotNull(infrastructureModule);
      return this;
    }

    /**
     * Stores the module behind the Santa Maria endpoint, request interceptor, REST adapter, site
     * code, language and the newsletter and scrapbook account controllers. Unlike the other three
     * modules, it is read only while initialize() builds providers and is not kept afterwards.
     */
    @Override
    public Builder santaMariaModule(SantaMariaModule santaMariaModule) {
      this.santaMariaModule = Preconditions.checkNotNull(santaMariaModule);
      return this;
    }

    /**
     * Stores the module that supplies the searchable product attribute list. That list reaches
     * both SearchDataSource and SearchActivity.
     */
    @Override
    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    /**
     * Every required input is checked before anything is constructed. A half-filled builder
     * therefore fails with IllegalStateException instead of yielding a component whose providers
     * hold nulls.
     */
    @Override
    public AppComponent build() {
      // The checks run in this fixed order, so when several inputs are missing the exception names
      // the first one found. For example, with neither the Application nor the SearchModule set,
      // the message names Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(santaMariaModule, SantaMariaModule.class);
      Preconditions.checkBuilderRequirement(infrastructureModule, InfrastructureModule.class);
      Preconditions.checkBuilderRequirement(searchModule, SearchModule.class);
      Preconditions.checkBuilderRequirement(commerceModule, CommerceModule.class);
      // The argument order must match the constructor signature (infrastructure, search, commerce,
      // Santa Maria, then the Application), which is not the order of the checks above.
      return new AppComponentImpl(
          infrastructureModule, searchModule, commerceModule, santaMariaModule, application);
    }
  }

  /**
   * Holds every Provider of the graph and implements each inject overload of AppComponent. The
   * constructor runs initialize() and nothing else reassigns the provider fields, so after
   * construction the wiring is fixed and each inject method can rely on every provider being set.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The infrastructure, search and commerce modules are kept because helper and inject methods
     * call their static factory methods on demand. Examples are provideResources,
     * provideDefaultSharedPreferences and provideOnlineBasketController, which run outside the
     * providers built in initialize().
     */
    private final InfrastructureModule infrastructureModule;

    private final SearchModule searchModule;

    private final CommerceModule commerceModule;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Scoped, so exactly one NetworkReceiver exists per component. It is handed to
     * CooperApplication and built with provideBusProvider.
     */
    private Provider<NetworkReceiver> networkReceiverProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() runs the module's bus method again with the one
     * shared MainThreadBus, and the module decides whether that returns the same Bus. Factories
     * hold this provider, while inject methods make the same call through bus().
     */
    private Provider<Bus> provideBusProvider;

    /**
     * The single MainThreadBus of the component, built over the main-thread executor. Every Bus
     * handed out here, whether through provideBusProvider or bus(), is derived from this one
     * object.
     */
    private Provider<MainThreadBus> provideMainThreadBusProvider;

    /**
     * One main-thread Executor shared by the main-thread bus, the news repository, both barcode
     * services, the session handler, the sync managers and several fragments that post work back
     * to the UI thread.
     */
    private Provider<Executor> provideMainThreadExecutorProvider;

    /**
     * One colour data repository per component, loaded through JSON file access. Saved items, the
     * shopping basket, search, scrapbook, both update controllers and many screens share it, so
     * state it caches is visible app-wide.
     */
    private Provider<ColourDataRepository> colourDataRepositoryProvider;

    /**
     * Unscoped: each get() constructs a new JsonFileAccess over a freshly requested file system
     * object. The scoped repositories that depend on it keep whichever instance they received when
     * they were first built.
     */
    private Provider<JsonFileAccess> jsonFileAccessProvider;

    private Provider<FileSystemAccess> provideFileSystemProvider;

    /**
     * Scoped video repository built from default preferences and resources. The same instance is
     * passed into both data update controllers, so a data update can act on the repository that
     * HomeActivity and the video fragments read.
     */
    private Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider;

    /**
     * Unscoped default preferences. Several injectors skip this provider and call the module's
     * static method directly, which runs the same module method.
     */
    private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

    /**
     * One typeface repository shared by activity base members, the ColourSans views,
     * ColourDetailFragment and ApplicationSettingsActivity.
     */
    private Provider<TypefaceRepository> typefaceRepositoryProvider;

    private Provider<AssetManager> provideAssetManagerProvider;

    /**
     * Scoped products database. It is one of three inputs to the product repository, together with
     * JSON file access and the configuration language.
     */
    private Provider<ProductsDatabase> provideProductsDatabaseProvider;

    private Provider<SavedItemsDB> provideSavedItemsDBProvider;

    /**
     * Unscoped language string. ColourPaletteFragment receives this Provider itself, so it reads
     * the current module value whenever it calls get() instead of a value fixed at injection time.
     */
    private Provider<String> provideConfigurationLanguageProvider;

    /**
     * Scoped product repository over JSON access, the products database and the configuration
     * language read once when it is built.
     */
    private Provider<ProductRepository> provideProductRepositoryProvider;

    /**
     * Scoped saved-items store built from the file system, the saved-items database and both the
     * colour and product repositories. It is injected into activity base members and into many
     * fragments, so all of them see the same saved list.
     */
    private Provider<SavedItemsRepository> savedItemsRepositoryProvider;

    /**
     * Unscoped formatter. The shopping basket and LocalBasketRepository each keep the one they got
     * at creation, while ProductSkuGridFragment gets a separate direct module call.
     */
    private Provider<NumberFormat> provideCurrencyFormatterProvider;

    private Provider<PriceRepository> priceRepositoryProvider;

    /**
     * Scoped basket combining the price repository, a currency formatter and colour data. Activity
     * base members and the order-testers screens share this instance.
     */
    private Provider<ShoppingBasket> provideShoppingBasketProvider;

    /**
     * Scoped local basket over provideBusProvider, the product repository and a formatter. It is
     * also a dependency of the online basket controller.
     */
    private Provider<LocalBasketRepository> localBasketRepositoryProvider;

    /**
     * The commerce Retrofit client. provideClientProvider2 is a separate client for the store
     * locator, and each of the two has its own OkHttpClient, but both cookie handlers wrap the
     * same scoped CookieJar.
     */
    private Provider<Client> provideClientProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Unscoped, so each OkHttpClient that asks gets its own WebKitCookieHandler. Since the
     * CookieJar provider is scoped, a cookie stored through one client is visible to the other and
     * to WebClient.
     */
    private Provider<WebKitCookieHandler> webKitCookieHandlerProvider;

    /**
     * Commerce account endpoint derived from the commerce domain. provideAccountEndpointProvider2
     * is an unrelated endpoint supplied by the Santa Maria module.
     */
    private Provider<Endpoint> provideAccountEndpointProvider;

    /**
     * Unscoped domain string read by both the account endpoint and UriFactory when each is first
     * built. Both are scoped, so each keeps the domain it saw then.
     */
    private Provider<String> provideCommerceDomainProvider;

    /**
     * Commerce REST adapter from the commerce client and endpoint. skuService() and
     * onlineBasketController() read it on every call, and the commerce AccountController holds it
     * too.
     */
    private Provider<RestAdapter> provideAccountRestAdapterProvider;

    private Provider<UriFactory> uriFactoryProvider;

    /**
     * Unscoped preferences read once, when the scoped commerce AccountController is created.
     */
    private Provider<SharedPreferences> provideCommerceCredentialPreferencesProvider;

    /**
     * The commerce-package AccountController. It is a different type from the two
     * com.norsazo.cooper.account.AccountController providers further down, which is why those
     * are written with their full names.
     */
    private Provider<AccountController> provideAccountControllerProvider;

    /**
     * One network executor shared by JsonClient, WebClient, the conversion tracker set and every
     * GeocodeService created by geocodeService().
     */
    private Provider<Executor> provideNetworkExecutorProvider;

    /**
     * Unscoped. It is requested only by the WebClient factory, and WebClient is scoped, so within
     * one component the module method runs when WebClient is first built.
     */
    private Provider<AndroidHttpClient> provideAndroidHttpClientProvider;

    private Provider<JsonClient> jsonClientProvider;

    /**
     * Scoped HTTP client built from the network executor, AndroidHttpClient, JsonClient and the
     * CookieJar. The update controllers, compatibility manager, news, stockist, barcode, session
     * and sync code and some fragments share it.
     */
    private Provider<WebClient> webClientProvider;

    /**
     * This and the next field have the same type, ProductFiltersRepository, and differ only in the
     * module method that fills them (product wizard versus surface wizard). Swapping them would
     * still compile, so check which one each consumer receives.
     */
    private Provider<ProductFiltersRepository> provideProductWizardRepositoryProvider;

    private Provider<ProductFiltersRepository> provideSurfaceWizardRepositoryProvider;

    /**
     * Unscoped resources. Helpers such as socialEngagement() call the module method directly
     * instead of this provider.
     */
    private Provider<Resources> provideResourcesProvider;

    /**
     * Scoped DataLocalization built over resources. Many fragments and the product range spinner
     * adapter factory share it.
     */
    private Provider<DataLocalization> dataLocalizationProvider;

    private Provider<SharedPreferences> provideDataVersionsSharedPreferencesProvider;

    /**
     * The whole Set of conversion trackers is computed once from the network executor and
     * data-version preferences. SplashScreenActivity receives that same set each time it is
     * injected.
     */
    private Provider<Set<ConversionTracker>> provideMATConversionTrackerProvider;

    private Provider<PackageInfo> providePackageInfoProvider;

    /**
     * Scoped compatibility check built from resources, WebClient, default preferences and package
     * info. ColourDetailFragment, VisualizerLaunchFragment and LaunchingActivity share it.
     */
    private Provider<CompatibilityManager> compatibilityManagerProvider;

    /**
     * Scoped collections repository from JSON. It is also reached lazily through each
     * ColourPickerHelper, and the Lazy resolves to this same instance.
     */
    private Provider<CollectionsRepository> collectionsRepositoryProvider;

    /**
     * Scoped, so both Capsure fragments talk to the same CapsureBluetoothDevice object.
     */
    private Provider<CapsureBluetoothDevice> provideCapsureBluetoothDeviceProvider;

    /**
     * Unscoped unit type. The scoped PaintCalculator keeps the value it got when first built,
     * while PaintCalculatorActivity and its list fragment call the module method afresh on each
     * injection.
     */
    private Provider<PaintCalculator.UnitType> provideUnitTypeProvider;

    private Provider<PaintCalculator> providePaintCalculatorProvider;

    /**
     * Scoped, so SavedItemsListFragment and SavedSkusFragment receive the same
     * SelectedSaveableFragment instance and share its state.
     */
    private Provider<SelectedSaveableFragment> selectedSaveableFragmentProvider;

    private Provider<URL> provideNewsFeedURLProvider;

    /**
     * Scoped news repository over the main-thread executor, WebClient and feed URL.
     * NewsGridFragment and NewsArticleDetailFragment share it.
     */
    private Provider<NewsRepository> newsRepositoryProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    /**
     * Scoped location service over the location manager and provideBusProvider. Only
     * FindStockistFragment receives it here.
     */
    private Provider<LocationService> locationServiceProvider;

    /**
     * The infrastructure module's Retrofit client, which backs only the store locator REST
     * adapter.
     */
    private Provider<Client> provideClientProvider2;

    private Provider<String> provideStockistLocatorServiceURLProvider;

    private Provider<Endpoint> provideStockistLocatorServiceEndpointProvider;

    private Provider<RestAdapter> provideStoreLocatorRestAdapterProvider;

    /**
     * Scoped factory built with DataLocalization. FindStockistFragment and StockistResultsFragment
     * share it.
     */
    private Provider<ProductRangeSpinnerAdapter.Factory> provideProductRangeSpinnerAdapterFactoryProvider;

    /**
     * Unscoped list. SearchDataSource keeps the list obtained when it was built, while
     * SearchActivity gets the result of a separate direct module call.
     */
    private Provider<List<Product.Attribute>> provideSearchableProductAttributesProvider;

    private Provider<SearchDataSource> searchDataSourceProvider;

    private Provider<String> provideBarcodeServiceURLTemplateProvider;

    /**
     * Neither barcode service provider is scoped, so each get() constructs a new service object.
     * productBarcodeService() passes these Provider objects to the module rather than instances.
     */
    private Provider<WebserviceProductBarcodeService> webserviceProductBarcodeServiceProvider;

    private Provider<LocalProductBarcodeService> localProductBarcodeServiceProvider;

    /**
     * Santa Maria endpoint. With the request interceptor it forms the REST adapter used by both
     * Santa Maria account controllers and the scrapbook data controller.
     */
    private Provider<Endpoint> provideAccountEndpointProvider2;

    private Provider<RequestInterceptor> provideRequestInterceptorProvider;

    private Provider<RestAdapter> provideRestAdapterProvider;

    private Provider<String> provideSiteCodeProvider;

    /**
     * Newsletter account controller built from the Santa Maria REST adapter and site code. It and
     * the scrapbook controller are the two inputs of the AccountControllerFactory.
     */
    private Provider<com.norsazo.cooper.account.AccountController> provideNewsletterAccountControllerProvider;

    private Provider<SharedPreferences> provideScrapbookCredentialPreferencesProvider;

    private Provider<String> provideSantaMariaLanguageProvider;

    /**
     * Scrapbook account controller built from the Santa Maria adapter, scrapbook credential
     * preferences, language and site code. ScrapbookDataController holds this same scoped
     * instance.
     */
    private Provider<com.norsazo.cooper.account.AccountController> provideScrapbookAccountControllerProvider;

    /**
     * One scoped AccountControllerFactory shared by ConnectFragment, RegistrationFragment,
     * ScrapbookListFragment and LogInFragment.
     */
    private Provider<AccountControllerFactory> provideAccountControllerFactoryProvider;

    /**
     * Despite the field name, this holds a SessionHandler built from the main-thread executor and
     * WebClient. It is shared by both sync managers and the login, HTML-view and project screens.
     */
    private Provider<SessionHandler> provideSessionManagerProvider;

    /**
     * ProjectsDb is built from the SurfacesDb provider. The field order here does not matter, but
     * initialize() must assign the surface database first.
     */
    private Provider<ProjectsDb> provideProjectDBProvider;

    private Provider<SurfacesDb> provideSurfaceDBProvider;

    private Provider<ProjectItemsRepository> projectItemsRepositoryProvider;

    private Provider<SurfaceSyncManager> surfaceSyncManagerProvider;

    private Provider<SurfaceItemsRepository> surfaceItemsRepositoryProvider;

    /**
     * Scoped project sync manager over WebClient, the session handler, the main-thread executor,
     * the surface sync manager and both item repositories. ChooseProjectFragment and
     * ProjectOverviewFragment share it.
     */
    private Provider<ProjectSyncManager> projectSyncManagerProvider;

    /**
     * Scoped product mapping repository from JSON. ProjectOverviewFragment is the only injector
     * here that receives it.
     */
    private Provider<ProductMappingRepository> provideProductMappingTableProvider;

    /**
     * The single CookieJar of the component. Both WebKitCookieHandlers, WebClient, every online
     * basket controller and MonitoredHTMLViewActivity read from it, so all of them share one set
     * of cookies.
     */
    private Provider<CookieJar> provideCookieJarProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider2;

    /**
     * Scoped scrapbook data controller over the colour and product repositories, Santa Maria
     * language, REST adapter, scrapbook account controller and site code.
     */
    private Provider<ScrapbookDataController> scrapbookDataControllerProvider;

    /**
     * santaMariaModule and the Application are only passed into initialize() and not kept as
     * fields, so later helper methods cannot reach them.
     */
    private AppComponentImpl(InfrastructureModule infrastructureModule, SearchModule searchModule,
        CommerceModule commerceModule, SantaMariaModule santaMariaModule, Application application) {
      this.infrastructureModule = infrastructureModule;
      this.searchModule = searchModule;
      this.commerceModule = commerceModule;
      // initialize() takes the modules as parameters that shadow the same-named fields. That is
      // how santaMariaModule, which has no field, still reaches its providers.
      initialize(infrastructureModule, searchModule, commerceModule, santaMariaModule, application);
    }

    /**
     * Runs the module's bus method with the shared MainThreadBus on every call. For example,
     * injecting CooperApplication and then SplashScreenActivity calls the method twice, with the
     * same underlying MainThreadBus both times.
     */
    private Bus bus() {
      return InfrastructureModule_ProvideBusFactory.provideBus(infrastructureModule, provideMainThreadBusProvider.get());
    }

    /**
     * Builds a new SocialEngagement on each call from a direct resources lookup. HomeActivity,
     * RateAppPromptDialogFragment and each socialInteractions() call therefore hold separate
     * instances.
     */
    private SocialEngagement socialEngagement() {
      return new SocialEngagement(InfrastructureModule_ProvideResourcesFactory.provideResources(infrastructureModule));
    }

    /**
     * Builds a new loader on each call from a freshly computed web loader configuration and the
     * shared WebClient.
     */
    private DataVersionLoader webDataVersionLoader() {
      return InfrastructureModule_ProvideWebDataVersionLoaderFactory.provideWebDataVersionLoader(infrastructureModule, InfrastructureModule_ProvideWebDataLoaderConfigurationFactory.provideWebDataLoaderConfiguration(infrastructureModule), webClientProvider.get());
    }

    /**
     * Builds a new DataVersionRepository on each call over a fresh call to the data-versions
     * preferences method. Each update controller gets its own repository.
     */
    private DataVersionRepository dataVersionRepository() {
      return new DataVersionRepository(InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory.provideDataVersionsSharedPreferences(infrastructureModule));
    }

    /**
     * Combines a new web loader, a new DataVersionRepository and a new product parser with scoped
     * repositories, the main-thread bus, WebClient and the video repository. The product-wizard
     * and surface-wizard repositories share a type, so their argument positions must not be
     * swapped.
     */
    private DataUpdateController webDataUpdateController() {
      return InfrastructureModule_ProvideWebUpdateControllerFactory.provideWebUpdateController(infrastructureModule, webDataVersionLoader(), colourDataRepositoryProvider.get(), provideProductRepositoryProvider.get(), provideProductWizardRepositoryProvider.get(), provideSurfaceWizardRepositoryProvider.get(), dataVersionRepository(), provideMainThreadBusProvider.get(), webClientProvider.get(), InfrastructureModule_ProvideProductParserFactory.provideProductParser(infrastructureModule), vimeoVideoRepositoryProvider.get());
    }

    /**
     * Same shape as the web loader but with the local loader configuration. It is still given the
     * shared WebClient.
     */
    private DataVersionLoader localDataVersionLoader() {
      return InfrastructureModule_ProvideLocalDataVersionLoaderFactory.provideLocalDataVersionLoader(infrastructureModule, InfrastructureModule_ProvideLocalDataLoaderConfigurationFactory.provideLocalDataLoaderConfiguration(infrastructureModule), webClientProvider.get());
    }

    /**
     * Takes the same arguments as the web controller apart from the loader and the module method.
     * One SplashScreenActivity injection therefore builds two controllers that share every scoped
     * dependency but each own a version repository and parser.
     */
    private DataUpdateController localDataUpdateController() {
      return InfrastructureModule_ProvideLocalUpdateControllerFactory.provideLocalUpdateController(infrastructureModule, localDataVersionLoader(), colourDataRepositoryProvider.get(), provideProductRepositoryProvider.get(), provideProductWizardRepositoryProvider.get(), provideSurfaceWizardRepositoryProvider.get(), dataVersionRepository(), provideMainThreadBusProvider.get(), webClientProvider.get(), InfrastructureModule_ProvideProductParserFactory.provideProductParser(infrastructureModule), vimeoVideoRepositoryProvider.get());
    }

    /**
     * New on each call. It combines the package name, the legacy saved-items database file and the
     * product code map, all from direct module calls, with the scoped saved-items, colour and
     * product repositories. Only SplashScreenActivity receives one.
     */
    private PhoneGapSavedItemsMigration phoneGapSavedItemsMigration() {
      return new PhoneGapSavedItemsMigration(InfrastructureModule_ProvidePackageNameFactory.providePackageName(infrastructureModule), InfrastructureModule_ProvideLegacySavedItemsDatabaseFileFactory.provideLegacySavedItemsDatabaseFile(infrastructureModule), savedItemsRepositoryProvider.get(), colourDataRepositoryProvider.get(), provideProductRepositoryProvider.get(), InfrastructureModule_ProvideProductCodeMapFactory.provideProductCodeMap(infrastructureModule));
    }

    /**
     * New on each call over the external cache directory. ColourDetailFragment,
     * ColourSchemeDetailFragment and VisualizationDetailActivity each get their own
     * SharingService.
     */
    private SharingService sharingService() {
      return new SharingService(InfrastructureModule_ProvideExternalCacheDirFactory.provideExternalCacheDir(infrastructureModule));
    }

    /**
     * New on each call, built from a fresh bus() call and default preferences. Only
     * ColourDetailFragment receives one.
     */
    private ColourReproductionWarning colourReproductionWarning() {
      return new ColourReproductionWarning(bus(), InfrastructureModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(infrastructureModule));
    }

    /**
     * The product and colour repositories are resolved now, but the collections repository is
     * wrapped in a Lazy and created only when the helper first calls get(). Because its provider
     * is scoped, that get() returns the same instance ChooseColourFragment receives.
     */
    private ColourPickerHelper colourPickerHelper() {
      return new ColourPickerHelper(provideProductRepositoryProvider.get(), colourDataRepositoryProvider.get(), DoubleCheck.lazy(collectionsRepositoryProvider));
    }

    /**
     * New on each call over the commerce REST adapter. ProductSkuGridFragment and every
     * onlineBasketController() result hold separate SkuService instances.
     */
    private SkuService skuService() {
      return new SkuService(provideAccountRestAdapterProvider.get());
    }

    /**
     * New on each call, pairing a direct geocoder module call with the shared network executor.
     * Stockist detail and map fragments, and every stockistLocatorService() result, get their own
     * GeocodeService.
     */
    private GeocodeService geocodeService() {
      return new GeocodeService(InfrastructureModule_ProvideGeocoderFactory.provideGeocoder(infrastructureModule), provideNetworkExecutorProvider.get());
    }

    /**
     * New on each call, so FindStockist, ChooseAddress and StockistResults fragments hold separate
     * locators. They share the main-thread bus, WebClient and store locator adapter, while each
     * gets its own GeocodeService and a language read directly from the module.
     */
    private StockistLocatorService stockistLocatorService() {
      return InfrastructureModule_ProvideStockistLocatorServiceFactory.provideStockistLocatorService(infrastructureModule, provideMainThreadBusProvider.get(), webClientProvider.get(), provideStoreLocatorRestAdapterProvider.get(), geocodeService(), InfrastructureModule_ProvideConfigurationLanguageFactory.provideConfigurationLanguage(infrastructureModule));
    }

    /**
     * New on each call over default preferences. FindStockistFragment and StockistResultsFragment
     * each get one, and both read the same underlying preferences only if the module returns the
     * same preferences file.
     */
    private StockistPreferences stockistPreferences() {
      return new StockistPreferences(InfrastructureModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(infrastructureModule));
    }

    /**
     * Passes the two Provider objects, not service instances, so no barcode service is created
     * here. Any creation happens when the module calls get(), and each such call builds a new one.
     */
    private ProductBarcodeService productBarcodeService() {
      return InfrastructureModule_ProvideBarcodeServiceFactory.provideBarcodeService(infrastructureModule, webserviceProductBarcodeServiceProvider, localProductBarcodeServiceProvider, InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory.provideBarcodeServiceURLTemplate(infrastructureModule));
    }

    /**
     * Combines a freshly built SocialEngagement with the scoped DataLocalization. Each
     * ConnectFragment injection gets its own result.
     */
    private SocialInteractions socialInteractions() {
      return InfrastructureModule_ProvideSocialInteractionsFactory.provideSocialInteractions(infrastructureModule, socialEngagement(), dataLocalizationProvider.get());
    }

    /**
     * New on each call. It takes the commerce AccountController, local basket, UriFactory,
     * commerce REST adapter, CookieJar and the product and colour repositories, all scoped, plus a
     * new SkuService and a fresh bus() call. AccountFragment and CheckoutActivity thus get
     * separate controllers over shared state.
     */
    private OnlineBasketController onlineBasketController() {
      return CommerceModule_ProvideOnlineBasketControllerFactory.provideOnlineBasketController(commerceModule, provideAccountControllerProvider.get(), localBasketRepositoryProvider.get(), uriFactoryProvider.get(), provideAccountRestAdapterProvider.get(), provideCookieJarProvider.get(), provideProductRepositoryProvider.get(), colourDataRepositoryProvider.get(), skuService(), bus());
    }

    // Providers are created in dependency order, so each one is assigned before it is passed on.
    @SuppressWarnings("unchecked")
    private void initialize(final InfrastructureModule infrastructureModule,
        final SearchModule searchModule, final CommerceModule commerceModule,
        final SantaMariaModule santaMariaModule, final Application applicationParam) {
      // The executor comes first because the main-thread bus, and through it every Bus and every
      // factory holding provideBusProvider, depends on it.
      this.provideMainThreadExecutorProvider = DoubleCheck.provider(InfrastructureModule_ProvideMainThreadExecutorFactory.create(infrastructureModule));
      this.provideMainThreadBusProvider = DoubleCheck.provider(InfrastructureModule_ProvideMainThreadBusFactory.create(infrastructureModule, this.provideMainThreadExecutorProvider));
      // Left unwrapped, so factories that hold it (NetworkReceiver, LocalBasketRepository,
      // SelectedSaveableFragment, LocationService) trigger the module bus method on their own
      // get() calls.
      this.provideBusProvider = InfrastructureModule_ProvideBusFactory.create(infrastructureModule, this.provideMainThreadBusProvider);
      // Scoped, and built only when CooperApplication's injection first asks. The bus provider it
      // captures is already assigned at this point.
      this.networkReceiverProvider = DoubleCheck.provider(NetworkReceiver_Factory.create(this.provideBusProvider));
      this.provideFileSystemProvider = InfrastructureModule_ProvideFileSystemFactory.create(infrastructureModule);
      // JsonFileAccess must exist before the colour, product, price, wizard, collections and
      // mapping repositories and JsonClient, which all capture this provider.
      this.jsonFileAccessProvider = JsonFileAccess_Factory.create(provideFileSystemProvider);
      this.colourDataRepositoryProvider = DoubleCheck.provider(ColourDataRepository_Factory.create(jsonFileAccessProvider));
      this.provideDefaultSharedPreferencesProvider = InfrastructureModule_ProvideDefaultSharedPreferencesFactory.create(infrastructureModule);
      this.provideAssetManagerProvider = InfrastructureModule_ProvideAssetManagerFactory.create(infrastructureModule);
      this.typefaceRepositoryProvider = DoubleCheck.provider(TypefaceRepository_Factory.create(provideAssetManagerProvider));
      this.provideSavedItemsDBProvider = DoubleCheck.provider(InfrastructureModule_ProvideSavedItemsDBFactory.create(infrastructureModule));
      this.provideProductsDatabaseProvider = DoubleCheck.provider(InfrastructureModule_ProvideProductsDatabaseFactory.create(infrastructureModule));
      this.provideConfigurationLanguageProvider = InfrastructureModule_ProvideConfigurationLanguageFactory.create(infrastructureModule);
      // All three inputs (JSON access, products database and language) are assigned above. The
      // language is read once, when the scoped repository is first built.
      this.provideProductRepositoryProvider = DoubleCheck.provider(InfrastructureModule_ProvideProductRepositoryFactory.create(infrastructureModule, jsonFileAccessProvider, provideProductsDatabaseProvider, provideConfigurationLanguageProvider));
      // Depends on the colour and product repositories, so both must be assigned first. Saving
      // items that refer to colours or products goes through these same shared instances.
      this.savedItemsRepositoryProvider = DoubleCheck.provider(SavedItemsRepository_Factory.create(provideFileSystemProvider, provideSavedItemsDBProvider, colourDataRepositoryProvider, provideProductRepositoryProvider));
      this.priceRepositoryProvider = DoubleCheck.provider(PriceRepository_Factory.create(jsonFileAccessProvider));
      this.provideCurrencyFormatterProvider = InfrastructureModule_ProvideCurrencyFormatterFactory.create(infrastructureModule);
      // The basket captures the price repository, currency formatter and colour data providers,
      // all assigned above.
      this.provideShoppingBasketProvider = DoubleCheck.provider(InfrastructureModule_ProvideShoppingBasketFactory.create(infrastructureModule, priceRepositoryProvider, provideCurrencyFormatterProvider, colourDataRepositoryProvider));
      // Captures provideBusProvider rather than a Bus, so the bus method runs when the basket
      // repository is first built, not now.
      this.localBasketRepositoryProvider = DoubleCheck.provider(LocalBasketRepository_Factory.create(provideBusProvider, provideProductRepositoryProvider, provideCurrencyFormatterProvider));
      // The CookieJar is created ahead of the commerce block because the cookie handler below
      // needs it. The same provider later feeds WebClient and the online basket controller.
      this.provideCookieJarProvider = DoubleCheck.provider(InfrastructureModule_ProvideCookieJarFactory.create(infrastructureModule));
      this.webKitCookieHandlerProvider = WebKitCookieHandler_Factory.create(provideCookieJarProvider);
      // The commerce OkHttpClient captures the unscoped cookie-handler provider, so it gets a
      // handler of its own wrapping the shared jar.
      this.provideOkHttpClientProvider = DoubleCheck.provider(CommerceModule_ProvideOkHttpClientFactory.create(commerceModule, webKitCookieHandlerProvider));
      this.provideClientProvider = DoubleCheck.provider(CommerceModule_ProvideClientFactory.create(commerceModule, provideOkHttpClientProvider));
      this.provideCommerceDomainProvider = CommerceModule_ProvideCommerceDomainFactory.create(commerceModule);
      // The endpoint and UriFactory both capture the domain provider assigned just above.
      // Assigning either one earlier would leave it holding a null provider.
      this.provideAccountEndpointProvider = DoubleCheck.provider(CommerceModule_ProvideAccountEndpointFactory.create(commerceModule, provideCommerceDomainProvider));
      // The REST adapter needs both the commerce client and the endpoint, so it must follow them.
      // skuService() and the account controller depend on this adapter.
      this.provideAccountRestAdapterProvider = DoubleCheck.provider(CommerceModule_ProvideAccountRestAdapterFactory.create(commerceModule, provideClientProvider, provideAccountEndpointProvider));
      this.uriFactoryProvider = DoubleCheck.provider(UriFactory_Factory.create(provideCommerceDomainProvider));
      this.provideCommerceCredentialPreferencesProvider = CommerceModule_ProvideCommerceCredentialPreferencesFactory.create(commerceModule);
      // The commerce AccountController depends on the REST adapter, UriFactory and credential
      // preferences, all assigned in the lines just above.
      this.provideAccountControllerProvider = DoubleCheck.provider(CommerceModule_ProvideAccountControllerFactory.create(commerceModule, provideAccountRestAdapterProvider, uriFactoryProvider, provideCommerceCredentialPreferencesProvider));
      // Assigned before JsonClient, WebClient, the conversion trackers and every geocodeService()
      // call, which all use it.
      this.provideNetworkExecutorProvider = DoubleCheck.provider(InfrastructureModule_ProvideNetworkExecutorFactory.create(infrastructureModule));
      this.provideAndroidHttpClientProvider = InfrastructureModule_ProvideAndroidHttpClientFactory.create(infrastructureModule);
      this.jsonClientProvider = DoubleCheck.provider(JsonClient_Factory.create(provideNetworkExecutorProvider, jsonFileAccessProvider));
      // WebClient captures the network executor, AndroidHttpClient, JsonClient and CookieJar. The
      // CookieJar was already assigned in the commerce block above.
      this.webClientProvider = DoubleCheck.provider(WebClient_Factory.create(provideNetworkExecutorProvider, provideAndroidHttpClientProvider, jsonClientProvider, provideCookieJarProvider));
      // Both wizard repositories read JSON with the configuration language. Only the module method
      // differs, which is what keeps the product and surface filter data apart.
      this.provideProductWizardRepositoryProvider = DoubleCheck.provider(InfrastructureModule_ProvideProductWizardRepositoryFactory.create(infrastructureModule, jsonFileAccessProvider, provideConfigurationLanguageProvider));
      this.provideSurfaceWizardRepositoryProvider = DoubleCheck.provider(InfrastructureModule_ProvideSurfaceWizardRepositoryFactory.create(infrastructureModule, jsonFileAccessProvider, provideConfigurationLanguageProvider));
      this.provideResourcesProvider = InfrastructureModule_ProvideResourcesFactory.create(infrastructureModule);
      // The video repository needs resources, so the resources provider is assigned just before
      // it.
      this.vimeoVideoRepositoryProvider = DoubleCheck.provider(VimeoVideoRepository_Factory.create(provideDefaultSharedPreferencesProvider, provideResourcesProvider));
      this.dataLocalizationProvider = DoubleCheck.provider(DataLocalization_Factory.create(provideResourcesProvider));
      this.provideDataVersionsSharedPreferencesProvider = InfrastructureModule_ProvideDataVersionsSharedPreferencesFactory.create(infrastructureModule);
      // Captures the network executor and data-version preferences. The scoped set is computed
      // once, when SplashScreenActivity's injection first requests it.
      this.provideMATConversionTrackerProvider = DoubleCheck.provider(InfrastructureModule_ProvideMATConversionTrackerFactory.create(infrastructureModule, provideNetworkExecutorProvider, provideDataVersionsSharedPreferencesProvider));
      this.providePackageInfoProvider = InfrastructureModule_ProvidePackageInfoFactory.create(infrastructureModule);
      // Needs resources, WebClient, default preferences and package info, so it follows all four.
      this.compatibilityManagerProvider = DoubleCheck.provider(CompatibilityManager_Factory.create(provideResourcesProvider, webClientProvider, provideDefaultSharedPreferencesProvider, providePackageInfoProvider));
      this.collectionsRepositoryProvider = DoubleCheck.provider(CollectionsRepository_Factory.create(jsonFileAccessProvider));
      this.provideCapsureBluetoothDeviceProvider = DoubleCheck.provider(InfrastructureModule_ProvideCapsureBluetoothDeviceFactory.create(infrastructureModule));
      this.provideUnitTypeProvider = InfrastructureModule_ProvideUnitTypeFactory.create(infrastructureModule);
      // The calculator captures the unscoped unit-type provider but, being scoped, calls it only
      // once.
      this.providePaintCalculatorProvider = DoubleCheck.provider(InfrastructureModule_ProvidePaintCalculatorFactory.create(infrastructureModule, provideUnitTypeProvider));
      // Captures provideBusProvider and colour data. Scoping makes the one instance shared by the
      // saved-items and saved-SKUs fragments.
      this.selectedSaveableFragmentProvider = DoubleCheck.provider(SelectedSaveableFragment_Factory.create(provideBusProvider, colourDataRepositoryProvider));
      this.provideNewsFeedURLProvider = InfrastructureModule_ProvideNewsFeedURLFactory.create(infrastructureModule);
      // Captures the main-thread executor rather than the network one, together with WebClient and
      // the feed URL.
      this.newsRepositoryProvider = DoubleCheck.provider(NewsRepository_Factory.create(provideMainThreadExecutorProvider, webClientProvider, provideNewsFeedURLProvider));
      this.provideLocationManagerProvider = InfrastructureModule_ProvideLocationManagerFactory.create(infrastructureModule);
      this.locationServiceProvider = DoubleCheck.provider(LocationService_Factory.create(provideLocationManagerProvider, provideBusProvider));
      // The second OkHttpClient comes from the infrastructure module and captures the same
      // cookie-handler provider. It gets its own handler over the same CookieJar as the commerce
      // client.
      this.provideOkHttpClientProvider2 = DoubleCheck.provider(InfrastructureModule_ProvideOkHttpClientFactory.create(infrastructureModule, webKitCookieHandlerProvider));
      this.provideClientProvider2 = DoubleCheck.provider(InfrastructureModule_ProvideClientFactory.create(infrastructureModule, provideOkHttpClientProvider2));
      this.provideStockistLocatorServiceURLProvider = InfrastructureModule_ProvideStockistLocatorServiceURLFactory.create(infrastructureModule);
      this.provideStockistLocatorServiceEndpointProvider = DoubleCheck.provider(InfrastructureModule_ProvideStockistLocatorServiceEndpointFactory.create(infrastructureModule, provideStockistLocatorServiceURLProvider));
      // The store locator adapter chain runs URL, then endpoint, then adapter, on the
      // infrastructure client. Each step is assigned before the next captures it.
      this.provideStoreLocatorRestAdapterProvider = DoubleCheck.provider(InfrastructureModule_ProvideStoreLocatorRestAdapterFactory.create(infrastructureModule, provideClientProvider2, provideStockistLocatorServiceEndpointProvider));
      // Captures the scoped DataLocalization assigned earlier in this method.
      this.provideProductRangeSpinnerAdapterFactoryProvider = DoubleCheck.provider(InfrastructureModule_ProvideProductRangeSpinnerAdapterFactoryFactory.create(infrastructureModule, dataLocalizationProvider));
      this.provideSearchableProductAttributesProvider = SearchModule_ProvideSearchableProductAttributesFactory.create(searchModule);
      // SearchDataSource captures the searchable-attributes provider. Being scoped, it reads the
      // list once.
      this.searchDataSourceProvider = DoubleCheck.provider(SearchDataSource_Factory.create(colourDataRepositoryProvider, provideProductRepositoryProvider, provideSearchableProductAttributesProvider));
      this.provideBarcodeServiceURLTemplateProvider = InfrastructureModule_ProvideBarcodeServiceURLTemplateFactory.create(infrastructureModule);
      // Both barcode service providers are left unscoped, so every get() by the module constructs
      // a new service.
      this.webserviceProductBarcodeServiceProvider = WebserviceProductBarcodeService_Factory.create(provideMainThreadExecutorProvider, webClientProvider, provideProductRepositoryProvider, provideBarcodeServiceURLTemplateProvider);
      this.localProductBarcodeServiceProvider = LocalProductBarcodeService_Factory.create(provideMainThreadExecutorProvider, provideProductRepositoryProvider);
      this.provideAccountEndpointProvider2 = DoubleCheck.provider(SantaMariaModule_ProvideAccountEndpointFactory.create(santaMariaModule));
      this.provideRequestInterceptorProvider = DoubleCheck.provider(SantaMariaModule_ProvideRequestInterceptorFactory.create(santaMariaModule));
      // The Santa Maria REST adapter needs its endpoint and request interceptor. Both controllers
      // and the scrapbook data controller below capture this one adapter.
      this.provideRestAdapterProvider = DoubleCheck.provider(SantaMariaModule_ProvideRestAdapterFactory.create(santaMariaModule, provideAccountEndpointProvider2, provideRequestInterceptorProvider));
      this.provideSiteCodeProvider = SantaMariaModule_ProvideSiteCodeFactory.create(santaMariaModule);
      this.provideNewsletterAccountControllerProvider = DoubleCheck.provider(SantaMariaModule_ProvideNewsletterAccountControllerFactory.create(santaMariaModule, provideRestAdapterProvider, provideSiteCodeProvider));
      this.provideScrapbookCredentialPreferencesProvider = SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory.create(santaMariaModule);
      this.provideSantaMariaLanguageProvider = SantaMariaModule_ProvideSantaMariaLanguageFactory.create(santaMariaModule);
      // Needs the REST adapter, scrapbook credential preferences, Santa Maria language and site
      // code. All four are assigned in the lines above.
      this.provideScrapbookAccountControllerProvider = DoubleCheck.provider(SantaMariaModule_ProvideScrapbookAccountControllerFactory.create(santaMariaModule, provideRestAdapterProvider, provideScrapbookCredentialPreferencesProvider, provideSantaMariaLanguageProvider, provideSiteCodeProvider));
      // Built last among the Santa Maria bindings because it captures both account controller
      // providers.
      this.provideAccountControllerFactoryProvider = DoubleCheck.provider(SantaMariaModule_ProvideAccountControllerFactoryFactory.create(santaMariaModule, provideNewsletterAccountControllerProvider, provideScrapbookAccountControllerProvider));
      this.provideSessionManagerProvider = DoubleCheck.provider(InfrastructureModule_ProvideSessionManagerFactory.create(infrastructureModule, provideMainThreadExecutorProvider, webClientProvider));
      // SurfacesDb is assigned before ProjectsDb because the project database factory captures the
      // surface database provider.
      this.provideSurfaceDBProvider = DoubleCheck.provider(InfrastructureModule_ProvideSurfaceDBFactory.create(infrastructureModule));
      this.provideProjectDBProvider = DoubleCheck.provider(InfrastructureModule_ProvideProjectDBFactory.create(infrastructureModule, provideSurfaceDBProvider));
      this.projectItemsRepositoryProvider = DoubleCheck.provider(ProjectItemsRepository_Factory.create(provideProjectDBProvider));
      // The surface sync manager captures the project items repository, not the surface one,
      // together with WebClient, the session handler and the main-thread executor.
      this.surfaceSyncManagerProvider = DoubleCheck.provider(SurfaceSyncManager_Factory.create(webClientProvider, provideSessionManagerProvider, provideMainThreadExecutorProvider, projectItemsRepositoryProvider));
      this.surfaceItemsRepositoryProvider = DoubleCheck.provider(SurfaceItemsRepository_Factory.create(provideSurfaceDBProvider));
      // The project sync manager captures the surface sync manager and both item repositories, so
      // it must come after all three.
      this.projectSyncManagerProvider = DoubleCheck.provider(ProjectSyncManager_Factory.create(webClientProvider, provideSessionManagerProvider, provideMainThreadExecutorProvider, surfaceSyncManagerProvider, surfaceItemsRepositoryProvider, projectItemsRepositoryProvider));
      this.provideProductMappingTableProvider = DoubleCheck.provider(InfrastructureModule_ProvideProductMappingTableFactory.create(infrastructureModule, jsonFileAccessProvider));
      // The scrapbook data controller is assigned last because it depends on the Santa Maria
      // adapter and the scrapbook account controller built above.
      this.scrapbookDataControllerProvider = DoubleCheck.provider(ScrapbookDataController_Factory.create(colourDataRepositoryProvider, provideProductRepositoryProvider, provideSantaMariaLanguageProvider, provideRestAdapterProvider, provideScrapbookAccountControllerProvider, provideSiteCodeProvider));
    }

    /**
     * Each public override below only forwards to its private inject method and discards the
     * returned instance. Which overload runs is fixed at compile time by the argument's declared
     * type.
     */
    @Override
    public void inject(CooperApplication application) {
      injectCooperApplication(application);
    }

    @Override
    public void inject(ColourSansTextView target) {
      injectColourSansTextView(target);
    }

    @Override
    public void inject(ColourDataRepository target) {
      injectColourDataRepository(target);
    }

    /**
     * Passing a fragment through this overload sets nothing, because injectBaseDialogFragment has
     * no members to fill. The same holds for the BaseFragment and BaseListFragment overloads.
     */
    @Override
    public void inject(BaseDialogFragment target) {
      injectBaseDialogFragment(target);
    }

    @Override
    public void inject(BaseFragment target) {
      injectBaseFragment(target);
    }

    @Override
    public void inject(BaseListFragment target) {
      injectBaseListFragment(target);
    }

    @Override
    public void inject(ColourSansButton target) {
      injectColourSansButton(target);
    }

    /**
     * A HomeActivity must be passed with its own static type to reach this overload. Through a
     * BaseActivity variable it would get only the five base members.
     */
    @Override
    public void inject(HomeActivity target) {
      injectHomeActivity(target);
    }

    @Override
    public void inject(SplashScreenActivity target) {
      injectSplashScreenActivity(target);
    }

    @Override
    public void inject(ColourPaletteFragment target) {
      injectColourPaletteFragment(target);
    }

    @Override
    public void inject(ColourDetailFragment target) {
      injectColourDetailFragment(target);
    }

    @Override
    public void inject(FullScreenColourActivity target) {
      injectFullScreenColourActivity(target);
    }

    @Override
    public void inject(ColourSchemesFragment target) {
      injectColourSchemesFragment(target);
    }

    @Override
    public void inject(ColourSchemesListFragment target) {
      injectColourSchemesListFragment(target);
    }

    @Override
    public void inject(ColourSchemeDetailFragment target) {
      injectColourSchemeDetailFragment(target);
    }

    @Override
    public void inject(SmallCollectionFragment target) {
      injectSmallCollectionFragment(target);
    }

    @Override
    public void inject(SmallCollectionListFragment target) {
      injectSmallCollectionListFragment(target);
    }

    @Override
    public void inject(StripeSchemeFragment target) {
      injectStripeSchemeFragment(target);
    }

    @Override
    public void inject(CapsureHomeFragment target) {
      injectCapsureHomeFragment(target);
    }

    @Override
    public void inject(CapsureColoursListFragment target) {
      injectCapsureColoursListFragment(target);
    }

    @Override
    public void inject(ColourFromPhotoFragment target) {
      injectColourFromPhotoFragment(target);
    }

    @Override
    public void inject(ColourPaletteSelectionDialogFragment target) {
      injectColourPaletteSelectionDialogFragment(target);
    }

    @Override
    public void inject(PhotoSourceFragment target) {
      injectPhotoSourceFragment(target);
    }

    @Override
    public void inject(ProductListForColourFragment target) {
      injectProductListForColourFragment(target);
    }

    @Override
    public void inject(ProductListFragment target) {
      injectProductListFragment(target);
    }

    @Override
    public void inject(ProductSkuGridFragment target) {
      injectProductSkuGridFragment(target);
    }

    @Override
    public void inject(ProductCategoryListFragment target) {
      injectProductCategoryListFragment(target);
    }

    @Override
    public void inject(ProductDetailsFragment target) {
      injectProductDetailsFragment(target);
    }

    @Override
    public void inject(ProductSaveConfirmationFragment target) {
      injectProductSaveConfirmationFragment(target);
    }

    @Override
    public void inject(PaintCalculatorActivity target) {
      injectPaintCalculatorActivity(target);
    }

    @Override
    public void inject(PaintCalculatorListFragment target) {
      injectPaintCalculatorListFragment(target);
    }

    @Override
    public void inject(SavedItemsActivity target) {
      injectSavedItemsActivity(target);
    }

    @Override
    public void inject(SavedItemsListFragment target) {
      injectSavedItemsListFragment(target);
    }

    @Override
    public void inject(HTMLViewActivity target) {
      injectHTMLViewActivity(target);
    }

    @Override
    public void inject(NewsGridFragment target) {
      injectNewsGridFragment(target);
    }

    @Override
    public void inject(VideoListFragment target) {
      injectVideoListFragment(target);
    }

    @Override
    public void inject(VideoDetailFragment target) {
      injectVideoDetailFragment(target);
    }

    @Override
    public void inject(FindStockistFragment target) {
      injectFindStockistFragment(target);
    }

    @Override
    public void inject(ChooseAddressActivity target) {
      injectChooseAddressActivity(target);
    }

    @Override
    public void inject(ChooseAddressFragment target) {
      injectChooseAddressFragment(target);
    }

    @Override
    public void inject(StockistDetailFragment target) {
      injectStockistDetailFragment(target);
    }

    @Override
    public void inject(OrderTestersActivity target) {
      injectOrderTestersActivity(target);
    }

    @Override
    public void inject(ChooseTestersFragment target) {
      injectChooseTestersFragment(target);
    }

    @Override
    public void inject(DeliveryDetailsFragment target) {
      injectDeliveryDetailsFragment(target);
    }

    @Override
    public void inject(TermsAndConditionsFragment target) {
      injectTermsAndConditionsFragment(target);
    }

    @Override
    public void inject(PaymentFragment target) {
      injectPaymentFragment(target);
    }

    @Override
    public void inject(OrderCompleteFragment target) {
      injectOrderCompleteFragment(target);
    }

    /**
     * Routes to the injector that fills both the base members and SearchActivity's search
     * dependencies.
     */
    @Override
    public void inject(SearchActivity target) {
      injectSearchActivity(target);
    }

    @Override
    public void inject(ColourListFragment target) {
      injectColourListFragment(target);
    }

    @Override
    public void inject(RateAppPromptDialogFragment target) {
      injectRateAppPromptDialogFragment(target);
    }

    @Override
    public void inject(NewsArticleDetailFragment target) {
      injectNewsArticleDetailFragment(target);
    }

    @Override
    public void inject(CaptureActivity target) {
      injectCaptureActivity(target);
    }

    @Override
    public void inject(StockistResultsFragment target) {
      injectStockistResultsFragment(target);
    }

    @Override
    public void inject(ChooseStockistActivity target) {
      injectChooseStockistActivity(target);
    }

    @Override
    public void inject(StockistMapFragment target) {
      injectStockistMapFragment(target);
    }

    @Override
    public void inject(StockistDetailMapFragment target) {
      injectStockistDetailMapFragment(target);
    }

    @Override
    public void inject(ChooseColourActivity target) {
      injectChooseColourActivity(target);
    }

    @Override
    public void inject(ChooseColourFragment target) {
      injectChooseColourFragment(target);
    }

    @Override
    public void inject(NearestColoursActivity target) {
      injectNearestColoursActivity(target);
    }

    @Override
    public void inject(NearestColoursListFragment target) {
      injectNearestColoursListFragment(target);
    }

    @Override
    public void inject(VisualizationDetailActivity target) {
      injectVisualizationDetailActivity(target);
    }

    @Override
    public void inject(ConnectFragment target) {
      injectConnectFragment(target);
    }

    @Override
    public void inject(ApplicationSettingsActivity target) {
      injectApplicationSettingsActivity(target);
    }

    @Override
    public void inject(ProductGridFragment target) {
      injectProductGridFragment(target);
    }

    @Override
    public void inject(MonitoredHTMLViewActivity target) {
      injectMonitoredHTMLViewActivity(target);
    }

    @Override
    public void inject(ChooseProjectFragment target) {
      injectChooseProjectFragment(target);
    }

    @Override
    public void inject(LoginHandlerActivity target) {
      injectLoginHandlerActivity(target);
    }

    @Override
    public void inject(ProjectDetailsFragment target) {
      injectProjectDetailsFragment(target);
    }

    @Override
    public void inject(ProjectOverviewFragment target) {
      injectProjectOverviewFragment(target);
    }

    @Override
    public void inject(SurfaceProductGridFragment target) {
      injectSurfaceProductGridFragment(target);
    }

    @Override
    public void inject(SurfaceFilterDialogFragment target) {
      injectSurfaceFilterDialogFragment(target);
    }

    @Override
    public void inject(FilterProductsFragment target) {
      injectFilterProductsFragment(target);
    }

    @Override
    public void inject(VisualizerActivity target) {
      injectVisualizerActivity(target);
    }

    @Override
    public void inject(VisualizerFragment target) {
      injectVisualizerFragment(target);
    }

    @Override
    public void inject(VisualizerHomeFragment target) {
      injectVisualizerHomeFragment(target);
    }

    @Override
    public void inject(VisualizerLaunchFragment target) {
      injectVisualizerLaunchFragment(target);
    }

    @Override
    public void inject(ColourFromPhotoActivity target) {
      injectColourFromPhotoActivity(target);
    }

    @Override
    public void inject(AccountActivity target) {
      injectAccountActivity(target);
    }

    @Override
    public void inject(AccountFragment target) {
      injectAccountFragment(target);
    }

    @Override
    public void inject(CheckoutActivity target) {
      injectCheckoutActivity(target);
    }

    @Override
    public void inject(SavedSkusFragment target) {
      injectSavedSkusFragment(target);
    }

    @Override
    public void inject(SpecialOffersFragment target) {
      injectSpecialOffersFragment(target);
    }

    @Override
    public void inject(CheckoutWebViewFragment target) {
      injectCheckoutWebViewFragment(target);
    }

    @Override
    public void inject(RegistrationActivity target) {
      injectRegistrationActivity(target);
    }

    @Override
    public void inject(RegistrationFragment target) {
      injectRegistrationFragment(target);
    }

    @Override
    public void inject(ScrapbookListFragment target) {
      injectScrapbookListFragment(target);
    }

    @Override
    public void inject(LogInFragment target) {
      injectLogInFragment(target);
    }

    @Override
    public void inject(MeasureSurfaceDialogFragment target) {
      injectMeasureSurfaceDialogFragment(target);
    }

    @Override
    public void inject(ProductFilterDialogFragment target) {
      injectProductFilterDialogFragment(target);
    }

    @Override
    public void inject(ProductsFragment target) {
      injectProductsFragment(target);
    }

    @Override
    public void inject(PhotoAcquirerActivity target) {
      injectPhotoAcquirerActivity(target);
    }

    @Override
    public void inject(LaunchingActivity target) {
      injectLaunchingActivity(target);
    }

    /**
     * Selected only when the argument's declared type is BaseActivity. A subclass passed this way
     * receives the five base members but none of its own.
     */
    @Override
    public void inject(BaseActivity target) {
      injectBaseActivity(target);
    }

    @Override
    public void inject(DatePickerFragment target) {
      injectDatePickerFragment(target);
    }

    @Override
    public void inject(ChooseStockistFragment target) {
      injectChooseStockistFragment(target);
    }

    /**
     * Sets the network receiver, a bus, the colour repository and the video repository. All but
     * the bus come from scoped providers, so CooperApplication holds the same instances the rest
     * of the graph uses.
     */
    private CooperApplication injectCooperApplication(CooperApplication instance) {
      CooperApplication_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
      CooperApplication_MembersInjector.injectBus(instance, bus());
      CooperApplication_MembersInjector.injectColourData(instance, colourDataRepositoryProvider.get());
      CooperApplication_MembersInjector.injectVimeoVideoRepository(instance, vimeoVideoRepositoryProvider.get());
      return instance;
    }

    /**
     * Custom text views only need the shared typeface repository. ColourSansButton is filled the
     * same way.
     */
    private ColourSansTextView injectColourSansTextView(ColourSansTextView instance) {
      ColourSansTextView_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets nothing, so calling inject on a ColourDataRepository has no effect. Its dependencies
     * come through its factory instead.
     */
    private ColourDataRepository injectColourDataRepository(ColourDataRepository instance) {
      return instance;
    }

    private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
      return instance;
    }

    private BaseFragment injectBaseFragment(BaseFragment instance) {
      return instance;
    }

    private BaseListFragment injectBaseListFragment(BaseListFragment instance) {
      return instance;
    }

    private ColourSansButton injectColourSansButton(ColourSansButton instance) {
      ColourSansButton_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      return instance;
    }

    /**
     * The five BaseActivity calls come first and recur unchanged in each injector below that
     * starts with them. Adding a BaseActivity member means updating all those places.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      HomeActivity_MembersInjector.injectSocialEngagement(instance, socialEngagement());
      // Default preferences come from a direct module call here rather than through
      // provideDefaultSharedPreferencesProvider. Both run the same module method.
      HomeActivity_MembersInjector.injectSharedPreferences(instance, InfrastructureModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(infrastructureModule));
      HomeActivity_MembersInjector.injectBus(instance, bus());
      HomeActivity_MembersInjector.injectVimeoVideoRepository(instance, vimeoVideoRepositoryProvider.get());
      return instance;
    }

    /**
     * This is the heaviest injection. Each call builds a web and a local update controller, a
     * saved-items migration and a fresh bus, and hands over the scoped conversion tracker set.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      SplashScreenActivity_MembersInjector.injectWebUpdateController(instance, webDataUpdateController());
      SplashScreenActivity_MembersInjector.injectLocalUpdateController(instance, localDataUpdateController());
      SplashScreenActivity_MembersInjector.injectBus(instance, bus());
      SplashScreenActivity_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      SplashScreenActivity_MembersInjector.injectSavedItemsMigration(instance, phoneGapSavedItemsMigration());
      // The same scoped SavedItemsRepository was already set through the BaseActivity call above,
      // so both members refer to one object.
      SplashScreenActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      SplashScreenActivity_MembersInjector.injectConversionTrackers(instance, provideMATConversionTrackerProvider.get());
      return instance;
    }

    /**
     * Mixes eager values with deferred ones: a Lazy product repository and the raw language
     * Provider.
     */
    private ColourPaletteFragment injectColourPaletteFragment(ColourPaletteFragment instance) {
      ColourPaletteFragment_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      ColourPaletteFragment_MembersInjector.injectColourDataRepository(instance, colourDataRepositoryProvider.get());
      // The Lazy delays creating the product repository until the fragment calls get(). Because
      // the provider is scoped, that get() returns the instance every other consumer shares.
      ColourPaletteFragment_MembersInjector.injectProductRepository(instance, DoubleCheck.lazy(provideProductRepositoryProvider));
      ColourPaletteFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      // The Provider itself is passed, so each get() by the fragment runs the module's language
      // method again.
      ColourPaletteFragment_MembersInjector.injectConfigurationLanguage(instance, provideConfigurationLanguageProvider);
      return instance;
    }

    /**
     * Sets a new SharingService and ColourReproductionWarning on each injection and takes the
     * interface style from a direct module call. The repositories, basket, typeface and
     * compatibility manager are shared.
     */
    private ColourDetailFragment injectColourDetailFragment(ColourDetailFragment instance) {
      ColourDetailFragment_MembersInjector.injectCompatibilityManager(instance, compatibilityManagerProvider.get());
      ColourDetailFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ColourDetailFragment_MembersInjector.injectProductRepository(instance, provideProductRepositoryProvider.get());
      ColourDetailFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      ColourDetailFragment_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      ColourDetailFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ColourDetailFragment_MembersInjector.injectSharingService(instance, sharingService());
      ColourDetailFragment_MembersInjector.injectReproductionWarning(instance, colourReproductionWarning());
      ColourDetailFragment_MembersInjector.injectInterfaceStyle(instance, InfrastructureModule_ProvideInterfaceStyleFactory.provideInterfaceStyle(infrastructureModule));
      ColourDetailFragment_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      return instance;
    }

    /**
     * After the base members it adds DataLocalization and the shared colour repository.
     */
    private FullScreenColourActivity injectFullScreenColourActivity(FullScreenColourActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      FullScreenColourActivity_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      FullScreenColourActivity_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      return instance;
    }

    /**
     * Colour scheme screens get the shared colour repository and DataLocalization. The detail
     * fragment below also gets saved items, a new SharingService and the basket.
     */
    private ColourSchemesFragment injectColourSchemesFragment(ColourSchemesFragment instance) {
      ColourSchemesFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ColourSchemesFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      return instance;
    }

    private ColourSchemesListFragment injectColourSchemesListFragment(
        ColourSchemesListFragment instance) {
      ColourSchemesListFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ColourSchemesListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      return instance;
    }

    /**
     * Each injection creates a new SharingService, while the repository, saved items, localisation
     * and basket are shared.
     */
    private ColourSchemeDetailFragment injectColourSchemeDetailFragment(
        ColourSchemeDetailFragment instance) {
      ColourSchemeDetailFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ColourSchemeDetailFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      ColourSchemeDetailFragment_MembersInjector.injectSharingService(instance, sharingService());
      ColourSchemeDetailFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ColourSchemeDetailFragment_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      return instance;
    }

    /**
     * Collection screens share the scoped collections repository, which ChooseColourFragment and
     * the ColourPickerHelper's Lazy also resolve to.
     */
    private SmallCollectionFragment injectSmallCollectionFragment(SmallCollectionFragment instance) {
      SmallCollectionFragment_MembersInjector.injectCollectionsRepo(instance, collectionsRepositoryProvider.get());
      SmallCollectionFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      SmallCollectionFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      SmallCollectionFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      return instance;
    }

    private SmallCollectionListFragment injectSmallCollectionListFragment(
        SmallCollectionListFragment instance) {
      SmallCollectionListFragment_MembersInjector.injectCollectionsRepo(instance, collectionsRepositoryProvider.get());
      SmallCollectionListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      return instance;
    }

    private StripeSchemeFragment injectStripeSchemeFragment(StripeSchemeFragment instance) {
      StripeSchemeFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      StripeSchemeFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      return instance;
    }

    /**
     * The Capsure device is scoped, so this fragment and CapsureColoursListFragment control the
     * same device object. The executor lets it hand device results to the UI thread.
     */
    private CapsureHomeFragment injectCapsureHomeFragment(CapsureHomeFragment instance) {
      CapsureHomeFragment_MembersInjector.injectCapsureDevice(instance, provideCapsureBluetoothDeviceProvider.get());
      CapsureHomeFragment_MembersInjector.injectBus(instance, bus());
      CapsureHomeFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      return instance;
    }

    /**
     * Shares the device, executor and colour repository with the Capsure home screen and gets its
     * own bus() result.
     */
    private CapsureColoursListFragment injectCapsureColoursListFragment(
        CapsureColoursListFragment instance) {
      CapsureColoursListFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      CapsureColoursListFragment_MembersInjector.injectCapsureDevice(instance, provideCapsureBluetoothDeviceProvider.get());
      CapsureColoursListFragment_MembersInjector.injectBus(instance, bus());
      CapsureColoursListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      CapsureColoursListFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      return instance;
    }

    private ColourFromPhotoFragment injectColourFromPhotoFragment(ColourFromPhotoFragment instance) {
      ColourFromPhotoFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ColourFromPhotoFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ColourFromPhotoFragment_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets nothing. PhotoSourceFragment below is handled the same way.
     */
    private ColourPaletteSelectionDialogFragment injectColourPaletteSelectionDialogFragment(
        ColourPaletteSelectionDialogFragment instance) {
      return instance;
    }

    private PhotoSourceFragment injectPhotoSourceFragment(PhotoSourceFragment instance) {
      return instance;
    }

    /**
     * Only the colour repository and DataLocalization are set.
     */
    private ProductListForColourFragment injectProductListForColourFragment(
        ProductListForColourFragment instance) {
      ProductListForColourFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ProductListForColourFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      return instance;
    }

    /**
     * Gets the colour and product repositories and a fresh bus() result.
     */
    private ProductListFragment injectProductListFragment(ProductListFragment instance) {
      ProductListFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      ProductListFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      ProductListFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * Each injection builds a new ColourPickerHelper and SkuService. The currency formatter comes
     * from a direct module call, separate from the formatter LocalBasketRepository captured.
     */
    private ProductSkuGridFragment injectProductSkuGridFragment(ProductSkuGridFragment instance) {
      ProductSkuGridFragment_MembersInjector.injectBus(instance, bus());
      ProductSkuGridFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      ProductSkuGridFragment_MembersInjector.injectColourPickerHelper(instance, colourPickerHelper());
      ProductSkuGridFragment_MembersInjector.injectColourDataRepository(instance, colourDataRepositoryProvider.get());
      ProductSkuGridFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ProductSkuGridFragment_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      ProductSkuGridFragment_MembersInjector.injectCurrencyFormatter(instance, InfrastructureModule_ProvideCurrencyFormatterFactory.provideCurrencyFormatter(infrastructureModule));
      ProductSkuGridFragment_MembersInjector.injectWebService(instance, skuService());
      return instance;
    }

    private ProductCategoryListFragment injectProductCategoryListFragment(
        ProductCategoryListFragment instance) {
      ProductCategoryListFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      return instance;
    }

    /**
     * Gets its own ColourPickerHelper, distinct from the one ProductSkuGridFragment holds. It also
     * takes the shared WebClient and main-thread executor for background loading.
     */
    private ProductDetailsFragment injectProductDetailsFragment(ProductDetailsFragment instance) {
      ProductDetailsFragment_MembersInjector.injectProductRepository(instance, provideProductRepositoryProvider.get());
      ProductDetailsFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      ProductDetailsFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ProductDetailsFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      ProductDetailsFragment_MembersInjector.injectBus(instance, bus());
      ProductDetailsFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      ProductDetailsFragment_MembersInjector.injectWebClient(instance, webClientProvider.get());
      ProductDetailsFragment_MembersInjector.injectColourPickerHelper(instance, colourPickerHelper());
      return instance;
    }

    /**
     * Receives the scoped PaintCalculator, so it shares state with PaintCalculatorActivity and its
     * list fragment.
     */
    private ProductSaveConfirmationFragment injectProductSaveConfirmationFragment(
        ProductSaveConfirmationFragment instance) {
      ProductSaveConfirmationFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      ProductSaveConfirmationFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      ProductSaveConfirmationFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      ProductSaveConfirmationFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ProductSaveConfirmationFragment_MembersInjector.injectBus(instance, bus());
      ProductSaveConfirmationFragment_MembersInjector.injectPaintCalculator(instance, providePaintCalculatorProvider.get());
      return instance;
    }

    /**
     * The calculator is shared, but the unit type comes from a direct module call at this
     * injection. It may differ from the one the calculator captured when it was first built.
     */
    private PaintCalculatorActivity injectPaintCalculatorActivity(PaintCalculatorActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      PaintCalculatorActivity_MembersInjector.injectPaintCalculator(instance, providePaintCalculatorProvider.get());
      PaintCalculatorActivity_MembersInjector.injectUnitType(instance, InfrastructureModule_ProvideUnitTypeFactory.provideUnitType(infrastructureModule));
      return instance;
    }

    /**
     * Like the activity, it gets the shared calculator and a separately fetched unit type.
     */
    private PaintCalculatorListFragment injectPaintCalculatorListFragment(
        PaintCalculatorListFragment instance) {
      PaintCalculatorListFragment_MembersInjector.injectPaintCalculator(instance, providePaintCalculatorProvider.get());
      PaintCalculatorListFragment_MembersInjector.injectUnitType(instance, InfrastructureModule_ProvideUnitTypeFactory.provideUnitType(infrastructureModule));
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private SavedItemsActivity injectSavedItemsActivity(SavedItemsActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * The SelectedSaveableFragment is scoped, so selecting an item here is visible to
     * SavedSkusFragment, which receives the same object.
     */
    private SavedItemsListFragment injectSavedItemsListFragment(SavedItemsListFragment instance) {
      SavedItemsListFragment_MembersInjector.injectBus(instance, bus());
      SavedItemsListFragment_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      SavedItemsListFragment_MembersInjector.injectProductRepository(instance, provideProductRepositoryProvider.get());
      SavedItemsListFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      SavedItemsListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      SavedItemsListFragment_MembersInjector.injectBasket(instance, provideShoppingBasketProvider.get());
      SavedItemsListFragment_MembersInjector.injectSelectedSaveableFragment(instance, selectedSaveableFragmentProvider.get());
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private HTMLViewActivity injectHTMLViewActivity(HTMLViewActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * The news repository is scoped and shared with NewsArticleDetailFragment, so articles loaded
     * for the grid are held in the same repository the detail screen reads.
     */
    private NewsGridFragment injectNewsGridFragment(NewsGridFragment instance) {
      NewsGridFragment_MembersInjector.injectNewsRepo(instance, newsRepositoryProvider.get());
      NewsGridFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * Shares the video repository with HomeActivity, CooperApplication and the data update
     * controllers.
     */
    private VideoListFragment injectVideoListFragment(VideoListFragment instance) {
      VideoListFragment_MembersInjector.injectVideoRepo(instance, vimeoVideoRepositoryProvider.get());
      VideoListFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * Receives the same scoped video repository as the list screen.
     */
    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      VideoDetailFragment_MembersInjector.injectVimeoVideoRepository(instance, vimeoVideoRepositoryProvider.get());
      return instance;
    }

    /**
     * Each injection creates a new StockistLocatorService with its own GeocodeService and new
     * StockistPreferences. The location service, bus and range adapter factory are shared.
     */
    private FindStockistFragment injectFindStockistFragment(FindStockistFragment instance) {
      FindStockistFragment_MembersInjector.injectLocService(instance, locationServiceProvider.get());
      FindStockistFragment_MembersInjector.injectBus(instance, bus());
      FindStockistFragment_MembersInjector.injectStockistLocator(instance, stockistLocatorService());
      FindStockistFragment_MembersInjector.injectProductRangeAdapterFactory(instance, provideProductRangeSpinnerAdapterFactoryProvider.get());
      FindStockistFragment_MembersInjector.injectStockistPreferences(instance, stockistPreferences());
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private ChooseAddressActivity injectChooseAddressActivity(ChooseAddressActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * Gets its own StockistLocatorService, separate from those of FindStockist and
     * StockistResults.
     */
    private ChooseAddressFragment injectChooseAddressFragment(ChooseAddressFragment instance) {
      ChooseAddressFragment_MembersInjector.injectBus(instance, bus());
      ChooseAddressFragment_MembersInjector.injectStockistLocator(instance, stockistLocatorService());
      return instance;
    }

    /**
     * The GeocodeService here is new and separate from any inside a StockistLocatorService. It
     * shares only the network executor.
     */
    private StockistDetailFragment injectStockistDetailFragment(StockistDetailFragment instance) {
      StockistDetailFragment_MembersInjector.injectBus(instance, bus());
      StockistDetailFragment_MembersInjector.injectGeocoder(instance, geocodeService());
      StockistDetailFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      return instance;
    }

    /**
     * The shopping basket is set twice, once through the base members and once through this
     * activity's own member. Both point at the same scoped instance.
     */
    private OrderTestersActivity injectOrderTestersActivity(OrderTestersActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      OrderTestersActivity_MembersInjector.injectBus(instance, bus());
      OrderTestersActivity_MembersInjector.injectBasket(instance, provideShoppingBasketProvider.get());
      return instance;
    }

    /**
     * Shares the basket, colour repository and saved-items repository, so tester choices and saved
     * colours use app-wide state.
     */
    private ChooseTestersFragment injectChooseTestersFragment(ChooseTestersFragment instance) {
      ChooseTestersFragment_MembersInjector.injectBus(instance, bus());
      ChooseTestersFragment_MembersInjector.injectBasket(instance, provideShoppingBasketProvider.get());
      ChooseTestersFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      ChooseTestersFragment_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      return instance;
    }

    /**
     * The delivery, terms and payment fragments each receive only a fresh bus() result.
     */
    private DeliveryDetailsFragment injectDeliveryDetailsFragment(DeliveryDetailsFragment instance) {
      DeliveryDetailsFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    private TermsAndConditionsFragment injectTermsAndConditionsFragment(
        TermsAndConditionsFragment instance) {
      TermsAndConditionsFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      PaymentFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * Gets the shared basket along with a bus, so the completed order refers to the same basket
     * the earlier order steps used.
     */
    private OrderCompleteFragment injectOrderCompleteFragment(OrderCompleteFragment instance) {
      OrderCompleteFragment_MembersInjector.injectBus(instance, bus());
      OrderCompleteFragment_MembersInjector.injectBasket(instance, provideShoppingBasketProvider.get());
      return instance;
    }

    /**
     * SearchDataSource holds the attribute list it got once, while this activity gets a separate
     * direct module call. The two lists are equal only if the module returns the same content each
     * time.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      SearchActivity_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      SearchActivity_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      SearchActivity_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      SearchActivity_MembersInjector.injectBus(instance, bus());
      SearchActivity_MembersInjector.injectSearchDataSource(instance, searchDataSourceProvider.get());
      SearchActivity_MembersInjector.injectSearchableProductAttributes(instance, SearchModule_ProvideSearchableProductAttributesFactory.provideSearchableProductAttributes(searchModule));
      return instance;
    }

    /**
     * Gets the colour and product repositories, DataLocalization and saved items, all shared.
     */
    private ColourListFragment injectColourListFragment(ColourListFragment instance) {
      ColourListFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      ColourListFragment_MembersInjector.injectProductRepository(instance, provideProductRepositoryProvider.get());
      ColourListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ColourListFragment_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives a new SocialEngagement built from resources.
     */
    private RateAppPromptDialogFragment injectRateAppPromptDialogFragment(
        RateAppPromptDialogFragment instance) {
      RateAppPromptDialogFragment_MembersInjector.injectSocialEngagement(instance, socialEngagement());
      return instance;
    }

    /**
     * Gets the same scoped NewsRepository as NewsGridFragment.
     */
    private NewsArticleDetailFragment injectNewsArticleDetailFragment(
        NewsArticleDetailFragment instance) {
      NewsArticleDetailFragment_MembersInjector.injectNewsRepo(instance, newsRepositoryProvider.get());
      return instance;
    }

    /**
     * The product identifier is a new result of productBarcodeService() on each injection.
     */
    private CaptureActivity injectCaptureActivity(CaptureActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      CaptureActivity_MembersInjector.injectProductIdentifier(instance, productBarcodeService());
      return instance;
    }

    /**
     * Gets its own locator and preferences objects, and shares the range adapter factory with
     * FindStockistFragment.
     */
    private StockistResultsFragment injectStockistResultsFragment(StockistResultsFragment instance) {
      StockistResultsFragment_MembersInjector.injectBus(instance, bus());
      StockistResultsFragment_MembersInjector.injectStockistLocator(instance, stockistLocatorService());
      StockistResultsFragment_MembersInjector.injectProductRangeAdapterFactory(instance, provideProductRangeSpinnerAdapterFactoryProvider.get());
      StockistResultsFragment_MembersInjector.injectStockistPreferences(instance, stockistPreferences());
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private ChooseStockistActivity injectChooseStockistActivity(ChooseStockistActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * Sets nothing.
     */
    private ChooseStockistFragment injectChooseStockistFragment(ChooseStockistFragment instance) {
      return instance;
    }

    /**
     * Each map fragment gets its own GeocodeService plus the shared main-thread executor.
     */
    private StockistMapFragment injectStockistMapFragment(StockistMapFragment instance) {
      StockistMapFragment_MembersInjector.injectGeocoder(instance, geocodeService());
      StockistMapFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      return instance;
    }

    private StockistDetailMapFragment injectStockistDetailMapFragment(
        StockistDetailMapFragment instance) {
      StockistDetailMapFragment_MembersInjector.injectGeocoder(instance, geocodeService());
      StockistDetailMapFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private ChooseColourActivity injectChooseColourActivity(ChooseColourActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * Collections, colour and saved-items repositories are the shared scoped instances.
     */
    private ChooseColourFragment injectChooseColourFragment(ChooseColourFragment instance) {
      ChooseColourFragment_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      ChooseColourFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ChooseColourFragment_MembersInjector.injectCollectionsRepo(instance, collectionsRepositoryProvider.get());
      ChooseColourFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      return instance;
    }

    /**
     * After the base members it adds the shared colour repository.
     */
    private NearestColoursActivity injectNearestColoursActivity(NearestColoursActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      NearestColoursActivity_MembersInjector.injectColourRepository(instance, colourDataRepositoryProvider.get());
      return instance;
    }

    /**
     * Gets DataLocalization and the shared colour repository.
     */
    private NearestColoursListFragment injectNearestColoursListFragment(
        NearestColoursListFragment instance) {
      NearestColoursListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      NearestColoursListFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      return instance;
    }

    /**
     * The shopping basket is set twice, through the base members and this activity's own member.
     * Both calls yield the same scoped object, while the SharingService is new for each injection.
     */
    private VisualizationDetailActivity injectVisualizationDetailActivity(
        VisualizationDetailActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      VisualizationDetailActivity_MembersInjector.injectInterfaceStyle(instance, InfrastructureModule_ProvideInterfaceStyleFactory.provideInterfaceStyle(infrastructureModule));
      VisualizationDetailActivity_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      VisualizationDetailActivity_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      VisualizationDetailActivity_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      VisualizationDetailActivity_MembersInjector.injectSharingService(instance, sharingService());
      VisualizationDetailActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      return instance;
    }

    /**
     * Each injection gets a new SocialInteractions (with its own SocialEngagement) and the shared
     * AccountControllerFactory.
     */
    private ConnectFragment injectConnectFragment(ConnectFragment instance) {
      ConnectFragment_MembersInjector.injectSocialInteractions(instance, socialInteractions());
      ConnectFragment_MembersInjector.injectAccountControllerFactory(instance, provideAccountControllerFactoryProvider.get());
      return instance;
    }

    /**
     * Only the typeface repository is set here, with none of the five BaseActivity members.
     */
    private ApplicationSettingsActivity injectApplicationSettingsActivity(
        ApplicationSettingsActivity instance) {
      ApplicationSettingsActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives the product-wizard filter repository. ProjectOverviewFragment gets the
     * surface-wizard one.
     */
    private ProductGridFragment injectProductGridFragment(ProductGridFragment instance) {
      ProductGridFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      ProductGridFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      ProductGridFragment_MembersInjector.injectProductFilterRepo(instance, provideProductWizardRepositoryProvider.get());
      return instance;
    }

    /**
     * The CookieJar is the one shared with WebClient and both OkHttp clients, so cookies this
     * screen sees match those of the network layer.
     */
    private MonitoredHTMLViewActivity injectMonitoredHTMLViewActivity(
        MonitoredHTMLViewActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      MonitoredHTMLViewActivity_MembersInjector.injectCookieJar(instance, provideCookieJarProvider.get());
      MonitoredHTMLViewActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }

    /**
     * The project sync manager and session handler are the same scoped instances
     * ProjectOverviewFragment gets.
     */
    private ChooseProjectFragment injectChooseProjectFragment(ChooseProjectFragment instance) {
      ChooseProjectFragment_MembersInjector.injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
      ChooseProjectFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ChooseProjectFragment_MembersInjector.injectMtExecutor(instance, provideMainThreadExecutorProvider.get());
      ChooseProjectFragment_MembersInjector.injectWebClient(instance, webClientProvider.get());
      ChooseProjectFragment_MembersInjector.injectProjectSyncManager(instance, projectSyncManagerProvider.get());
      ChooseProjectFragment_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }

    /**
     * The session handler is shared with the HTML-view and project screens.
     */
    private LoginHandlerActivity injectLoginHandlerActivity(LoginHandlerActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      LoginHandlerActivity_MembersInjector.injectBus(instance, bus());
      LoginHandlerActivity_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }

    /**
     * Only the shared project items repository is set.
     */
    private ProjectDetailsFragment injectProjectDetailsFragment(ProjectDetailsFragment instance) {
      ProjectDetailsFragment_MembersInjector.injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
      return instance;
    }

    /**
     * Gets both sync managers. The surface sync manager is the same instance the project sync
     * manager holds.
     */
    private ProjectOverviewFragment injectProjectOverviewFragment(ProjectOverviewFragment instance) {
      ProjectOverviewFragment_MembersInjector.injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
      ProjectOverviewFragment_MembersInjector.injectSurfaceItemsRepository(instance, surfaceItemsRepositoryProvider.get());
      ProjectOverviewFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      ProjectOverviewFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      ProjectOverviewFragment_MembersInjector.injectWebClient(instance, webClientProvider.get());
      // This is the surface-wizard ProductFiltersRepository, not the product-wizard one used by
      // the product grid and filter screens.
      ProjectOverviewFragment_MembersInjector.injectWizardFilterRepo(instance, provideSurfaceWizardRepositoryProvider.get());
      ProjectOverviewFragment_MembersInjector.injectProductMappingRepo(instance, provideProductMappingTableProvider.get());
      ProjectOverviewFragment_MembersInjector.injectProjectSyncManager(instance, projectSyncManagerProvider.get());
      ProjectOverviewFragment_MembersInjector.injectSurfaceSyncManager(instance, surfaceSyncManagerProvider.get());
      ProjectOverviewFragment_MembersInjector.injectSessionManager(instance, provideSessionManagerProvider.get());
      return instance;
    }

    /**
     * Gets the shared colour and product repositories.
     */
    private SurfaceProductGridFragment injectSurfaceProductGridFragment(
        SurfaceProductGridFragment instance) {
      SurfaceProductGridFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      SurfaceProductGridFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      return instance;
    }

    /**
     * Gets the shared surface items repository, the same one ProjectOverviewFragment and the
     * project sync manager use.
     */
    private SurfaceFilterDialogFragment injectSurfaceFilterDialogFragment(
        SurfaceFilterDialogFragment instance) {
      SurfaceFilterDialogFragment_MembersInjector.injectSurfaceItemsRepository(instance, surfaceItemsRepositoryProvider.get());
      return instance;
    }

    /**
     * Receives the product-wizard filter repository, matching ProductGridFragment.
     */
    private FilterProductsFragment injectFilterProductsFragment(FilterProductsFragment instance) {
      FilterProductsFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      FilterProductsFragment_MembersInjector.injectProductFilterRepo(instance, provideProductWizardRepositoryProvider.get());
      return instance;
    }

    /**
     * After the base members it adds DataLocalization, colour and saved-items repositories,
     * interface style from a direct module call and a fresh bus() result.
     */
    private VisualizerActivity injectVisualizerActivity(VisualizerActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      VisualizerActivity_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      VisualizerActivity_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      VisualizerActivity_MembersInjector.injectInterfaceStyle(instance, InfrastructureModule_ProvideInterfaceStyleFactory.provideInterfaceStyle(infrastructureModule));
      VisualizerActivity_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      VisualizerActivity_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * Gets the colour repository, main-thread executor and saved-items repository, all shared.
     */
    private VisualizerFragment injectVisualizerFragment(VisualizerFragment instance) {
      VisualizerFragment_MembersInjector.injectColourRepo(instance, colourDataRepositoryProvider.get());
      VisualizerFragment_MembersInjector.injectMainThreadExecutor(instance, provideMainThreadExecutorProvider.get());
      VisualizerFragment_MembersInjector.injectSavedItemsRepo(instance, savedItemsRepositoryProvider.get());
      return instance;
    }

    private VisualizerHomeFragment injectVisualizerHomeFragment(VisualizerHomeFragment instance) {
      return instance;
    }

    /**
     * Default preferences come from a direct module call, while the compatibility manager is the
     * scoped one shared with LaunchingActivity.
     */
    private VisualizerLaunchFragment injectVisualizerLaunchFragment(
        VisualizerLaunchFragment instance) {
      VisualizerLaunchFragment_MembersInjector.injectSharedPreferences(instance, InfrastructureModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(infrastructureModule));
      VisualizerLaunchFragment_MembersInjector.injectCompatibilityManager(instance, compatibilityManagerProvider.get());
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private ColourFromPhotoActivity injectColourFromPhotoActivity(ColourFromPhotoActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private AccountActivity injectAccountActivity(AccountActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * Each injection creates a new OnlineBasketController, separate from the one CheckoutActivity
     * gets, while the account controller is shared.
     */
    private AccountFragment injectAccountFragment(AccountFragment instance) {
      AccountFragment_MembersInjector.injectBus(instance, bus());
      AccountFragment_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      AccountFragment_MembersInjector.injectBasketController(instance, onlineBasketController());
      return instance;
    }

    /**
     * The commerce AccountController is set twice, through the base members and this activity's
     * own member. Both refer to the same scoped instance, while the online basket controller is
     * new for each injection.
     */
    private CheckoutActivity injectCheckoutActivity(CheckoutActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      CheckoutActivity_MembersInjector.injectBus(instance, bus());
      CheckoutActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      CheckoutActivity_MembersInjector.injectOnlineBasketController(instance, onlineBasketController());
      return instance;
    }

    /**
     * Shares the local basket repository and the scoped SelectedSaveableFragment with other
     * screens.
     */
    private SavedSkusFragment injectSavedSkusFragment(SavedSkusFragment instance) {
      SavedSkusFragment_MembersInjector.injectBus(instance, bus());
      SavedSkusFragment_MembersInjector.injectBasketRepository(instance, localBasketRepositoryProvider.get());
      SavedSkusFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      SavedSkusFragment_MembersInjector.injectColourDataRepo(instance, colourDataRepositoryProvider.get());
      SavedSkusFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      SavedSkusFragment_MembersInjector.injectSelectedSaveableFragment(instance, selectedSaveableFragmentProvider.get());
      return instance;
    }

    /**
     * Gets the scoped UriFactory and product repository.
     */
    private SpecialOffersFragment injectSpecialOffersFragment(SpecialOffersFragment instance) {
      SpecialOffersFragment_MembersInjector.injectUriFactory(instance, uriFactoryProvider.get());
      SpecialOffersFragment_MembersInjector.injectProductRepo(instance, provideProductRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets nothing.
     */
    private CheckoutWebViewFragment injectCheckoutWebViewFragment(CheckoutWebViewFragment instance) {
      return instance;
    }

    /**
     * Only the five base members are set.
     */
    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * The AccountControllerFactory is the scoped one shared with login, connect and scrapbook
     * screens.
     */
    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      RegistrationFragment_MembersInjector.injectBus(instance, bus());
      RegistrationFragment_MembersInjector.injectAccountControllerFactory(instance, provideAccountControllerFactoryProvider.get());
      RegistrationFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      return instance;
    }

    /**
     * Gets the scoped ScrapbookDataController and AccountControllerFactory, which both hold the
     * same scrapbook account controller.
     */
    private ScrapbookListFragment injectScrapbookListFragment(ScrapbookListFragment instance) {
      ScrapbookListFragment_MembersInjector.injectDataLocalization(instance, dataLocalizationProvider.get());
      ScrapbookListFragment_MembersInjector.injectAccountControllerFactory(instance, provideAccountControllerFactoryProvider.get());
      ScrapbookListFragment_MembersInjector.injectScrapbookDataController(instance, scrapbookDataControllerProvider.get());
      ScrapbookListFragment_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      ScrapbookListFragment_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * Gets a fresh bus() result and the shared AccountControllerFactory.
     */
    private LogInFragment injectLogInFragment(LogInFragment instance) {
      LogInFragment_MembersInjector.injectBus(instance, bus());
      LogInFragment_MembersInjector.injectAccountControllerFactory(instance, provideAccountControllerFactoryProvider.get());
      return instance;
    }

    /**
     * Sets nothing. ProductFilterDialogFragment and ProductsFragment below are handled the same
     * way.
     */
    private MeasureSurfaceDialogFragment injectMeasureSurfaceDialogFragment(
        MeasureSurfaceDialogFragment instance) {
      return instance;
    }

    private ProductFilterDialogFragment injectProductFilterDialogFragment(
        ProductFilterDialogFragment instance) {
      return instance;
    }

    private ProductsFragment injectProductsFragment(ProductsFragment instance) {
      return instance;
    }

    /**
     * After the base members it adds a fresh bus() result.
     */
    private PhotoAcquirerActivity injectPhotoAcquirerActivity(PhotoAcquirerActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      PhotoAcquirerActivity_MembersInjector.injectBus(instance, bus());
      return instance;
    }

    /**
     * The compatibility manager is the scoped one shared with VisualizerLaunchFragment and
     * ColourDetailFragment.
     */
    private LaunchingActivity injectLaunchingActivity(LaunchingActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      LaunchingActivity_MembersInjector.injectBus(instance, bus());
      LaunchingActivity_MembersInjector.injectCompatibilityManager(instance, compatibilityManagerProvider.get());
      return instance;
    }

    /**
     * Sets only the five base members. A subclass passed through this overload gets nothing more.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
      BaseActivity_MembersInjector.injectShoppingBasket(instance, provideShoppingBasketProvider.get());
      BaseActivity_MembersInjector.injectLocalBasketRepository(instance, localBasketRepositoryProvider.get());
      BaseActivity_MembersInjector.injectTypefaceRepository(instance, typefaceRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountController(instance, provideAccountControllerProvider.get());
      return instance;
    }

    /**
     * Sets nothing.
     */
    private DatePickerFragment injectDatePickerFragment(DatePickerFragment instance) {
      return instance;
    }
  }
}
