/*
 * Shows one colour, looked up by the id in the launching intent, as a single large chip in a black
 * window with no status bar. A resize icon sits at the chip's bottom right, and tapping the chip
 * closes the activity. createIntent writes the extra that onCreate reads; launching with no extras
 * at all fails the null check in onCreate.
 */
package com.norsazo.cooper.colour;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.views.PaintColourView;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class FullScreenColourActivity extends BaseActivity {

    @Inject ColourDataRepository colourRepo;
    @Inject DataLocalization dataLocalization;

    public FullScreenColourActivity() { }

    /**
     * Stores only the id; the key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, Colour colour) {
        Intent intent = new Intent(context, FullScreenColourActivity.class);
        intent.putExtra("com.norsazo.cooper.COLOUR_ID", colour.getId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the fields that the injector sets for
        // BaseActivity are already in place while the base class creates.
        CooperApplication.get(this).getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        setSystemUIMode(SystemUIMode.NO_STATUS_BAR);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        final Bundle extras = Preconditions.checkNotNull(getIntent().getExtras(), "Extras should not be null, use the createIntent() method");
        PaintColourView chip = new PaintColourView(this, null);
        chip.setSize(PaintColourView.ChipSize.LARGE);
        // A missing id reaches the repository as -1.
        chip.setColour(dataLocalization, colourRepo.getColourWithId(extras.getInt("com.norsazo.cooper.COLOUR_ID", -1)));
        // Add the resize icon into the bottom right-hand corner
        ImageView resizeIcon = new ImageView(this);
        resizeIcon.setImageResource(R.drawable.ic_full_screen_in);
        // getDimensionPixelSize rounds and keeps a non-zero size at least 1 pixel, while
        // getDimensionPixelOffset truncates. For example, 24.6 px becomes 25 for the size, and 8.7
        // px becomes 8 for the margin.
        final int markersize = getResources().getDimensionPixelSize(R.dimen.colour_detail_resize_marker_size);
        final int margin = getResources().getDimensionPixelOffset(R.dimen.colour_detail_resize_marker_margin);
        RelativeLayout.LayoutParams fsIconParams = new RelativeLayout.LayoutParams(markersize, markersize);
        fsIconParams.setMargins(margin, margin, margin, margin);
        fsIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fsIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chip.addView(resizeIcon, fsIconParams);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to whatever screen launched it.
                finish();
            }
        });
        setContentView(chip);

    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Override
    public int getPreferredOrientation() {
        // Lets the system pick the orientation.
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
