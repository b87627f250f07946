/*
 * Declares the application-wide Dagger graph. The six listed modules supply bindings, the
 * Application is bound through the builder, and the generated implementation offers one inject
 * method per screen, view or other class with injectable fields. Callers build one component, then
 * pass each object to the overload that matches its exact type so its fields are filled from the
 * graph. Singleton-scoped bindings live as long as that component instance, so building a second
 * component yields a second set of singletons.
 */
package com.norsazo.cooper.base;

import android.app.Application;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.SplashScreenActivity;
import com.norsazo.cooper.account.LogInFragment;
import com.norsazo.cooper.account.RegistrationActivity;
import com.norsazo.cooper.account.RegistrationFragment;
import com.norsazo.cooper.barcode.CaptureActivity;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.colour.ColourFromPhotoActivity;
import com.norsazo.cooper.colour.ColourFromPhotoFragment;
import com.norsazo.cooper.colour.ColourListFragment;
import com.norsazo.cooper.colour.ColourPaletteFragment;
import com.norsazo.cooper.colour.ColourPaletteSelectionDialogFragment;
import com.norsazo.cooper.colour.ColourSchemeDetailFragment;
import com.norsazo.cooper.colour.ColourSchemesFragment;
import com.norsazo.cooper.colour.ColourSchemesListFragment;
import com.norsazo.cooper.colour.FullScreenColourActivity;
import com.norsazo.cooper.colour.PhotoSourceFragment;
import com.norsazo.cooper.colour.StripeSchemeFragment;
import com.norsazo.cooper.colour.capsure.CapsureColoursListFragment;
import com.norsazo.cooper.colour.capsure.CapsureHomeFragment;
import com.norsazo.cooper.colour.chooser.ChooseColourActivity;
import com.norsazo.cooper.colour.chooser.ChooseColourFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionListFragment;
import com.norsazo.cooper.commerce.CheckoutActivity;
import com.norsazo.cooper.commerce.CheckoutWebViewFragment;
import com.norsazo.cooper.commerce.CommerceModule;
import com.norsazo.cooper.commerce.DebugCommerceModule;
import com.norsazo.cooper.commerce.ProductSkuGridFragment;
import com.norsazo.cooper.commerce.SavedSkusFragment;
import com.norsazo.cooper.commerce.account.AccountActivity;
import com.norsazo.cooper.commerce.account.AccountFragment;
import com.norsazo.cooper.commerce.specialoffers.SpecialOffersFragment;
import com.norsazo.cooper.connect.ApplicationSettingsActivity;
import com.norsazo.cooper.connect.ConnectFragment;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;
import com.norsazo.cooper.infrastructure.InfrastructureModule;
import com.norsazo.cooper.infrastructure.PhotoAcquirerActivity;
import com.norsazo.cooper.infrastructure.network.LoginHandlerActivity;
import com.norsazo.cooper.infrastructure.network.MonitoredHTMLViewActivity;
import com.norsazo.cooper.news.NewsArticleDetailFragment;
import com.norsazo.cooper.news.NewsGridFragment;
import com.norsazo.cooper.ordertesters.ChooseTestersFragment;
import com.norsazo.cooper.ordertesters.DeliveryDetailsFragment;
import com.norsazo.cooper.ordertesters.OrderCompleteFragment;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.ordertesters.PaymentFragment;
import com.norsazo.cooper.ordertesters.TermsAndConditionsFragment;
import com.norsazo.cooper.paintcalculator.MeasureSurfaceDialogFragment;
import com.norsazo.cooper.paintcalculator.PaintCalculatorActivity;
import com.norsazo.cooper.paintcalculator.PaintCalculatorListFragment;
import com.norsazo.cooper.product.FilterProductsFragment;
import com.norsazo.cooper.product.ProductCategoryListFragment;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.cooper.product.ProductFilterDialogFragment;
import com.norsazo.cooper.product.ProductGridFragment;
import com.norsazo.cooper.product.ProductListForColourFragment;
import com.norsazo.cooper.product.ProductListFragment;
import com.norsazo.cooper.product.ProductSaveConfirmationFragment;
import com.norsazo.cooper.product.ProductsFragment;
import com.norsazo.cooper.project.ChooseProjectFragment;
import com.norsazo.cooper.project.DatePickerFragment;
import com.norsazo.cooper.project.ProjectDetailsFragment;
import com.norsazo.cooper.project.overview.ProjectOverviewFragment;
import com.norsazo.cooper.project.overview.SurfaceFilterDialogFragment;
import com.norsazo.cooper.project.overview.SurfaceProductGridFragment;
import com.norsazo.cooper.rate.RateAppPromptDialogFragment;
import com.norsazo.cooper.santamaria.SantaMariaModule;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.norsazo.cooper.saveditems.SavedItemsListFragment;
import com.norsazo.cooper.scrapbook.ScrapbookListFragment;
import com.norsazo.cooper.search.SearchActivity;
import com.norsazo.cooper.search.SearchModule;
import com.norsazo.cooper.stockist.ChooseAddressActivity;
import com.norsazo.cooper.stockist.ChooseAddressFragment;
import com.norsazo.cooper.stockist.ChooseStockistActivity;
import com.norsazo.cooper.stockist.ChooseStockistFragment;
import com.norsazo.cooper.stockist.FindStockistFragment;
import com.norsazo.cooper.stockist.StockistDetailFragment;
import com.norsazo.cooper.stockist.StockistDetailMapFragment;
import com.norsazo.cooper.stockist.StockistMapFragment;
import com.norsazo.cooper.stockist.StockistResultsFragment;
import com.norsazo.cooper.video.VideoDetailFragment;
import com.norsazo.cooper.video.VideoListFragment;
import com.norsazo.cooper.views.ColourSansButton;
import com.norsazo.cooper.views.ColourSansTextView;
import com.norsazo.cooper.visualizer.LaunchingActivity;
import com.norsazo.cooper.visualizer.NearestColoursActivity;
import com.norsazo.cooper.visualizer.NearestColoursListFragment;
import com.norsazo.cooper.visualizer.VisualizationDetailActivity;
import com.norsazo.cooper.visualizer.VisualizerActivity;
import com.norsazo.cooper.visualizer.VisualizerFragment;
import com.norsazo.cooper.visualizer.VisualizerHomeFragment;
import com.norsazo.cooper.visualizer.VisualizerLaunchFragment;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    AppModule.class,
    InfrastructureModule.class,
    SearchModule.class,
    CommerceModule.class,
    DebugCommerceModule.class,
    SantaMariaModule.class
})
public interface AppComponent {

