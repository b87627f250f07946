/*
 * Shows one saved visualization full screen with share, order-samples, delete and redecorate
 * actions in the action bar. createIntent passes only the visualization's image file. onCreate
 * looks the visualization up by that file, builds its bitmap and, after the first layout pass,
 * adds one chip per unique colour. Tapping the image toggles interfaceShown, which is kept through
 * recreation in the saved state and applied in onResume. The menu hides actions that the colours
 * or a missing photo can't support.
 */
package com.norsazo.cooper.visualizer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.views.ColourSchemeView;
import com.norsazo.cooper.views.PaintColourView;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class VisualizationDetailActivity extends BaseActivity {

    /**
     * The extra holds a File, not the visualization itself; onCreate turns it back into a
     * visualization through savedItemsRepo.
     */
    private static final String VISUALIZATION_FILE_EXTRA = "com.norsazo.cooper.VISUALIZATION_FILE";
    private static final String INTERFACE_SHOWN_STATE = "com.norsazo.cooper.INTERFACE_SHOWN_STATE";

    @Inject
    InterfaceStyle interfaceStyle;
    @Inject
    DataLocalization dataLocalization;
    @Inject
    ColourDataRepository colourRepo;
    @Inject
    SavedItemsRepository savedItemsRepo;
    @Inject
    SharingService sharingService;
    @Inject
    ShoppingBasket shoppingBasket;

    private SavedItemsRepository.Visualization visualization;
    private Bitmap visualizationBitmap;
    /**
     * True shows the normal system UI and false the minimal mode; tapping the image flips it.
     */
    private boolean interfaceShown = true;

    @Override
    public int getPreferredOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public String getAnalyticsName() {
        return "VisualizationDetails";
    }

    public static Intent createIntent(Context context, SavedItemsRepository.Visualization visualization) {
        Intent i = new Intent(context, VisualizationDetailActivity.class);
        i.putExtra(VISUALIZATION_FILE_EXTRA, visualization.getFullsizeImageFile());
        return i;
    }

    /**
     * Updates the flag and the system UI together, so the saved state always matches what is on
     * screen.
     */
    private void setInterfaceShown(boolean shown) {
        interfaceShown = shown;
        setSystemUIMode(shown ? BaseActivity.SystemUIMode.NORMAL : BaseActivity.SystemUIMode.MINIMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CooperApplication.get(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_visualization_detail);

        // An intent without this extra fails here with a NullPointerException, before any view is
        // filled.
        final File visualizationFile = Preconditions.checkNotNull((File) getIntent().getSerializableExtra(VISUALIZATION_FILE_EXTRA),
                "Visualization file should not be null");

        visualization = savedItemsRepo.getVisualizationWithFile(visualizationFile);
        visualizationBitmap = visualization.createVisualizationBitmap();

        ImageView imageView = (ImageView) findViewById(R.id.visualization_image);
        imageView.setImageBitmap(visualizationBitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInterfaceShown(!interfaceShown);
            }
        });

        // Only the flag is restored here; onResume runs after onCreate and applies it to the
        // system UI.
        if (savedInstanceState != null) {
            interfaceShown = savedInstanceState.getBoolean(INTERFACE_SHOWN_STATE, true);
        }

        // The chip size comes from the decor view's width and height, which are still zero in
        // onCreate. So this waits for the first layout, then removes itself so the chips are added
        // only once.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                ColourSchemeView colourSchemeView = (ColourSchemeView) findViewById(R.id.colour_scheme_view);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getChipDimension(), getChipDimension());
                addColoursToSchemeView(colourSchemeView, layoutParams);
            }
        });
    }

    private int getChipDimension() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.visualization_chips_padding);
        int margins = interfaceStyle.getColourSchemeChipSpacing();
        final int minWindowDim = Math.min(getWindow().getDecorView().getWidth(), getWindow().getDecorView().getHeight());
        // Fits three square chips across the shorter window side. For example, side 1080, padding
        // 24 and spacing 12 give (1080 - 48 + 12) / 3 - 12 = 336, and 3*336 + 2*12 = 1032 = 1080 -
        // 48.
        return ((minWindowDim - (padding * 2) + margins) / 3) - margins;
    }

    private void addColoursToSchemeView(ColourSchemeView colourSchemeView, LinearLayout.LayoutParams layoutParams) {
        // Shared by the screen and by shareVisualization; the caller chooses the chip size through
        // layoutParams, and all chips get the same params.
        for (Colour colour : colourRepo.getColoursWithIds(visualization.getUniqueColourIds())) {
            PaintColourView paintColourView = new PaintColourView(this, null);
            paintColourView.setColour(dataLocalization, colour);
            paintColourView.setSize(PaintColourView.ChipSize.SMALL);
            colourSchemeView.addView(paintColourView, layoutParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the mode on each resume, including the value restored in onCreate.
        setInterfaceShown(interfaceShown);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(INTERFACE_SHOWN_STATE, interfaceShown);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.visualization_detail_action_bar, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The return value starts from the superclass result and is forced to true whenever an
        // item is hidden here.
        boolean shown = super.onPrepareOptionsMenu(menu);

        List<Integer> uniqueColourIds = visualization.getUniqueColourIds();
        if (uniqueColourIds.size() > 0) {
            // With exactly one colour, ordering ability is checked for that colour; otherwise it
            // uses the general check. orderSamples makes the same choice.
            switch (uniqueColourIds.size() == 1
                    ? OrderTestersActivity.getTesterOrderingAbility(this, colourRepo.getColourWithId(uniqueColourIds.get(0)))
                    : OrderTestersActivity.getTesterOrderingAbility(this)) {
                case LOCAL_ORDER_PREPARATION:
                case COLOUR_SPECIFIC_WEBSITE:
                    break;

                // Any other ability hides order samples, as does an empty colour list below.
                default:
                    menu.findItem(R.id.menu_order_samples).setVisible(false);
                    shown = true;
                    break;
            }
        } else {
            menu.findItem(R.id.menu_order_samples).setVisible(false);
            shown = true;
        }

        // Redecorating needs the visualization's photo data, so the item is hidden when there is
        // none.
        if (!visualization.hasPhotoData()) {
            menu.findItem(R.id.menu_decorate_visualization).setVisible(false);
            return true;
        }
        return shown;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share_visualization) {
            shareVisualization();
            return true;
        } else if (item.getItemId() == R.id.menu_order_samples) {
            orderSamples();
            return true;
        } else if (item.getItemId() == R.id.menu_delete) {
            deleteVisualization();
            return true;
        } else if (item.getItemId() == R.id.menu_decorate_visualization) {
            redecorateVisualization();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void redecorateVisualization() {
        LaunchingActivity.launchVisualizer(this, LaunchInfo.existingPhotoInstance(visualization));
    }

    private void deleteVisualization() {
        AlertDialogs.newCustomTitleBuilder(this, null, 0).setMessage(R.string.alert_visualization_delete_message)
                .setNegativeButton(R.string.alert_visualization_delete_cancel, null)
                .setPositiveButton(R.string.alert_visualization_delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on confirm; the cancel button has no listener and just
                        // dismisses. The item is removed before the activity finishes.
                        savedItemsRepo.removeItem(visualization);
                        finish();
                    }
                }).create().show();
    }

    private void orderSamples() {
        List<Integer> uniqueColourIds = visualization.getUniqueColourIds();
        switch (uniqueColourIds.size() == 1
                ? OrderTestersActivity.getTesterOrderingAbility(this, colourRepo.getColourWithId(uniqueColourIds.get(0)))
                : OrderTestersActivity.getTesterOrderingAbility(this)) {
            case COLOUR_SPECIFIC_WEBSITE:
                // Opens ordering for the colour at index 0 of the unique ids.
                OrderTestersActivity.startOrderingTesters(this, colourRepo.getColourWithId(uniqueColourIds.get(0)));
                break;

            case LOCAL_ORDER_PREPARATION:
                // Adds every unique colour to the basket, then opens the ordering screen for the
                // whole basket.
                for (int colourId : uniqueColourIds) {
                    shoppingBasket.addItem(colourRepo.getColourWithId(colourId));
                }
                OrderTestersActivity.startOrderingTesters(this);
                break;

            default:
                // Other abilities do nothing; onPrepareOptionsMenu hides the item in those cases.
                break;
        }
    }

    private void shareVisualization() {
        // New ARGB_8888 bitmap the same size as the visualization, drawn off screen without
        // touching the visible views.
        Bitmap shareImage = Bitmap.createBitmap(visualizationBitmap.getWidth(), visualizationBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shareCanvas = new Canvas(shareImage);
        View shareLayout = LayoutInflater.from(this).inflate(R.layout.share_visualization, null);

        ImageView imageView = (ImageView) shareLayout.findViewById(R.id.visualization_image);
        imageView.setImageBitmap(visualizationBitmap);

        ColourSchemeView colourSchemeView = (ColourSchemeView) shareLayout.findViewById(R.id.colour_scheme_view);
        // Chips here are a sixth of the image height, not the screen-based size, so they scale
        // with the shared image.
        final int chipDimension = visualizationBitmap.getHeight() / 6;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(chipDimension, chipDimension);
        addColoursToSchemeView(colourSchemeView, layoutParams);

        // The layout is drawn into shareImage first; the logo then goes onto the canvas that wraps
        // the same bitmap, so it sits on top.
        SharingService.drawViewToBitmap(shareImage, getResources(), shareLayout);
        SharingService.drawShareLogo(getResources(), shareCanvas);

        // The application context goes to the sharing service, while the share intent is started
        // from this activity.
        startActivity(sharingService.createIntentForSharing(shareImage, null, getString(R.string.title_how_to_share),
                getApplicationContext()));
    }
}
