/*
 * Hosts the photo colour picker as one fragment in a frame built in code. The photo URI travels
 * from createIntent through the intent to the fragment. The colour id the fragment picks comes
 * back through the listener method, which ends the activity with it.
 */
package com.norsazo.cooper.colour;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.Extras;

/**
 * Modal screen showing a photo to pick a colour from. Ends with the picked colour's id as its
 * result.
 */
public class ColourFromPhotoActivity extends BaseActivity implements ColourPicking.ColourPickingListener {

    public static Intent createIntent(Context context, Uri photoUri) {
        Intent intent = new Intent(context, ColourFromPhotoActivity.class);
        // Stored under the fragment's own argument key, which is the key the fragment reads the
        // URI from.
        intent.putExtra(ColourFromPhotoFragment.ARG_PHOTO_URI, photoUri);
        return intent;
    }

    @Override
    public String getAnalyticsName() {
        return "ColourFromPhoto";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(R.id.fragment_frame);
        setContentView(contentView);
        setTitle(R.string.title_activity_colour_from_photo);

        // After recreation the fragment manager restores the fragment by itself; adding another
        // here would put two pickers in the frame.
        if (savedInstanceState == null) {
            ColourFromPhotoFragment fragment = new ColourFromPhotoFragment();
            setFragmentArgsFromIntent(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_frame, fragment).commit();
        }
    }

    @Override
    public void onFragmentFinishedWithColourId(int colourId) {
        Extras.finishWithResultFromColourId(this, colourId);
    }
}
