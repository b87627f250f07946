/*
 * Backs a grid of product SKUs. getView reuses or inflates a cell and fills its text from the SKU.
 * It shows the offer icon when the SKU id equals the given special offer id, and styles the colour
 * label from a colour repository lookup. Prices are formatted with the injected NumberFormat. Two
 * click listeners forward the SKU to the callback handler: one to choose a colour, and one to add
 * to basket, which also passes the cell view.
 */
package com.norsazo.cooper.commerce;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.product.ProductSku;

import java.text.NumberFormat;
import java.util.List;

/**
 * One cell per SKU: title, pack size, prices, the colour picked for it and the add-to-basket
 * button. The SKU of a special offer is marked.
 */
class ProductSkuGridAdapter extends BaseAdapter {

    /**
     * Implemented by the host screen; onAddToBasket also receives the tapped cell's view.
     */
    interface ProductSkuListItemCallbackHandler {
        void onAddToBasket(View view, ProductSku productSku);

        void onChooseColour(ProductSku productSku);
    }

    private final Context context;
    private final List<ProductSku> productSkus;
    /**
     * If this is null, String.equals returns false for every SKU, so no cell shows the offer icon.
     */
    private final String specialOfferSkuItemId;
    private final DataLocalization dataLocalization;
    private final NumberFormat currencyFormatter;
    private final ColourDataRepository colourRepo;
    private final ProductSkuListItemCallbackHandler callbackHandler;

    ProductSkuGridAdapter(Context context, List<ProductSku> productSkus, String specialOfferSkuItemId,
                          DataLocalization dataLocalization, NumberFormat currencyFormatter,
                          ColourDataRepository colourRepo, ProductSkuListItemCallbackHandler callbackHandler) {
        this.context = context;
        this.productSkus = productSkus;
        this.specialOfferSkuItemId = specialOfferSkuItemId;
        this.dataLocalization = dataLocalization;
        this.currencyFormatter = currencyFormatter;
        this.colourRepo = colourRepo;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public int getCount() {
        return productSkus.size();
    }

    @Override
    public ProductSku getItem(int position) {
        return productSkus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter has one view type, so any recycled view has this layout. Every text, style
        // and listener is set below, so nothing from the previous SKU is left behind.
        final View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_product_sku_item, parent, false);
        final ProductSku sku = getItem(position);

        ((TextView) view.findViewById(R.id.sku_title)).setText(sku.getSkuTitle());
        ((TextView) view.findViewById(R.id.sku_packsize)).setText(sku.getPackSize());
        ((TextView) view.findViewById(R.id.sku_price_ex_vat)).setText(
                context.getString(R.string.commerceExVatFormat, currencyFormatter.format(sku.getPriceExcVat())));
        ((TextView) view.findViewById(R.id.sku_price_inc_vat)).setText(
                context.getString(R.string.commerceIncVatFormat, currencyFormatter.format(sku.getPriceIncVat())));
        // Both branches are set because a recycled cell may still show the icon from another SKU.
        view.findViewById(R.id.special_offer_icon).setVisibility(
                sku.getSkuId().equals(specialOfferSkuItemId) ? View.VISIBLE : View.GONE);

        TextView colourLabel = (TextView) view.findViewById(R.id.colour_label);
        // When the lookup gives Colour.NONE, the label falls back to the SKU's colour group text.
        Colour colour = colourRepo.getColourWithId(sku.getColourId());
        if (colour == Colour.NONE) {
            colourLabel.setText(sku.getColourGroup());
            // The background and text colour are reset explicitly so that a recycled cell loses
            // the chip styling of a previously shown colour.
            colourLabel.setBackgroundColor(Color.TRANSPARENT);
            // The title's colour state list is copied, so the fallback label reads like the title
            // on a transparent background.
            colourLabel.setTextColor(((TextView) view.findViewById(R.id.sku_title)).getTextColors());
        } else {
            colourLabel.setText(dataLocalization.getLocalizedColourName(colour));
            // The background is built from the colour's red, green and blue parts. The text colour
            // comes from PaintColourView.complementaryTextColour applied to the packed RGB value.
            colourLabel.setBackgroundColor(Color.rgb(colour.getRed(), colour.getGreen(), colour.getBlue()));
            colourLabel.setTextColor(PaintColourView.complementaryTextColour(colour.getRgb()));
        }

        // New listeners replace the old ones on every binding, and the final sku ties each click
        // to the SKU of this position.
        view.findViewById(R.id.sku_choose_colour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackHandler.onChooseColour(sku);
            }
        });
        view.findViewById(R.id.sku_add_to_basket_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final view lets the handler know which cell was tapped.
                callbackHandler.onAddToBasket(view, sku);
            }
        });
        return view;
    }
}
