package com.norsazo.cooper.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import com.norsazo.cooper.CooperApplication;

/**
 * List variant of BaseFragment with the same listener handling and attach and detach handling.
 * Injection goes through FragmentInjector as in BaseFragment, so subclass fields are filled too.
 */
public abstract class BaseListFragment extends ListFragment implements CooperFragment {

	public abstract String getAnalyticsName();

	/**
	 * Defaults to DUMMY_LISTENER, so it holds a listener before setListener is called.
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
		CooperApplication.get(getActivity()).getAppComponent().inject(this);
		FragmentInjector.inject(this, CooperApplication.get(getActivity()).getAppComponent());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void updateMenuIcons() {
		CooperFragmentUtils.updateMenuIcons(this);
	}

}
