/*
 * Shows the local basket as a list with a sub-total, an empty-basket view and a checkout button.
 * The fragment is on the bus from onCreate to onDestroy, while the list adapter is on it only
 * between onViewCreated and onDestroyView. Basket-change and price-update events both end in
 * updateViews, which refreshes the visibility, the sub-total and the list. Tapping a row passes
 * that SKU's product and colour on as the selected saveable and closes the activity; lowering a
 * quantity to zero asks for confirmation before the item is removed.
 */
package com.norsazo.cooper.commerce;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.saveditems.SelectedSaveableFragment;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductSku;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SavedSkusFragment extends CheckoutFragment implements SavedSkusListAdapter.SavedSkuListAdapterListener {
    @Inject Bus bus;
    @Inject LocalBasketRepository basketRepository;
    @Inject ProductRepository productRepo;
    @Inject ColourDataRepository colourDataRepo;
    @Inject DataLocalization dataLocalization;
    @Inject SelectedSaveableFragment selectedSaveableFragment;

    private SavedSkusListAdapter adapter;

    @Override
    public String getAnalyticsName() {
        return "CommerceYourBasket";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_commerce_your_basket);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events can arrive while no view exists;
        // updateViews returns early in that case.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_saved_skus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is built for each view and registered on the bus; onDestroyView
        // unregisters this same instance.
        adapter = new SavedSkusListAdapter(getActivity(), basketRepository, productRepo, colourDataRepo, dataLocalization, this);
        bus.register(adapter);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the tapped row into a ProductWithColour, from the SKU's product code and
                // its colour looked up by id, stores it as the selected saveable, then finishes
                // the host activity.
                ProductSku productSku = adapter.getItem(position);
                String productCode = productSku.getProductCode();
                SavedItemsRepository.ProductWithColour result = new SavedItemsRepository.ProductWithColour(productCode);
                result.colour = colourDataRepo.getColourWithId(productSku.getColourId());
                selectedSaveableFragment.setSaveable(result);
                getActivity().finish();
            }
        });

        view.findViewById(R.id.checkout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout is handed to the listener inherited from CheckoutFragment.
                checkoutControlListener.onStartCheckout();
            }
        });

        updateViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.unregister(adapter);
    }

    @Override
    public void onChangeItemQuantity(final SavedSkusListAdapter listAdapter, final ProductSku productSku, int newQuantity) {
        // Positive quantities go straight to the adapter's repository; zero or below opens a
        // confirm dialog, where confirming removes the item and rejecting cancels the dialog and
        // leaves the stored quantity unchanged.
        if (newQuantity > 0) {
            listAdapter.getBasketRepository().updateBasketItemQuantity(productSku, newQuantity);
        } else {
            AlertDialogs.newThemedBuilder(getActivity())
                    .setMessage(getString(R.string.alert_message_delete_sku_item, productSku.getSkuTitle()))
                    .setPositiveButton(R.string.button_confirm_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            listAdapter.getBasketRepository().removeBasketItem(productSku);
                        }
                    })
                    .setNegativeButton(R.string.button_reject_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Subscribe
    public void onBasketContentsChanged(LocalBasketRepository.CommerceBasketChangedContentsEvent event) {
        updateViews();
    }

    @Subscribe
    public void onOnlineBasketUpdatedPrices(DDCOnlineBasketController.OnlineBasketUpdatedPrices event) {
        updateViews();
    }

    private void updateViews() {
        View view = getView();
        // Bus events can arrive before onViewCreated or after onDestroyView, and with no view
        // there is nothing to refresh.
        if (view == null) return;

        // The empty view and the totals never show together: with 0 items basket_empty is visible
        // and totals_view is gone, and with 1 or more it is the reverse.
        view.findViewById(R.id.basket_empty).setVisibility(basketRepository.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.totals_view).setVisibility(basketRepository.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        TextView subTotalText = (TextView) view.findViewById(R.id.sub_total);
        // The sub-total text comes already formatted from the basket repository, which is given
        // productRepo to work it out.
        subTotalText.setText(basketRepository.getFormattedTotal(productRepo));

        adapter.notifyDataSetChanged();
    }
}