    // application
    void inject(CooperApplication cooperApplication);

    // app
    void inject(HomeActivity homeActivity);
    // Each overload is a members-injection method: it returns nothing and sets fields on the
    // instance passed in. Dagger reports at compile time any @Inject field whose type has no
    // binding in the modules.
    void inject(SplashScreenActivity splashScreenActivity);

    // account
    void inject(LogInFragment logInFragment);
    // Activity and fragment types need separate overloads even within one feature, because each
    // overload fills only the fields declared on its parameter type and that type's superclasses.
    void inject(RegistrationActivity registrationActivity);
    void inject(RegistrationFragment registrationFragment);

    // barcode
    void inject(CaptureActivity captureActivity);

    // base
    void inject(BaseActivity baseActivity);
    // These overloads inject only fields declared in the base classes. A call such as inject(this)
    // made inside BaseActivity binds to this overload at compile time, so fields a subclass adds,
    // such as CaptureActivity's barcode service, stay unset unless the subclass's own overload is
    // called with its own type.
    void inject(BaseDialogFragment baseDialogFragment);
    void inject(BaseFragment baseFragment);
    void inject(BaseListFragment baseListFragment);

    // colour
    void inject(ColourDetailFragment colourDetailFragment);
    // A new screen with @Inject fields needs its own overload here. Without one, the component's
    // generated implementation has no method that fills those fields.
    void inject(ColourFromPhotoActivity colourFromPhotoActivity);
    void inject(ColourFromPhotoFragment colourFromPhotoFragment);
    void inject(ColourListFragment colourListFragment);
    void inject(ColourPaletteFragment colourPaletteFragment);
    void inject(ColourPaletteSelectionDialogFragment colourPaletteSelectionDialogFragment);
    void inject(ColourSchemeDetailFragment colourSchemeDetailFragment);
    void inject(ColourSchemesFragment colourSchemesFragment);
    void inject(ColourSchemesListFragment colourSchemesListFragment);
    void inject(FullScreenColourActivity fullScreenColourActivity);
    void inject(PhotoSourceFragment photoSourceFragment);
    void inject(StripeSchemeFragment stripeSchemeFragment);

