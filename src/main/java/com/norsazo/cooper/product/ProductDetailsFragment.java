/*
 * Shows the details screen for one product, loaded by product code from the fragment arguments
 * together with the attributes listed in resources. onViewCreated turns the filtered attributes
 * into rows in attributeLayout: one packshot block, text rows, and datasheet or link buttons. The
 * packshot widgets are bound either from that block or from the root layout. Choosing a colour
 * goes through a palette dialog or a picker fragment, whose result returns via
 * receivedPickedColourId. That result drives the colour swatch, the visualizer button and the
 * saved-item key. Opening a document may first request runtime permissions, keeping the pending
 * URL and attribute in fields until the result arrives.
 */
package com.norsazo.cooper.product;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.colour.ColourPaletteSelectionDialogFragment;
import com.norsazo.cooper.commerce.ProductSkuGridFragment;
import com.norsazo.cooper.infrastructure.PermissionUtils;
import com.norsazo.cooper.infrastructure.ProductImageTransform;
import com.norsazo.cooper.infrastructure.Uris;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.CooperActionButton;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.cooper.visualizer.LaunchInfo;
import com.norsazo.cooper.visualizer.LaunchingActivity;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.norsazo.saveditems.Saveable;
import com.google.common.base.Enums;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Acts as the palette dialog's listener, so the dialog reports back here, and as a colour picking
 * receiver, so picker fragments launched from chooseColour return the chosen id.
 */
public class ProductDetailsFragment extends BaseFragment implements ColourPaletteSelectionDialogFragment.ColourPaletteSelectionListener, ColourPicking.ColourPickingReceiver {

    private static final String TAG = "ProductDetailsFragment";

    /**
     * Opened in place of any per-attribute URL when the app name matches MARKET_NAME.
     */
    private static final String PRODUCT_DOCUMENT_URL = "https://documents.example";

    /**
     * Bundle key for colourId; onCreate reads it after the arguments, so a saved selection
     * overrides the colour passed to newInstance.
     */
    private static final String SELECTED_COLOUR_ID_STATE = "com.norsazo.cooper.SELECTED_COLOUR_ID";

    private static final String EXTRA_HIDE_COLOUR_AND_SAVE = "com.norsazo.cooper.HIDE_COLOUR_AND_SAVE";

    /**
     * Compared case-insensitively with the app_name string in createUrlButtonView; on a match,
     * every URL button gets one fixed label and opens PRODUCT_DOCUMENT_URL.
     */
    private static final String MARKET_NAME = "Trimetal NL";
    private static final String PDF_FILE_NAME = "product_details.pdf";

    /**
     * Request code matched in onRequestPermissionsResult to resume a pending document open.
     */
    private static final int WRITE_EXTERNAL_PDF_PERMISSIONS_REQUEST = 10007;

    /**
     * Built once at class load and unmodifiable; attributes absent from a map fall back to icon 0
     * or an empty title in the lookup methods at the end of the class.
     */
    private static Map<Product.Attribute, Integer> attrIcons = createAttrIconsMap();
    private static Map<Product.Attribute, Integer> attrTitles = createAttrTitlesMap();

    private ViewGroup attributeLayout;
    private CooperActionButton chooseColourButton;
    private CooperActionButton launchVisualizerButton;
    private PaintColourView productColourView;
    private ImageView productImageView;
    /**
     * Computed once in onCreate from the loaded product; it decides whether colour choosing is
     * offered and how the picker is built.
     */
    private ProductRepository.ProductColourAvailability availability;
    private Product product;
    /**
     * -1 is what the public factories pass when no colour is given; updateColour replaces it with
     * each picked id.
     */
    private int colourId;
    /**
     * Lazily filled by getAvailablePaletteIds and kept for the life of the fragment.
     */
    private List<String> availablePaletteIds;
    private ColourPaletteSelectionDialogFragment paletteSelectionDialog;
    /**
     * Rebuilt by updateSaveable on every colour change, since it pairs the product code with the
     * current colour.
     */
    private Saveable saveable;
    /**
     * Passed to the SKU grid opened from the basket button.
     */
    private String specialOfferSkuItemId;
    private boolean hideColourAndSaveButtons;
    private Colour colour;

