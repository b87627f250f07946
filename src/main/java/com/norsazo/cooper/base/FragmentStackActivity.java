package com.norsazo.cooper.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsazo.cooper.R;

/**
 * An activity showing its fragments one at a time in R.id.fragment_frame: a fragment opened from
 * another goes on the back stack, and the title is that of the fragment on top when it has one.
 */
public abstract class FragmentStackActivity extends BaseActivity implements CooperFragmentListener,
        FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    protected Fragment getTopFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    protected void updateTitle() {
        Fragment fragment = getTopFragment();
        if (fragment instanceof CooperFragment && ((CooperFragment) fragment).getTitle() != null) {
            setTitle(((CooperFragment) fragment).getTitle());
        }
    }

    @Override
    public void onBackStackChanged() {
        updateTitle();
    }

    @Override
    public void transitionToFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, fragment)
                .addToBackStack(null)
                .commit();
    }
}