    // colour capsure
    void inject(CapsureColoursListFragment capsureColoursListFragment);
    // Injection is synchronous: every binding these fields need is built, or taken from the
    // singleton cache, during the call itself.
    void inject(CapsureHomeFragment capsureHomeFragment);

    // colour chooser
    void inject(ChooseColourActivity chooseColourActivity);
    void inject(ChooseColourFragment chooseColourFragment);

    // colour collection
    void inject(SmallCollectionFragment smallCollectionFragment);
    void inject(SmallCollectionListFragment smallCollectionListFragment);

    // commerce
    void inject(CheckoutActivity checkoutActivity);
    // Fields in these commerce screens may draw on bindings from CommerceModule or
    // DebugCommerceModule. Which module supplies a given type is decided by the modules, not here.
    void inject(CheckoutWebViewFragment checkoutWebViewFragment);
    void inject(ProductSkuGridFragment productSkuGridFragment);
    void inject(SavedSkusFragment savedSkusFragment);

    // commerce account
    void inject(AccountActivity accountActivity);
    void inject(AccountFragment accountFragment);

    // commerce special offer
    void inject(SpecialOffersFragment specialOffersFragment);

    // connect
    void inject(ApplicationSettingsActivity applicationSettingsActivity);
    void inject(ConnectFragment connectFragment);

    // infrastructure
    void inject(HTMLViewActivity htmlViewActivity);
    void inject(PhotoAcquirerActivity photoAcquirerActivity);
    void inject(LoginHandlerActivity loginHandlerActivity);
    // Overloads with related parameter types are allowed here, and Java picks the most specific
    // one that the argument's static type matches.
    void inject(MonitoredHTMLViewActivity monitoredHtmlViewActivity);

    // news
    void inject(NewsArticleDetailFragment newsArticleDetailFragment);
    void inject(NewsGridFragment newsGridFragment);

    // order testers
    void inject(ChooseTestersFragment chooseTestersFragment);
    void inject(DeliveryDetailsFragment deliveryDetailsFragment);
    void inject(OrderCompleteFragment orderCompleteFragment);
    // The activity and its fragments are injected separately, but from this same component. Any
    // singleton binding they both inject is therefore the same object in each.
    void inject(OrderTestersActivity orderTestersActivity);
    void inject(PaymentFragment paymentFragment);
    void inject(TermsAndConditionsFragment termsAndConditionsFragment);

    // Paint Calculator
    void inject(MeasureSurfaceDialogFragment measureSurfaceDialogFragment);
    void inject(PaintCalculatorActivity paintCalculatorActivity);
    void inject(PaintCalculatorListFragment paintCalculatorListFragment);


