package com.norsazo.cooper.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Attach and detach handling shared by BaseFragment, BaseListFragment and BaseDialogFragment.
 */
public class CooperFragmentUtils {

    /**
     * Stands in while a fragment has no host listener, so calls on it do nothing.
     */
    public static final CooperFragmentListener DUMMY_LISTENER = new CooperFragmentListener() {
        @Override
        public void transitionToFragment(Fragment fragment) {
        }

        @Override
        public void onFragmentFinished() {
        }

        @Override
        public void onSearch() {
        }
    };

    private CooperFragmentUtils() {
    }

    public static void onAttach(CooperFragment fragment, Activity activity) {
        if (activity instanceof CooperFragmentListener) {
            fragment.setListener((CooperFragmentListener) activity);
        }
    }

    public static void onDetach(CooperFragment fragment) {
        fragment.setListener(DUMMY_LISTENER);
    }

    public static void updateMenuIcons(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).updateMenuIcons();
        } else if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
