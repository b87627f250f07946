package com.norsazo.cooper.base;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the activities that host CooperFragments.
 */
public interface CooperFragmentListener {

    /**
     * Shows the given fragment in place of the current one, with Back returning to it.
     */
    void transitionToFragment(Fragment fragment);

    /**
     * The current fragment is done; the host goes back to the one before it.
     */
    void onFragmentFinished();

    void onSearch();
}
