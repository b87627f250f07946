package com.norsazo.cooper.colour.chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.base.FragmentStackActivity;
import com.norsazo.cooper.search.SearchActivity;

/**
 * Modal colour picker, started with the action com.norsazo.actions.CHOOSE_COLOUR. The intent's
 * extras become the arguments of its ChooseColourFragment (see ChooseColourFragment.createArgsBundle).
 * A picked colour travels back down the screens opened from here and ends the activity with the
 * colour id as its result; "remove colour" gives id -1.
 */
public class ChooseColourActivity extends FragmentStackActivity implements ColourPicking.ColourPickingListener {

    @Override
    public String getAnalyticsName() {
        return "ChooseColour";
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

        if (savedInstanceState == null) {
            ChooseColourFragment fragment = new ChooseColourFragment();
            setFragmentArgsFromIntent(fragment);
            ColourPicking.applyChooseColourIntentAction(this, fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_frame, fragment).commitNow();
        }
        updateTitle();
    }

    @Override
    public void onFragmentFinished() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void onSearch() {
        startActivityForResult(SearchActivity.createIntent(this, SearchActivity.SourceScreen.VISUALIZER),
                REQUEST_SEARCH);
    }

    /**
     * The finishing screen is closed and the one that opened it receives the colour; with no
     * screen left to receive it, the colour becomes this activity's result.
     */
    @Override
    public void onFragmentFinishedWithColourId(int colourId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.popBackStackImmediate()) {
            Fragment receiver = getTopFragment();
            if (receiver instanceof ColourPicking.ColourPickingReceiver) {
                ((ColourPicking.ColourPickingReceiver) receiver).receivedPickedColourId(colourId);
                return;
            }
        }
        Extras.finishWithResultFromColourId(this, colourId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra(Extras.COLOUR_ID)) {
            Fragment receiver = getTopFragment();
            int colourId = data.getIntExtra(Extras.COLOUR_ID, -1);
            if (receiver instanceof ColourPicking.ColourPickingReceiver) {
                ((ColourPicking.ColourPickingReceiver) receiver).receivedPickedColourId(colourId);
            } else {
                Extras.finishWithResultFromColourId(this, colourId);
            }
        }
    }
}
