/*
 * Shows the basket repository's saved SKUs as list rows, one per SKU. Each row shows the SKU's
 * pack shot, title, colour and pack-size labels, unit and line prices, and quantity buttons.
 * getCount and getItem read the repository's saved list on each call, so the adapter keeps no copy
 * and stays in step once notifyDataSetChanged runs after a basket change event. Quantity taps are
 * not applied here: they are passed to the SavedSkuListAdapterListener with the adapter, the SKU
 * and the proposed quantity.
 */
package com.norsazo.cooper.commerce;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.ProductImageTransform;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductSku;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashSet;

class SavedSkusListAdapter extends BaseAdapter {
    private final Context context;
    private final ColourDataRepository colourDataRepo;
    private final DataLocalization dataLocalization;
    private final ProductRepository productRepo;
    private final SavedSkuListAdapterListener listener;
    private final LocalBasketRepository basketRepository;

    /**
     * Only stores the collaborators; no rows are loaded until the list asks for them.
     */
    public SavedSkusListAdapter(Context context, LocalBasketRepository basketRepository, ProductRepository productRepo, ColourDataRepository colourDataRepo, DataLocalization dataLocalization, SavedSkuListAdapterListener listener) {
        this.context = context;
        this.basketRepository = basketRepository;
        this.productRepo = productRepo;
        this.colourDataRepo = colourDataRepo;
        this.dataLocalization = dataLocalization;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Reads the saved list on every call, so the count follows the repository whenever the
        // list asks again after notifyDataSetChanged.
        return this.basketRepository.getSavedSkus().size();
    }