    // product
    void inject(FilterProductsFragment filterProductsFragment);
    // Dialog fragments such as this one need their own overload too. The base dialog overload
    // above would fill only the base-class fields.
    void inject(ProductCategoryListFragment productCategoryListFragment);
    void inject(ProductDetailsFragment productDetailsFragment);
    void inject(ProductFilterDialogFragment productFilterDialogFragment);
    void inject(ProductGridFragment productGridFragment);
    void inject(ProductListForColourFragment productListForColourFragment);
    void inject(ProductListFragment productListFragment);
    void inject(ProductSaveConfirmationFragment productSaveConfirmationFragment);
    void inject(ProductsFragment productsFragment);

    // project
    void inject(ChooseProjectFragment chooseProjectFragment);
    void inject(DatePickerFragment datePickerFragment);
    void inject(ProjectDetailsFragment projectDetailsFragment);

    // project overview
    void inject(ProjectOverviewFragment projectOverviewFragment);
    void inject(SurfaceFilterDialogFragment surfaceFilterDialogFragment);
    void inject(SurfaceProductGridFragment surfaceProductGridFragment);

    // rate
    void inject(RateAppPromptDialogFragment rateAppPromptDialogFragment);

    // saved items
    void inject(SavedItemsActivity savedItemsActivity);
    void inject(SavedItemsListFragment savedItemsListFragment);

    // scrapbook
    void inject(ScrapbookListFragment scrapbookListFragment);

    // search
    void inject(SearchActivity searchActivity);

    // stockist
    void inject(ChooseAddressActivity chooseAddressActivity);
    void inject(ChooseAddressFragment chooseAddressFragment);
    void inject(ChooseStockistActivity chooseStockistActivity);
    void inject(ChooseStockistFragment chooseStockistFragment);
    void inject(FindStockistFragment findStockistFragment);
    void inject(StockistDetailFragment stockistDetailFragment);
    void inject(StockistDetailMapFragment stockistDetailMapFragment);
    void inject(StockistMapFragment stockistMapFragment);
    void inject(StockistResultsFragment stockistResultsFragment);

    // video
    void inject(VideoDetailFragment videoDetailFragment);
    void inject(VideoListFragment videoListFragment);

    // colour data
    void inject(ColourDataRepository colourDataRepository);

    // views
    void inject(ColourSansButton colourSansButton);
    // Views are injected like screens. The component can fill the @Inject fields of any listed
    // class once a caller hands it an existing instance, which suits objects the framework
    // constructs itself.
    void inject(ColourSansTextView colourSansTextView);

    // visualizer
    void inject(LaunchingActivity launchingActivity);
    void inject(NearestColoursActivity nearestColoursActivity);
    void inject(NearestColoursListFragment nearestColoursListFragment);
    void inject(VisualizationDetailActivity visualizationDetailActivity);
    void inject(VisualizerActivity visualizerActivity);
    void inject(VisualizerFragment visualizerFragment);
    void inject(VisualizerHomeFragment visualizerHomeFragment);
    void inject(VisualizerLaunchFragment visualizerLaunchFragment);

    // Replaces Dagger's default builder, and the generated implementation returns this type.
    // build() checks that the required inputs were supplied before any object can be injected.
    @Component.Builder
    interface Builder {
        @BindsInstance Builder application(Application application);
        /**
         * Module setters pass in ready-made module instances. When a module needs an instance and
         * is left unset, Dagger creates it with its no-argument constructor if it has one;
         * otherwise build() fails.
         */
        Builder appModule(AppModule appModule);
        Builder infrastructureModule(InfrastructureModule infrastructureModule);
        Builder commerceModule(CommerceModule commerceModule);
        /**
         * Both commerce modules can be supplied independently. Passing a configured instance here
         * overrides the one Dagger would otherwise construct.
         */
        Builder debugCommerceModule(DebugCommerceModule debugCommerceModule);
        Builder santaMariaModule(SantaMariaModule santaMariaModule);
        /**
         * Setter order does not matter: the values are only collected, and build() alone creates
         * the component.
         */
        Builder searchModule(SearchModule searchModule);
        /**
         * Each call returns a new component with its own set of singleton instances, and objects
         * injected from different components do not share them.
         */
        AppComponent build();
    }

}
