/*
 * Shows one scrapbook product with its name, its colour label when it has a colour, and its pack
 * shot. Picasso loads the pack shot behind a placeholder and fits it to the image view's layout
 * size. Each bind builds a new saved-item object from the product code and the scrapbook colour,
 * and the base class's save button both checks and toggles that object. A recycled view is reused
 * when one is given, and every part of it is rebound.
 */
package com.norsazo.cooper.scrapbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.ProductImageTransform;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.product.Product;
import com.squareup.picasso.Picasso;

/**
 * A product of the scrapbook with its colour, if it has one, and a button to save it.
 */
public class ScrapbookListItemProduct extends ScrapbookListItem {
    private final DataLocalization dataLocalization;
    private final ScrapbookDataController.ScrapbookItem scrapbookItem;
    private final SavedItemsRepository savedItemsRepository;

    public ScrapbookListItemProduct(Context context, DataLocalization dataLocalization,
                                    ScrapbookDataController.ScrapbookItem scrapbookItem,
                                    SavedItemsRepository savedItemsRepository, ScrapbookListItemListener listener) {
        super(context, listener);
        this.dataLocalization = dataLocalization;
        this.scrapbookItem = scrapbookItem;
        this.savedItemsRepository = savedItemsRepository;
    }

    public ScrapbookDataController.ScrapbookItem getScrapbookItem() {
        return scrapbookItem;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_scrapbook_product_item, parent, false);
        }
        // The product is dereferenced without a null check, so a scrapbook item must always carry
        // a product.
        Product product = scrapbookItem.product;
        ((TextView) convertView.findViewById(R.id.product_title)).setText(product.getAttributeValue(Product.Attribute.PRODUCT_NAME));

        TextView colourLabel = convertView.findViewById(R.id.colour_label);
        // GONE collapses the label when the product has no colour. The visibility is set in both
        // branches because a recycled view may carry the previous row's state.
        if (scrapbookItem.colour == Colour.NONE) {
            colourLabel.setVisibility(View.GONE);
        } else {
            colourLabel.setText(dataLocalization.getLocalizedColourName(scrapbookItem.colour));
            colourLabel.setVisibility(View.VISIBLE);
        }

        ImageView packShot = convertView.findViewById(R.id.pack_shot);
        // Picasso shows the placeholder until the medium pack shot, or another size if no medium
        // one exists, has loaded. It replaces any earlier request for the same recycled image
        // view.
        Picasso.get()
               .load(product.getPackShotUrl(Product.PackShotPreference.PREFER_MEDIUM))
               .placeholder(R.drawable.product_placeholder)
               .transform(new ProductImageTransform(packShot.getLayoutParams().width,
                                                    packShot.getLayoutParams().height,
                                                    false,
                                                    context.getResources()))
               .into(packShot);

        // A new object is built on every bind from the product code and the scrapbook colour, and
        // it is what the save button checks and passes to the listener.
        SavedItemsRepository.ProductWithColour saveable = new SavedItemsRepository.ProductWithColour(product.getProductCode());
        saveable.colour = scrapbookItem.colour;
        bindSaveButton(convertView, saveable, savedItemsRepository);
        return convertView;
    }
}
