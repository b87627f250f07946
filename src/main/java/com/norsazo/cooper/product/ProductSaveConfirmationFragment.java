/*
 * Confirms saving a product in a colour and offers the paint calculator and primer information.
 * onCreate reads the product code and colour id. onViewCreated loads the product and colour, wires
 * three buttons, and ties the shared paintCalculator to this product and colour. onResume shows
 * the current paint estimate. Saving stores the product, the colour and any calculated metric
 * volume, then ends the fragment through the listener. The calculator's product and colour fields
 * link one screen's surfaces to one pairing.
 */
package com.norsazo.cooper.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.NotificationEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.ProductImageTransform;
import com.norsazo.cooper.infrastructure.Uris;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.paintcalculator.PaintCalculator;
import com.norsazo.cooper.paintcalculator.PaintCalculatorActivity;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.util.EnumSet;
import java.util.Locale;

import javax.inject.Inject;

public class ProductSaveConfirmationFragment extends BaseFragment {

    /**
     * The caller sets the returned Bundle as this fragment's arguments; onCreate reads the same
     * two keys.
     */
    public static Bundle createArgsBundle(String productCode, int colourId) {
        Bundle args = new Bundle();
        args.putString("com.norsazo.cooper.PRODUCT_CODE", productCode);
        args.putInt("com.norsazo.cooper.COLOUR_ID", colourId);
        return args;
    }

    private String productCode;
    /**
     * Stays -1 when the argument is missing, and that value is passed to the colour lookup.
     */
    private int colourId;

    private Product product;
    private Colour colour;

    @Inject
    ProductRepository productRepo;

    @Inject
    ColourDataRepository colourRepo;

    @Inject
    Bus bus;

    @Inject
    DataLocalization dataLocalization;

    @Inject
    SavedItemsRepository savedItemsRepository;

    /**
     * A shared calculator whose colour and product fields record which pairing its surfaces belong
     * to.
     */
    @Inject
    PaintCalculator paintCalculator;

    @Override
    public String getAnalyticsName() {
        return "ProductSaveConfirmation";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_product_save_confirmation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.productCode = args.getString("com.norsazo.cooper.PRODUCT_CODE");
            this.colourId = args.getInt("com.norsazo.cooper.COLOUR_ID", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_save_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the name and packshot URL attributes are requested, which are the ones this screen
        // reads.
        product = productRepo.getProductByCode(productCode, EnumSet.of(Product.Attribute.PRODUCT_NAME,
                Product.Attribute.LARGE_PACKSHOT_URL, Product.Attribute.MEDIUM_PACKSHOT_URL,
                Product.Attribute.SMALL_PACKSHOT_URL));
        colour = colourRepo.getColourWithId(colourId);

        final ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
        final TextView productName = (TextView) view.findViewById(R.id.productName);
        final PaintColourView productColour = (PaintColourView) view.findViewById(R.id.productColour);

        View confirmSaveButton = view.findViewById(R.id.button_confirm_save);
        confirmSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveChanges();
            }
        });

        View paintCalculatorButton = view.findViewById(R.id.button_start_paint_calculator);
        paintCalculatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartPaintCalculator();
            }
        });

        View primerInfoButton = view.findViewById(R.id.button_product_recommendation);
        primerInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowPrimerInformation();
            }
        });

        // Clear the surfaces if our colour or product has changed.
        if (paintCalculator.colour == null ||
                paintCalculator.product == null ||
                (paintCalculator.colour.getId() != colour.getId()) ||
                (!paintCalculator.product.getProductCode().equals(product.getProductCode()))) {

            // For example, if the calculator held colour 5 with product A and this screen shows
            // colour 5 with product B, the codes differ, so the surfaces are cleared and both
            // fields are reset. Null fields on first use also trigger the reset.
            paintCalculator.clearSurfaces();

            paintCalculator.colour = colour;
            paintCalculator.product = product;
        }

        // Asks for the medium packshot as the preferred size.
        String packUrl = product.getPackShotUrl(Product.PackShotPreference.PREFER_MEDIUM);

        // The placeholder shows while the image loads. The transform is sized from the ImageView's
        // layout params, so it uses the width and height declared in the layout.
        Picasso.get()
                .load(Uris.getUriFromUrl(packUrl))
                .placeholder(R.drawable.product_placeholder)
                .transform(new ProductImageTransform(productImage.getLayoutParams().width,
                        productImage.getLayoutParams().height,
                        false,
                        getResources()))
                .into(productImage);

        productName.setText(product.getAttributeValue(Product.Attribute.PRODUCT_NAME));

        // With Colour.NONE there is no swatch to draw, so the colour view is removed from the
        // layout.
        if (colour != Colour.NONE) {
            productColour.setColour(dataLocalization, colour);
        } else {
            productColour.setVisibility(View.GONE);
        }

        // Hide the primer info button when there is no primer message
        if (getString(R.string.alert_message_primer_info).length() == 0) {
            primerInfoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Done here rather than in onViewCreated so the label refreshes when the user returns from the
     * calculator activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Paint calculator estimate quantity
        TextView estimatedQuantityLabel = (TextView) getView().findViewById(R.id.estimated_quantity_label);

        // A quantity of zero or below hides the label rather than showing an empty estimate.
        if (paintCalculator.getPaintQuantity() > 0.0) {
            Object[] args = new Object[1];
            // Formats to one decimal in the default locale, so 2.46 becomes "2.5" followed by the
            // units string, with a comma as separator in locales that use one.
            args[0] = String.format(Locale.getDefault(), "%.1f%s",
                    paintCalculator.getPaintQuantity(),
                    getString(R.string.paintCalculatorVolumeQuantityUnits));
            estimatedQuantityLabel.setText(getString(R.string.paint_calc_estimated_quantity, args));
            estimatedQuantityLabel.setVisibility(View.VISIBLE);
        } else {
            estimatedQuantityLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the loaded product's code, not the argument string, together with the colour.
     */
    private void onSaveChanges() {
        SavedItemsRepository.ProductWithColour pc =
                new SavedItemsRepository.ProductWithColour(product.getProductCode());
        pc.colour = colour;

        // If the user has calculated the amount of paint required,
        // then store that amount along with the saved item.
        if (paintCalculator.getPaintQuantity() > 0.0) {
            // The metric quantity is stored, which may differ from the figure shown by
            // getPaintQuantity.
            pc.volume = paintCalculator.getMetricPaintQuantity();
        }

        savedItemsRepository.saveItem(pc);
        // Menu icons are refreshed before the fragment is finished, so they reflect the new saved
        // item.
        updateMenuIcons();
        listener.onFragmentFinished();
    }

    private void onStartPaintCalculator() {
        paintCalculator.getTotalArea();
        // Passes the raw product code and colour id. onResume re-reads paintCalculator's quantity
        // when this fragment is shown again.
        Intent intent = PaintCalculatorActivity.createIntent(getActivity(), productCode, colourId);
        startActivity(intent);
    }

    private void onShowPrimerInformation() {
        // Shows the primer message through the bus, not a local dialog. This button was hidden in
        // onViewCreated when the message string is empty.
        bus.post(new NotificationEvent(getActivity(),
                getString(R.string.alert_title_primer_info),
                getString(R.string.alert_message_primer_info)));
    }
}
