/*
 * Base for dialogs: its listener starts at a no-op default, attach and detach go through
 * CooperFragmentUtils, and dependencies are injected in onCreate; no title is given by default.
 */
package com.norsazo.cooper.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.norsazo.cooper.CooperApplication;

public abstract class BaseDialogFragment extends DialogFragment implements CooperFragment {

	public abstract String getAnalyticsName();

	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * Starts as the shared dummy listener instead of null; setListener replaces it with whatever
	 * is passed.
	 */
	protected CooperFragmentListener listener = CooperFragmentUtils.DUMMY_LISTENER;

	@Override
	public void setListener(CooperFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		CooperFragmentUtils.onAttach(this, activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		CooperFragmentUtils.onDetach(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This call is resolved against the base type at compile time; FragmentInjector then looks
		// up an inject method for the runtime subclass so its own fields are filled. getActivity
		// is set here because onAttach runs before onCreate.
		CooperApplication.get(getActivity()).getAppComponent().inject(this);
		FragmentInjector.inject(this, CooperApplication.get(getActivity()).getAppComponent());
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