    /**
     * Pending document for the permission round trip: set when permissions are missing, cleared
     * once downloadAndShowDetailsPDF finds them all granted.
     */
    private String cachedPdfUrl;
    private Product.Attribute cachedAttribute;

    /**
     * Injected fields are filled in onAttach, so they are usable from onCreate onward.
     */
    @Inject
    ColourPickerHelper colourPickerHelper;
    @Inject
    ProductRepository productRepository;
    @Inject
    WebClient webClient;
    @Inject
    Bus bus;
    @Inject
    SavedItemsRepository savedItemsRepository;
    @Inject
    @Threading.MainThread
    Executor mainThreadExecutor;
    @Inject
    ColourDataRepository colourRepository;
    @Inject
    DataLocalization dataLocalization;

    @Override
    public String getAnalyticsName() {
        return "ProductDetail";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_product_details);
    }

    /**
     * Public factories all delegate to the private newInstance, using -1 for no colour, null for
     * no SKU and false to keep the colour and save buttons.
     */
    public static ProductDetailsFragment newInstance(String productCode) {
        return newInstance(productCode, -1, null, false);
    }

    public static ProductDetailsFragment newInstance(String productCode, int colourId) {
        return newInstance(productCode, colourId, null, false);
    }

    public static ProductDetailsFragment newInstance(String productCode, String skuItemId) {
        return newInstance(productCode, -1, skuItemId, false);
    }

    public static ProductDetailsFragment newInstanceWithoutColourAndSaveButtons(String productCode) {
        return newInstance(productCode, -1, null, true);
    }

    /**
     * checkNotNull makes a missing product code fail when the fragment is created rather than
     * later in onCreate; the values travel in the arguments Bundle so they survive fragment
     * recreation.
     */
    private static ProductDetailsFragment newInstance(String productCode, int colourId, String skuItemId, boolean hideColourAndSaveButtons) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putString("com.norsazo.cooper.PRODUCT_CODE", Preconditions.checkNotNull(productCode));
        args.putInt("com.norsazo.cooper.COLOUR_ID", colourId);
        args.putString("com.norsazo.cooper.SKU_ID", skuItemId);
        args.putBoolean(EXTRA_HIDE_COLOUR_AND_SAVE, hideColourAndSaveButtons);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * PRODUCT_BENEFITS and the URL attributes have no icon here, so their rows get icon 0 and
     * createAttributeView hides the image.
     */
    private static Map<Product.Attribute, Integer> createAttrIconsMap() {
        Map<Product.Attribute, Integer> attributeToIcon = new EnumMap<>(Product.Attribute.class);
        attributeToIcon.put(Product.Attribute.PACK_SIZES, R.drawable.img_packsizes1);
        attributeToIcon.put(Product.Attribute.FINISH, R.drawable.img_finish1);
        attributeToIcon.put(Product.Attribute.COVERAGE, R.drawable.img_coverage1);
        attributeToIcon.put(Product.Attribute.APPLICATION_METHOD, R.drawable.img_application1);
        attributeToIcon.put(Product.Attribute.NUMBER_OF_COATS, R.drawable.img_numcoats1);
        attributeToIcon.put(Product.Attribute.CLEANING_UP, R.drawable.img_cleaning1);
        attributeToIcon.put(Product.Attribute.MAINTENANCE, R.drawable.img_maintenance1);
        attributeToIcon.put(Product.Attribute.DRYING_TIME, R.drawable.img_dryingtime1);
        attributeToIcon.put(Product.Attribute.COMPOSITION, R.drawable.img_composition1);
        attributeToIcon.put(Product.Attribute.CERTIFICATIONS, R.drawable.img_certification1);
        attributeToIcon.put(Product.Attribute.THINNING, R.drawable.img_thinning1);
        attributeToIcon.put(Product.Attribute.COLOUR_DESCRIPTION, R.drawable.img_colour1);
        return Collections.unmodifiableMap(attributeToIcon);
    }

    /**
     * Titles feed both text rows and button labels; an attribute missing here gets an empty title.
     */
    private static Map<Product.Attribute, Integer> createAttrTitlesMap() {
        Map<Product.Attribute, Integer> attributeToTitle = new EnumMap<>(Product.Attribute.class);
        attributeToTitle.put(Product.Attribute.PRODUCT_BENEFITS, R.string.product_attribute_title_product_benefits);
        attributeToTitle.put(Product.Attribute.PACK_SIZES, R.string.product_attribute_title_packsizes);
        attributeToTitle.put(Product.Attribute.FINISH, R.string.product_attribute_title_finish);
        attributeToTitle.put(Product.Attribute.COVERAGE, R.string.product_attribute_title_coverage);
        attributeToTitle.put(Product.Attribute.APPLICATION_METHOD, R.string.product_attribute_title_application);
        attributeToTitle.put(Product.Attribute.NUMBER_OF_COATS, R.string.product_attribute_title_numcoats);
        attributeToTitle.put(Product.Attribute.CLEANING_UP, R.string.product_attribute_title_cleaning);
        attributeToTitle.put(Product.Attribute.MAINTENANCE, R.string.product_attribute_title_maintenance);
        attributeToTitle.put(Product.Attribute.DRYING_TIME, R.string.product_attribute_title_dryingtime);
        attributeToTitle.put(Product.Attribute.COMPOSITION, R.string.product_attribute_title_composition);
        attributeToTitle.put(Product.Attribute.CERTIFICATIONS, R.string.product_attribute_title_certification);
        attributeToTitle.put(Product.Attribute.THINNING, R.string.product_attribute_title_thinning);
        attributeToTitle.put(Product.Attribute.PRODUCT_DATASHEET_URL, R.string.product_attribute_title_product_datasheet);
        attributeToTitle.put(Product.Attribute.SAFETY_DATASHEET_URL, R.string.product_attribute_title_safety_datasheet);
        attributeToTitle.put(Product.Attribute.ENVIRO_DATASHEET_URL, R.string.product_attribute_title_enviro_datasheet);
        attributeToTitle.put(Product.Attribute.COLOUR_DESCRIPTION, R.string.product_attribute_title_colour_description);
        attributeToTitle.put(Product.Attribute.PROMOTIONS_URL, R.string.product_attribute_title_promotions);
        attributeToTitle.put(Product.Attribute.CERTIFICATE_URL, R.string.product_attribute_title_certificate);
        return Collections.unmodifiableMap(attributeToTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are set by the factories, which is where the product code and flags come from.
        if (args != null) {
            String productCode = args.getString("com.norsazo.cooper.PRODUCT_CODE");
            colourId = args.getInt("com.norsazo.cooper.COLOUR_ID", -1);
            specialOfferSkuItemId = args.getString("com.norsazo.cooper.SKU_ID");
            hideColourAndSaveButtons = args.getBoolean(EXTRA_HIDE_COLOUR_AND_SAVE);

            // Name and both packshot URLs are always requested because onViewCreated reads the
            // name and the large-preferred packshot even when the configured list omits them;
            // EnumSet.of returns a mutable set, so addAll works.
            EnumSet<Product.Attribute> chosenAttributes = EnumSet.of(Product.Attribute.PRODUCT_NAME,
                    Product.Attribute.LARGE_PACKSHOT_URL, Product.Attribute.MEDIUM_PACKSHOT_URL);
            // The configured names are converted lazily through Guava's string converter, so a
            // name that is not an Attribute constant throws IllegalArgumentException during this
            // addAll.
            chosenAttributes.addAll(getAttributesToDisplay());
            product = productRepository.getProductByCode(productCode, chosenAttributes);
            availability = colourPickerHelper.getColourAvailability(product);
        }

        // Runs after the arguments so a restored selection wins over the colour the fragment was
        // created with.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_COLOUR_ID_STATE)) {
            colourId = savedInstanceState.getInt(SELECTED_COLOUR_ID_STATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attach is false because the fragment manager adds the returned view to the container
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_details, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Must be bound before populateProductAttributes, which adds every row to this layout.
        attributeLayout = rootView.findViewById(R.id.attribute_layout);
        List<Product.Attribute> attributes = getFilteredAttributes();
        populateProductAttributes(attributes);
        // When packshot attributes were filtered out, for example on large screens, the packshot
        // widgets live in the root layout and are bound here; otherwise createPackshotView already
        // bound them. Either way, the button and image fields are set before the Picasso and
        // updateColour calls below.
        if (!(attributes.contains(Product.Attribute.MEDIUM_PACKSHOT_URL)
                || attributes.contains(Product.Attribute.LARGE_PACKSHOT_URL))) {
            setupPackshotViews(rootView);
        }

        // Picasso loads into productImageView with a transform sized to its layout params, and the
        // product's not-live state is passed so the transform can mark it.
        String imageUrl = product.getPackShotUrl(Product.PackShotPreference.PREFER_LARGE);
        Picasso.get()
                .load(Uris.getUriFromUrl(imageUrl))
                .placeholder(R.drawable.product_placeholder)
                .transform(new ProductImageTransform(productImageView.getLayoutParams().width, productImageView.getLayoutParams().height, !product.isLive(), getResources()))
                .into(productImageView);

        // Runs before the visibility check below, because updateColour can show
        // chooseColourButton, and the check may need to hide it again.
        updateColour(colourId);

        // The choose-colour button is hidden when there are no colours, when availability is NONE,
        // when availability is HIGH but no palette is available, when the arguments ask to hide
        // it, or when a commerce domain is configured.
        if(colourRepository.isEmpty() ||
                availability == ProductRepository.ProductColourAvailability.NONE ||
                (availability == ProductRepository.ProductColourAvailability.HIGH && getAvailablePaletteIds().size() == 0) ||
                hideColourAndSaveButtons ||
                canLoadSKUs()) {

            chooseColourButton.setVisibility(View.GONE);
        }

        // Builds the initial saveable from the colour set just above and refreshes the save
        // button.
        updateSaveable();

        TextView productName = rootView.findViewById(R.id.productName);
        productName.setText(product.getAttributeValue(Product.Attribute.PRODUCT_NAME));

        if(!product.isLive())
            rootView.findViewById(R.id.noLongerAvailable).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause; the save icon is refreshed so it
        // matches the repository each time the screen resumes.
        bus.register(this);
        updateSaveIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the colour id is persisted; everything else is rebuilt from the arguments in
        // onCreate.
        outState.putInt(SELECTED_COLOUR_ID_STATE, colourId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onCreate, which depends on productRepository and
        // colourPickerHelper; the cast requires the app's Application class to be
        // CooperApplication.
        CooperApplication application = (CooperApplication) context.getApplicationContext();
        application.getAppComponent().inject(this);
    }

    /**
     * Computes once from the resource palette ordering and the product, then returns the cached
     * list; it needs product loaded, so it is only called after onCreate.
     */
    private List<String> getAvailablePaletteIds() {
        if (availablePaletteIds == null) {
            String[] paletteOrdering = getResources().getStringArray(R.array.mainPaletteKeys);
            availablePaletteIds = colourPickerHelper.getAvailablePaletteIds(paletteOrdering, product);
        }
        return availablePaletteIds;
    }

    /**
     * Stores the id and looks up the colour. A real colour shows the swatch, hides the choose
     * button, and shows the visualizer button only if globalTabOrder lists "VISUALIZER".
     * Colour.NONE shows the choose button and hides both the swatch and the visualizer button.
     */
    private void updateColour(int newColourId) {
        colourId = newColourId;
        colour = colourRepository.getColourWithId(colourId);

        if (colour != Colour.NONE) {
            productColourView.setColour(dataLocalization, colour);
            productColourView.setVisibility(View.VISIBLE);
            chooseColourButton.setVisibility(View.GONE);

            List<String> tabOrder = Lists.newArrayList(getResources().getStringArray(R.array.globalTabOrder));
            if (tabOrder.contains("VISUALIZER")) {
                launchVisualizerButton.setVisibility(View.VISIBLE);
            } else {
                launchVisualizerButton.setVisibility(View.GONE);
            }
        } else {
            chooseColourButton.setVisibility(View.VISIBLE);
            launchVisualizerButton.setVisibility(View.GONE);
            productColourView.setVisibility(View.GONE);
        }
    }

    /**
     * The saved-item key pairs the product code with the current colour, which may be Colour.NONE;
     * the save icon is refreshed to match.
     */
    private void updateSaveable() {
        SavedItemsRepository.ProductWithColour productWithColour = new SavedItemsRepository.ProductWithColour(product.getProductCode());
        productWithColour.colour = colour;
        saveable = productWithColour;
        updateSaveIcon();
    }

    /**
     * Toggles the saved state, using the product image as the animation source, then refreshes the
     * button from the repository.
     */
    private void saveProduct() {
        savedItemsRepository.toggleSaveable(saveable, new AnimatedSaveCallback(getView().findViewById(R.id.productImage)) {
            @Override
            public void onSaved() {
            }

            @Override
            public void onRemoved() {
            }
        });
        updateSaveIcon();
    }

    @Override
    public void onCancelPaletteSelection() {
        paletteSelectionDialog.dismiss();
    }

    /**
     * The dialog is dismissed before navigating. Marking the fragment with
     * setFragmentShouldProvideColourResult lets the picked id come back through
     * receivedPickedColourId.
     */
    @Override
    public void onPaletteIdSelected(String paletteId) {
        paletteSelectionDialog.dismiss();
        Fragment fragment = colourPickerHelper.fragmentForPickingColour(paletteId, product, availability, getAvailablePaletteIds());
        ColourPicking.setFragmentShouldProvideColourResult(fragment);
        listener.transitionToFragment(fragment);
    }

    /**
     * Shows the palette dialog when the helper asks for a palette choice; otherwise it goes
     * straight to a picker with a null palette id.
     */
    private void chooseColour() {
        if (colourPickerHelper.shouldShowPaletteSelection(availability, getAvailablePaletteIds())) {
            paletteSelectionDialog = ColourPaletteSelectionDialogFragment.newInstance(getAvailablePaletteIds(), this);
            paletteSelectionDialog.show(getFragmentManager(), null);
        } else {
            final Fragment fragment = colourPickerHelper.fragmentForPickingColour(null, product, availability, getAvailablePaletteIds());
            ColourPicking.setFragmentShouldProvideColourResult(fragment);
            listener.transitionToFragment(fragment);
        }
    }

    /**
     * A new colour updates the swatch and buttons first, then the saveable, which reads the colour
     * field set by updateColour.
     */
    @Override
    public void receivedPickedColourId(int colourId) {
        updateColour(colourId);
        updateSaveable();
    }

    /**
     * INVISIBLE keeps the button's space in the layout. The button is also made invisible when the
     * item is not saved and the product is no longer live, so a discontinued product can only be
     * un-saved.
     */
    private void updateSaveIcon() {
        CooperActionButton button = getView().findViewById(R.id.save_button);

        if(hideColourAndSaveButtons) {
            button.setVisibility(View.INVISIBLE);
        }

        if (savedItemsRepository.isItemSaved(saveable)) {
            button.setIconDrawable(getResources().getDrawable(R.drawable.ic_saveable_saveditems_saved));
            button.setTitle(getString(R.string.action_button_title_saved_product));
        } else {
            button.setIconDrawable(getResources().getDrawable(R.drawable.ic_saveable_saveditems_normal));
            button.setTitle(getString(R.string.action_button_title_save_product));

            if(!product.isLive())
                button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns a lazy Guava view, so each read converts the resource names again, and a name with
     * no matching Attribute constant throws IllegalArgumentException.
     */
    private List<Product.Attribute> getAttributesToDisplay() {
        String[] attributeNames = getResources().getStringArray(R.array.productAttributeNames);
        return Lists.transform(Arrays.asList(attributeNames), Enums.stringConverter(Product.Attribute.class));
    }

    /**
     * Only the safety datasheet can have a configured URL; a blank resource value, after trimming,
     * yields an empty map, so no attribute is kept on that basis.
     */
    private Map<Product.Attribute, Uri> getHardcodedAttributeUris() {
        String uriString = getResources().getString(R.string.hardcodedSafetyDatasheetURL).trim();
        if (uriString.length() > 0) {
            return ImmutableMap.of(Product.Attribute.SAFETY_DATASHEET_URL, Uri.parse(uriString));
        }
        return ImmutableMap.of();
    }

    /**
     * Keeps the configured order. At most one packshot block may appear; a second packshot
     * attribute fails checkState with IllegalStateException.
     */
    private void populateProductAttributes(List<Product.Attribute> attributesToDisplay) {
        boolean hasShownPackshot = false;

        // Packshot attributes are shown as a single packshot view; all others as detail views.
        for (Product.Attribute attr : attributesToDisplay) {
            if (attr == Product.Attribute.MEDIUM_PACKSHOT_URL || attr == Product.Attribute.LARGE_PACKSHOT_URL) {
                Preconditions.checkState(!hasShownPackshot, "Misconfiguration issue: there should not be more than one packshot entry for product attributes");
                hasShownPackshot = true;
                attributeLayout.addView(createPackshotView(attributeLayout));
            } else {
                for (View view : getDetailAttributeViews(attr)) {
                    attributeLayout.addView(view);
                }
            }
        }
    }

    /**
     * Inflated without attaching, because populateProductAttributes adds it; binding the packshot
     * widgets here makes this block the home of the colour and save buttons.
     */
    private View createPackshotView(ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_packshot, container, false);
        setupPackshotViews(view);

        return view;
    }

    /**
     * Commerce is considered configured when the commerceDomain string resource is non-empty.
     */
    private boolean canLoadSKUs() {
        String commerceDomain = getString(R.string.commerceDomain);
        return !commerceDomain.isEmpty();
    }

    /**
     * Binds the button and image fields used throughout the class and wires their clicks; the
     * basket button is only switched to visible here, otherwise it keeps its layout default.
     */
    private void setupPackshotViews(View view) {
        chooseColourButton = view.findViewById(R.id.choose_colour_button);
        launchVisualizerButton = view.findViewById(R.id.launch_visualizer_button);
        CooperActionButton basketButton = view.findViewById(R.id.add_to_basket_button);

        productColourView = view.findViewById(R.id.productColour);
        productImageView = view.findViewById(R.id.productImage);

        if(canLoadSKUs()) {
            basketButton.setVisibility(View.VISIBLE);
        }

        basketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.transitionToFragment(ProductSkuGridFragment.newInstance(product, specialOfferSkuItemId));
            }
        });

        chooseColourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseColour();
            }
        });
        productColourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseColour();
            }
        });
        launchVisualizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the colour field at click time; this button is visible only when
                // updateColour found a colour other than Colour.NONE.
                LaunchInfo info = LaunchInfo.newChooserInstance(Lists.newArrayList(colour.getId()));
                LaunchingActivity.launchVisualizer(getActivity(), info);
            }
        });
        View saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProduct();
            }
        });
    }

    /**
     * Filters the configured attributes. Packshot attributes are dropped on large screens and kept
     * otherwise. PROMOTIONS_URL is always kept. Any other attribute is kept only if the product
     * has a value or a hardcoded URI exists. Example: SAFETY_DATASHEET_URL with no product value
     * but a configured URL is kept, and its button later opens the configured URI.
     */
    private List<Product.Attribute> getFilteredAttributes() {
        List<Product.Attribute> attributesToDisplay = getAttributesToDisplay();
        Map<Product.Attribute, Uri> hardcodedAttributeUris = getHardcodedAttributeUris();

        List<Product.Attribute> attributes = Lists.newArrayList();

        boolean isLargeScreenDevice = getResources().getBoolean(R.bool.large_screen);

        for (Product.Attribute attr : attributesToDisplay) {
            boolean isPackshotAttr = (attr == Product.Attribute.LARGE_PACKSHOT_URL) || (attr == Product.Attribute.MEDIUM_PACKSHOT_URL);
            boolean isPromotionsAttr = attr == Product.Attribute.PROMOTIONS_URL;
            boolean shouldShowPackshot = !isLargeScreenDevice && isPackshotAttr;
            // The first clause drops packshots on large screens; in the second, shouldShowPackshot
            // keeps small-screen packshots even when the product lacks a value.
            if ((isLargeScreenDevice && isPackshotAttr)
                    || (!shouldShowPackshot && !isPromotionsAttr && !product.hasAttributeValue(attr) && !hardcodedAttributeUris.containsKey(attr))) {
                continue;
            }
            attributes.add(attr);
        }
        return attributes;
    }

    /**
     * Datasheet and website attributes become buttons. A null value list gives one button with a
     * null URL, resolved when clicked. Several values get suffixes " A", " B" and so on, so two
     * values yield "T A" and "T B" for title T. An empty list gives no buttons. Other attributes
     * give one text row, only when the value is non-null.
     */
    private List<View> getDetailAttributeViews(Product.Attribute attr) {
        List<View> views = Lists.newArrayList();
        if (attr.isDatasheetAttribute() || attr.isWebsiteUrlAttribute()) {
            List<String> values = product.getAttributeValues(attr);
            if (values == null) {
                views.add(createUrlButtonView(attr, null, ""));
            } else {
                char id = 'A';
                for (final String value : values) {
                    if (values.size() > 1) {
                        views.add(createUrlButtonView(attr, value, String.format(" %s", id++)));
                    } else {
                        views.add(createUrlButtonView(attr, value, ""));
                    }
                }
            }
        } else {
            String value = product.getAttributeValue(attr);
            if (value != null) {
                views.add(createAttributeView(attr, value));
            }
        }
        return views;
    }

    private View createUrlButtonView(final Product.Attribute attr, final String url, String titleSuffix) {
        // The suffix is formatted with %s, so null would print "null"; callers pass "" for no
        // suffix.
        Preconditions.checkNotNull(titleSuffix, "Title suffix cannot be null - use empty String instead");

        final String appName = getString(R.string.app_name);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_details_attribute_item, attributeLayout, false);

        // Passed as the varargs array to the "%s%s" format below, giving the title followed
        // directly by the suffix.
        Object args[] = {getLocalizedTitleForAttribute(attr),titleSuffix};

        Button button = view.findViewById(R.id.button);
        ImageView icon = view.findViewById(R.id.icon);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);

        button.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        description.setVisibility(View.GONE);

        button.setText(String.format("%s%s", args));

        if(appName.equalsIgnoreCase(MARKET_NAME)) {
            button.setText("MSTDS Documents");
        }

        // The app-name check is repeated at click time to choose between the fixed document URL
        // and this button's own URL.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(appName.equalsIgnoreCase(MARKET_NAME)) {
                    onClickResponseWebUrl();
                } else {
                    onClickResponseUrl(url, attr);
                }
            }
        });

        return view;
    }


    private void onClickResponseWebUrl() {
        // startActivity throws ActivityNotFoundException if no app can handle the view intent.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PRODUCT_DOCUMENT_URL));
        startActivity(webIntent);
    }

    private void onClickResponseUrl(String url,final Product.Attribute attr) {
        if (!isUrlEncoded(url))
        {
            try {
                URL urlSource = new URL(url);
                downloadAndShowDetailsPDF(new URI(urlSource.getProtocol(), urlSource.getUserInfo(), urlSource.getHost(), urlSource.getPort(), urlSource.getPath(), urlSource.getQuery(), urlSource.getRef()).toURL().toString(), attr);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            downloadAndShowDetailsPDF(url, attr);
        }
    }

    /**
     * Returns false if the string contains a space, a double quote, an angle bracket, a brace, a
     * pipe, a backslash, a caret, a tilde or a square bracket; null returns true so it goes on to
     * the null-URL branch.
     */
    private static boolean isUrlEncoded(String url) {
        if (url == null) {
            return true;
        }
        return !url.matches(".*[\\ \"\\<\\>\\{\\}|\\\\^~\\[\\]].*");
    }

    /**
     * The attribute is non-null exactly when a request is pending, so a result arriving with
     * nothing pending does nothing.
     */
    private void downloadAndShowDetailsPDFAfterPermissionsRequest() {
        if(cachedAttribute != null)
            downloadAndShowDetailsPDF(cachedPdfUrl, cachedAttribute);
    }

    /**
     * Checks permissions on every call, including the resumed call after a grant, so it requests
     * again if any are still missing. A null URL opens the promotions URL for website attributes;
     * otherwise it opens the hardcoded URI, and checkNotNull throws NullPointerException if the
     * attribute has none.
     */
    private void downloadAndShowDetailsPDF(String url, final Product.Attribute attr) {
        final List<String> permissions = PermissionUtils.requiredPdfPermissions();
        final List<String> missingPermissions = PermissionUtils.filterPermissionsNotGranted(getContext(), permissions);
        if (!missingPermissions.isEmpty()) {
            cachedPdfUrl = url;
            cachedAttribute = attr;
            requestPermissions(missingPermissions.toArray(new String[0]), WRITE_EXTERNAL_PDF_PERMISSIONS_REQUEST);
            return;
        }

        cachedPdfUrl = null;
        cachedAttribute = null;

        if(url == null) {
            final Uri uri;
            if (attr.isWebsiteUrlAttribute()) {
                uri = Preconditions.checkNotNull(Uri.parse(getString(R.string.brandPromotionsUrl)), "Attribute must be defined in configuration.");
            } else {
                uri = Preconditions.checkNotNull(getHardcodedAttributeUris().get(attr), "Attribute must be in the hardcoded attribute URIs map when the attribute value is null");
            }

            startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
            return;
        }

        Intent target = new Intent(Intent.ACTION_VIEW);
        // The extension is everything from the last dot, so "doc.html" and "page.htm" open as
        // text/html, while anything else, ".pdf" included, opens as application/pdf.
        String fileType = url.substring(url.lastIndexOf("."));

        if(fileType.contains(".htm")) {
            target.setDataAndType(Uri.parse(url), "text/html");
        } else {
            target.setDataAndType(Uri.parse(url), "application/pdf");
        }

        // The chooser has an empty title; NEW_TASK starts the viewer in its own task.
        Intent intent = Intent.createChooser(target, "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; on denial the pending URL and attribute stay cached
        // and nothing opens.
        if (requestCode == WRITE_EXTERNAL_PDF_PERMISSIONS_REQUEST) {
            if(grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                downloadAndShowDetailsPDFAfterPermissionsRequest();
            }
        }
    }

    /**
     * Builds a text row: the button is hidden and the value shown. The icon is hidden when the
     * attribute has no icon (0), and the title is hidden when it is blank after trimming.
     */
    private View createAttributeView(Product.Attribute attr, String value) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_details_attribute_item, attributeLayout, false);

        String title = getLocalizedTitleForAttribute(attr);
        int iconRes = getIconResourceForAttribute(attr);

        Button button = view.findViewById(R.id.button);
        ImageView icon = view.findViewById(R.id.icon);
        TextView titleView = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);

        button.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        description.setText(value);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (title.trim().length() > 0) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 0 is the no-icon value that createAttributeView tests.
     */
    private int getIconResourceForAttribute(Product.Attribute attr) {
        Integer resource = attrIcons.get(attr);
        if (resource == null) {
            return 0;
        }
        return resource.intValue();
    }

    /**
     * The empty string is what createAttributeView treats as no title and what URL buttons use as
     * a blank prefix.
     */
    private String getLocalizedTitleForAttribute(Product.Attribute attr) {
        Integer resource = attrTitles.get(attr);
        if (resource == null) {
            return "";
        }
        return getString(resource.intValue());
    }
}