    @Override
    public ProductSku getItem(int i) {
        return this.basketRepository.getSavedSkus().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id shifts when an item before it is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a fresh row is inflated; a recycled row already carries its ViewHolder in its tag,
        // which is why every text, visibility and enabled state below is set on each call and none
        // is left from the previous SKU.
        if (view == null) {
            view = createViewWithHolder(viewGroup);
        }

        ViewHolder holder = (ViewHolder)view.getTag();
        final ProductSku productSku = getItem(i);
        Colour colour = this.colourDataRepo.getColourWithId(productSku.getColourId());

        // Asks for all three pack-shot sizes so getPackShotUrl can apply its medium preference
        // against whichever URLs the product has.
        HashSet<Product.Attribute> attributes = Sets.newHashSet(Product.Attribute.SMALL_PACKSHOT_URL, Product.Attribute.MEDIUM_PACKSHOT_URL, Product.Attribute.LARGE_PACKSHOT_URL);
        Product product = this.productRepo.getProductByCode(productSku.getProductCode(), attributes);
        // Calling into on a recycled ImageView makes Picasso replace any earlier request for that
        // view; the transform is sized from the image view's layout params.
        Picasso.get()
                .load(product.getPackShotUrl(Product.PackShotPreference.PREFER_MEDIUM))
                .placeholder(R.drawable.product_placeholder)
                .transform(new ProductImageTransform(
                        holder.packShotView.getLayoutParams().width,
                        holder.packShotView.getLayoutParams().height,
                        false,
                        context.getResources()
                ))
                .into(holder.packShotView);

        holder.titleLabel.setText(productSku.getSkuTitle());
        // Colour.NONE is compared by identity and means no palette colour: the label then shows
        // the SKU's colour group on the default grey, or is hidden when that group is empty.
        if (colour == Colour.NONE) {
            if (productSku.getColourGroup().length() > 0) {
                holder.colourLabel.setText(productSku.getColourGroup());
                holder.colourLabel.setBackgroundDrawable(getDefaultLabelBackground());
                holder.colourLabel.setTextColor(Color.WHITE);
                holder.colourLabel.setVisibility(View.VISIBLE);
            }
            else {
                holder.colourLabel.setVisibility(View.GONE);
            }
        }
        else {
            // A palette colour fills the label background, and PaintColourView picks a text colour
            // against the same RGB values.
            int[] rgb = new int[]{colour.getRed(), colour.getGreen(), colour.getBlue()};
            holder.colourLabel.setText(this.dataLocalization.getLocalizedColourName(colour));
            holder.colourLabel.setBackgroundDrawable(getLabelBackground(rgb[0], rgb[1], rgb[2]));
            holder.colourLabel.setTextColor(PaintColourView.complementaryTextColour(rgb));
            holder.colourLabel.setVisibility(View.VISIBLE);
        }

        // An empty pack size hides the label with GONE, so it takes no room in the row.
        if (productSku.getPackSize().length() > 0) {
            holder.sizeLabel.setBackgroundDrawable(getDefaultLabelBackground());
            holder.sizeLabel.setText(productSku.getPackSize());
            holder.sizeLabel.setTextColor(Color.WHITE);
            holder.sizeLabel.setVisibility(View.VISIBLE);
        }
        else {
            holder.sizeLabel.setVisibility(View.GONE);
        }

        NumberFormat localeCurrencyFormat = this.basketRepository.getCurrencyFormatter();
        holder.individualPriceLabel.setText(localeCurrencyFormat.format(productSku.getPriceIncVat()));
        // The line total is the unit price including VAT times quantity in BigDecimal, e.g. 12.50
        // × 3 = 37.50, formatted with the basket's currency formatter.
        holder.totalPriceLabel.setText(localeCurrencyFormat.format(productSku.getPriceIncVat().multiply(new BigDecimal(productSku.getQuantity()))));

        holder.quantityLabel.setText(String.valueOf(productSku.getQuantity()));
        if (productSku.getQuantity() >= 100) {
            //quantity is capped at 100, so the up button is disabled at the cap
            holder.quantityUpButton.setEnabled(false);
        }
        else {
            holder.quantityUpButton.setEnabled(true);
        }

        // Listeners are set again on every bind so a recycled row acts on the SKU it now shows.
        // Each captures that SKU and sends its current quantity minus or plus one. The down button
        // is not disabled at any quantity, so the listener receives whatever quantity - 1 gives.
        holder.quantityDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedSkusListAdapter.this.listener.onChangeItemQuantity(SavedSkusListAdapter.this, productSku, productSku.getQuantity() - 1);
            }
        });

        holder.quantityUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedSkusListAdapter.this.listener.onChangeItemQuantity(SavedSkusListAdapter.this, productSku, productSku.getQuantity() + 1);
            }
        });

        return view;
    }

    private Drawable getDefaultLabelBackground() {
        // Uses the red channel of the resource colour for all three channels, giving an opaque
        // grey; a colour whose red is 0x3A yields rgb(0x3A, 0x3A, 0x3A).
        int rawColour = context.getResources().getColor(R.color.ios_dark_grey_color);
        int channelValue = Color.red(rawColour); //arbitrary
        return getLabelBackground(channelValue, channelValue, channelValue);
    }

    /**
     * Builds a new drawable on each call, so no two labels share one Paint. The eight radii give
     * each of the four corners the same x and y radius, null inset arguments make a solid rounded
     * rectangle, and Color.rgb sets full alpha.
     */
    private Drawable getLabelBackground(int red, int green, int blue) {
        final float radius = context.getResources().getDimension(R.dimen.commerce_rounded_rect_radius);
        float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.rgb(red, green, blue));

        return shapeDrawable;
    }

    private View createViewWithHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_saved_sku_item, parent, false/*don't attach to parent*/);
        // The holder goes in the tag so getView can reach the child views of a recycled row
        // without calling findViewById again.
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);

        holder.packShotView = (ImageView)view.findViewById(R.id.pack_shot);
        holder.titleLabel = (TextView)view.findViewById(R.id.title);
        holder.colourLabel = (TextView)view.findViewById(R.id.colour_label);
        holder.sizeLabel = (TextView)view.findViewById(R.id.pack_size);
        holder.individualPriceLabel = (TextView)view.findViewById(R.id.individual_price);
        holder.totalPriceLabel = (TextView)view.findViewById(R.id.total_price);
        holder.quantityLabel = (TextView)view.findViewById(R.id.quantity);
        holder.quantityUpButton = (ImageButton)view.findViewById(R.id.increase_quantity_button);
        holder.quantityDownButton = (ImageButton)view.findViewById(R.id.decrease_quantity_button);
        return view;
    }

    /**
     * Caches a row's child views; createViewWithHolder fills every field once per inflated row.
     */
    private static class ViewHolder {
        ImageView packShotView;
        TextView titleLabel;
        TextView colourLabel;
        TextView sizeLabel;
        TextView individualPriceLabel;
        TextView totalPriceLabel;
        TextView quantityLabel;
        ImageButton quantityUpButton;
        ImageButton quantityDownButton;
    }

    public LocalBasketRepository getBasketRepository() {
        return this.basketRepository;
    }

    /**
     * Otto delivers this event only while the adapter is registered on a bus; any basket change
     * redraws every row from the repository.
     */
    @Subscribe
    public void onBasketContentsChanged(LocalBasketRepository.CommerceBasketChangedContentsEvent event) {
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to apply quantity changes; the adapter never changes the basket
     * itself.
     */
    public interface SavedSkuListAdapterListener {
        void onChangeItemQuantity(SavedSkusListAdapter adapter, ProductSku sku, int newQuantity);
    }
}
