/*
 * Shows the stockists passed in the intent: a single stockist opens straight into its detail
 * fragment, and any other count opens the chooser list. Later steps come through
 * transitionToFragment, which replaces the frame's fragment, adds it to the back stack and
 * retitles the activity. onBackPressed reads the title again from whatever fragment is left on
 * top. Both createIntent and onCreate use ChooseStockistFragment's argument helpers, so they read
 * and write the same key.
 */
package com.norsazo.cooper.stockist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.CooperFragment;
import com.norsazo.cooper.base.CooperFragmentListener;

import java.util.ArrayList;

/**
 * Shows the stockists of one map marker: the details of a single one, or a list to choose from
 * when several share the marker.
 */
public class ChooseStockistActivity extends BaseActivity implements CooperFragmentListener {

    public static Intent createIntent(Context context, ArrayList<Stockist> stockists) {
        Intent intent = new Intent(context, ChooseStockistActivity.class);
        intent.putExtras(ChooseStockistFragment.createArgsBundle(stockists));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(R.id.fragment_frame);
        setContentView(contentView);

        if (savedInstanceState == null) {
            ArrayList<Stockist> stockists = ChooseStockistFragment.getStockists(getIntent().getExtras());
            Fragment fragment;
            // Exactly one stockist skips the list. Zero or several go to the chooser.
            if (stockists.size() == 1) {
                fragment = StockistDetailFragment.newInstance(stockists.get(0));
            } else {
                fragment = new ChooseStockistFragment();
                fragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_frame, fragment).commitNow();
        }
        setTitle(((CooperFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_frame)).getTitle());
    }

    @Override
    public void transitionToFragment(Fragment fragment) {
        // addToBackStack lets Back return from a detail to the list it was opened from.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, fragment).addToBackStack(null).commit();
        if (fragment instanceof CooperFragment) {
            setTitle(((CooperFragment) fragment).getTitle());
        }
    }

    @Override
    public void onFragmentFinished() {
        finish();
    }

    @Override
    public void onSearch() {
        startSearch();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super has handled Back, so the title matches the fragment now in the frame.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        if (top instanceof CooperFragment) {
            setTitle(((CooperFragment) top).getTitle());
        }
    }

    @Override
    public String getAnalyticsName() {
        return "ChooseStockist";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }
}
