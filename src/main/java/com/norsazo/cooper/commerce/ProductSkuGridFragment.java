/*
 * Lists the purchasable SKUs of one product in a grid and lets the user attach a colour to each
 * SKU and add it to the basket. onCreate looks up the product from the code in its arguments and
 * starts a web request. The returned SKUs are collected and moved into productSkus only on
 * completion, where saved per-position colours and any colour picked while loading are reapplied
 * before the adapter is notified. Choosing a colour records the SKU's position, may show a palette
 * dialog, then opens a picker fragment; receivedPickedColourId, the ColourPickingReceiver
 * callback, stores the result. Network-status and basket-price bus events reload the SKUs, saving
 * state into a scratch Bundle first so colour choices survive.
 */
package com.norsazo.cooper.commerce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.NetworkError;
import com.norsazo.cooper.account.errors.ServerSpecifiedError;
import com.norsazo.cooper.animation.ViewAnimator;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.colour.ColourPaletteSelectionDialogFragment;
import com.norsazo.cooper.infrastructure.NetworkReceiver;
import com.norsazo.cooper.product.ColourPickerHelper;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductSku;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class ProductSkuGridFragment extends BaseFragment
        implements ColourPaletteSelectionDialogFragment.ColourPaletteSelectionListener,
        ProductSkuGridAdapter.ProductSkuListItemCallbackHandler, ColourPicking.ColourPickingReceiver {
    /**
     * Bundle key for a map from SKU list position to chosen colour id; positions only line up if
     * the reloaded SKU list comes back in the same order.
     */
    private static final String SKU_COLOUR_MAP_STATE = "com.akznobel.cooper.SKU_COLOUR_MAP_STATE";
    /**
     * Bundle key for indexForColourSelection, so a colour picked after the fragment is recreated
     * still lands on the SKU it was chosen for.
     */
    private static final String SELECTED_SKU_INDEX_STATE = "com.norsazo.cooper.SELECTED_SKU_INDEX";

    /**
     * Grid contents, handed to the adapter at construction; it is only changed in place with clear
     * and addAll, and each change is followed by notifyDataSetChanged.
     */
    private List<ProductSku> productSkus = Lists.newArrayList();
    private ProductSkuGridAdapter adapter;
    private Product product;
    private String specialOfferSkuItemId;
    private ProductRepository.ProductColourAvailability availability;
    private List<String> availablePaletteIds;
    private ColourPaletteSelectionDialogFragment paletteSelectionDialog;
    private TextView loadingText;
    private ProgressBar loadingWheel;
    /**
     * Position in productSkus of the SKU whose colour is being picked; indexOf gives -1 when the
     * SKU is not in the list, and every use checks for >= 0 first.
     */
    private int indexForColourSelection;
    /**
     * Colour picked while no SKUs were loaded; -1 means none is pending, and onComplete applies it
     * and resets it.
     */
    private int selectedColourId = -1;
    /**
     * Holds the web request's subscription so that onDestroy can dispose it and stop callbacks
     * reaching a destroyed fragment.
     */
    private final CompositeDisposable skuSubscriptions = new CompositeDisposable();

    @Inject Bus bus;
    @Inject ProductRepository productRepo;
    @Inject ColourPickerHelper colourPickerHelper;
    @Inject ColourDataRepository colourDataRepository;
    @Inject NumberFormat currencyFormatter;
    @Inject DataLocalization dataLocalization;
    @Inject LocalBasketRepository localBasketRepository;
    @Inject SkuService webService;

    @Override
    public String getAnalyticsName() {
        return "ProductSkuList";
    }

    @Override
    public String getTitle() {
        return getString(R.string.commerce_sku_list_fragment_title);
    }

    /**
     * Only the product code and the special-offer SKU id go into the arguments; onCreate looks the
     * product up again by that code, so ProductRepository must know the product whenever the
     * fragment is created or recreated.
     */
    public static ProductSkuGridFragment newInstance(Product product, String specialOfferItemId) {
        ProductSkuGridFragment fragment = new ProductSkuGridFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.norsazo.cooper.PRODUCT_CODE", product.getProductCode());
        arguments.putString("com.norsazo.cooper.SKU_ID", specialOfferItemId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        product = productRepo.getProductByCode(arguments.getString("com.norsazo.cooper.PRODUCT_CODE"),
                Collections.emptySet());
        specialOfferSkuItemId = arguments.getString("com.norsazo.cooper.SKU_ID");
        availability = colourPickerHelper.getColourAvailability(product);
        availablePaletteIds =
                colourPickerHelper.getAvailablePaletteIds(getResources().getStringArray(R.array.mainPaletteKeys), product);

        // The adapter is built before any SKUs arrive, with the still-empty productSkus list and
        // this fragment as its item callback handler.
        adapter = new ProductSkuGridAdapter(getActivity(), productSkus, specialOfferSkuItemId, dataLocalization,
                currencyFormatter, colourDataRepository, this);
        // Only the selected index is restored here; per-SKU colours can be reapplied only once the
        // SKUs have loaded, so the bundle is passed on to updateSkusFromWebService.
        if (savedInstanceState != null) {
            indexForColourSelection = savedInstanceState.getInt(SELECTED_SKU_INDEX_STATE);
        }
        updateSkusFromWebService(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_skus, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingText = (TextView) view.findViewById(R.id.loading_text);
        loadingWheel = (ProgressBar) view.findViewById(R.id.loading_wheel);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        // While the adapter is empty the grid shows the loading layout instead, whose text and
        // wheel networkStatusUpdated switches between loading and no-network states.
        gridView.setEmptyView(view.findViewById(R.id.loading_layout));
        gridView.setAdapter(adapter);
        // Registered only while the view exists, because the bus handlers write to loadingText and
        // loadingWheel.
        bus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        skuSubscriptions.clear();
        super.onDestroy();
    }

    private void updateSkusFromWebService(final Bundle savedInstanceState) {
        // SKUs are collected here and copied into productSkus only in onComplete, so the grid
        // never shows a partial result and an error leaves productSkus as it was.
        final List<ProductSku> receivedSkus = Lists.newArrayList();
        webService.getSkus(product.getProductCode())
                .subscribe(new Observer<Map<String, ProductSku>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        skuSubscriptions.add(d);
                    }

                    @Override
                    public void onNext(Map<String, ProductSku> stringProductSkuMap) {
                        receivedSkus.addAll(stringProductSkuMap.values());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retrofit failures are mapped to an AccountError; any other failure is
                        // passed as null, which handleError treats as the general SKU error.
                        if (e instanceof RetrofitError) {
                            handleError(AccountError.fromRetrofitError((RetrofitError) e));
                        } else {
                            handleError(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        productSkus.clear();
                        productSkus.addAll(receivedSkus);
                        // Colours saved by position are reapplied, e.g. a saved {0=17, 2=42} sets
                        // colour 17 on the first SKU and colour 42 on the third.
                        if (savedInstanceState != null) {
                            Map<Integer, Integer> skuColourMap =
                                    (Map<Integer, Integer>) savedInstanceState.getSerializable(SKU_COLOUR_MAP_STATE);
                            for (Map.Entry<Integer, Integer> entry : skuColourMap.entrySet()) {
                                productSkus.get(entry.getKey()).setColourId(entry.getValue());
                            }
                        }

                        // A colour picked while the list was empty goes onto the SKU it was picked
                        // for, then is cleared so a later reload does not apply it again.
                        if (selectedColourId > -1) {
                            if (indexForColourSelection >= 0) {
                                productSkus.get(indexForColourSelection).setColourId(selectedColourId);
                            }
                            selectedColourId = -1;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Network errors return without posting or closing, so the loading view stays and
     * networkStatusUpdated can retry once connected; server-specified errors show their own
     * localised text, and every other case, null included, shows the general SKU message before
     * the fragment reports itself finished.
     */
    private void handleError(AccountError error) {
        if (error instanceof NetworkError) {
            return;
        } else if (error instanceof ServerSpecifiedError) {
            bus.post(new ErrorEvent(getActivity(), error.getLocalisedErrorDescription(getResources())));
        } else {
            bus.post(new ErrorEvent(getActivity(), getString(R.string.error_message_general_sku_error)));
        }
        listener.onFragmentFinished();
    }

    @Subscribe
    public void networkStatusUpdated(NetworkReceiver.NetworkStatusEvent event) {
        // Reconnecting reloads only when nothing has been loaded yet, so a grid that already has
        // SKUs is not fetched again.
        if (event.isConnected()) {
            loadingText.setText(R.string.commerce_label_loading_text);
            loadingWheel.setVisibility(View.VISIBLE);
            if (productSkus.size() == 0) {
                refreshSkus();
            }
        } else {
            loadingText.setText(R.string.commerce_label_no_network_text);
            loadingWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Running onSaveInstanceState into a scratch Bundle captures the current per-position colours
     * and the selected index so they survive the reload; clearing and notifying first brings back
     * the loading view while the request runs.
     */
    public void refreshSkus() {
        Bundle savedInstanceState = new Bundle();
        onSaveInstanceState(savedInstanceState);
        productSkus.clear();
        adapter.notifyDataSetChanged();
        updateSkusFromWebService(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(SELECTED_SKU_INDEX_STATE, indexForColourSelection);
        // Only SKUs whose colour differs from Colour.NONE are recorded, keyed by list position,
        // e.g. colours 17 and 42 on positions 0 and 2 give {0=17, 2=42}.
        Map<Integer, Integer> skuColourMap = Maps.newHashMap();
        for (int i = 0; i < productSkus.size(); i++) {
            ProductSku productSku = productSkus.get(i);
            if (productSku.getColourId() != Colour.NONE.getId()) {
                skuColourMap.put(i, productSku.getColourId());
            }
        }
        // The cast gives putSerializable a Serializable type; Guava's Maps.newHashMap returns a
        // HashMap, so the cast holds.
        savedInstanceState.putSerializable(SKU_COLOUR_MAP_STATE, (HashMap<Integer, Integer>) skuColourMap);
    }

    private void chooseColour() {
        // When the helper asks for palette selection a dialog lets the user pick a palette first;
        // otherwise the picker fragment opens with a null palette id.
        if (colourPickerHelper.shouldShowPaletteSelection(availability, availablePaletteIds)) {
            paletteSelectionDialog = ColourPaletteSelectionDialogFragment.newInstance(availablePaletteIds, this);
            paletteSelectionDialog.show(getFragmentManager(), null);
        } else {
            transitionToFragmentForPalette(null);
        }
    }

    private void transitionToFragmentForPalette(String paletteId) {
        Fragment fragment = colourPickerHelper.fragmentForPickingColour(paletteId, product, availability,
                availablePaletteIds);
        // Flags the picker fragment to provide a colour result before it is shown.
        ColourPicking.setFragmentShouldProvideColourResult(fragment);
        listener.transitionToFragment(fragment);
    }

    @Override
    public void onCancelPaletteSelection() {
        // paletteSelectionDialog is only assigned in chooseColour, so both dialog callbacks rely
        // on the dialog having been shown from there.
        paletteSelectionDialog.dismiss();
    }

    @Override
    public void onPaletteIdSelected(String paletteId) {
        paletteSelectionDialog.dismiss();
        transitionToFragmentForPalette(paletteId);
    }

    @Override
    public void onAddToBasket(View view, ProductSku productSku) {
        // The item is stored before the animation starts, so the basket changes even if the
        // animation never finishes; the menu icons refresh only when it does.
        localBasketRepository.addBasketItem(productSku);
        ViewAnimator.animateToView(view, getActivity().findViewById(R.id.menu_orderitems), new ViewAnimator.CompletionListener() {
            @Override
            public void finished() {
                updateMenuIcons();
            }
        });
    }

    @Override
    public void onChooseColour(ProductSku productSku) {
        // The position is stored, not the SKU object, because the position is what
        // onSaveInstanceState persists across recreation.
        indexForColourSelection = productSkus.indexOf(productSku);
        chooseColour();
    }

    @Override
    public void receivedPickedColourId(int colourId) {
        // A -1 index with a loaded list also takes the pending path, and onComplete then skips it
        // because the index is still negative.
        if (productSkus.size() > 0 && indexForColourSelection >= 0) {
            productSkus.get(indexForColourSelection).setColourId(colourId);
        } else {
            // Skus not loaded yet; the colour is applied once they arrive
            selectedColourId = colourId;
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onOnlineBasketUpdatedPrices(DDCOnlineBasketController.OnlineBasketUpdatedPrices event) {
        // Prices in the online basket changed, so the SKUs are fetched again while their chosen
        // colours are kept.
        refreshSkus();
    }
}
