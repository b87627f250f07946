package com.norsazo.cooper.visualizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists the colours nearest to the one picked in the visualizer and returns the one chosen.
 */
public class NearestColoursActivity extends BaseActivity implements NearestColoursListFragment.NearestColoursListFragmentListener {

    private static final String COLOUR_IDS_EXTRA = "com.norsazo.cooper.NEAREST_COLOUR_IDS";
    private static final String PICKED_COLOUR_ID_EXTRA = "com.norsazo.cooper.PICKED_COLOUR_ID";

    @Inject
    ColourDataRepository colourRepository;

    public static Intent createIntent(Context context, ArrayList<Integer> colourIds) {
        Intent intent = new Intent(context, NearestColoursActivity.class);
        intent.putIntegerArrayListExtra(COLOUR_IDS_EXTRA, colourIds);
        return intent;
    }

    /**
     * The chosen colour's id, or -1 when the result carries none.
     */
    public static int colourIdFromResult(Intent data) {
        return data == null ? -1 : data.getIntExtra(PICKED_COLOUR_ID_EXTRA, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CooperApplication.get(this).getAppComponent().inject(this);

        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.fragment_frame);
        setContentView(frame);

        if (savedInstanceState == null) {
            // Ids the colour data does not know are left out of the list.
            ArrayList<Integer> colourIds = new ArrayList<>();
            ArrayList<Integer> given = getIntent().getIntegerArrayListExtra(COLOUR_IDS_EXTRA);
            if (given != null) {
                for (int colourId : given) {
                    if (colourRepository.getColourWithId(colourId) != Colour.NONE) {
                        colourIds.add(colourId);
                    }
                }
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_frame, NearestColoursListFragment.newInstance(colourIds))
                    .commit();
        }
    }

    @Override
    public void onNearestColourSelected(Colour colour) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(PICKED_COLOUR_ID_EXTRA, colour.getId()));
        finish();
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }

    @Override
    public String getAnalyticsName() {
        return "NearestColours";
    }
}
