/*
 * Helpers that mark a screen as picking a colour for a caller and pass the chosen id back. The
 * mark comes from the activity's intent action com.norsazo.actions.CHOOSE_COLOUR or from a boolean
 * flag in a fragment's arguments; applyChooseColourIntentAction copies the first into the second.
 * When a fragment finishes, the id is passed to its activity only if that activity implements
 * ColourPickingListener.
 */
package com.norsazo.cooper.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ColourPicking {

	public static interface ColourPickingListener {
		public abstract void onFragmentFinishedWithColourId(int colourId);
	}

	public static interface ColourPickingReceiver {
		public abstract void receivedPickedColourId(int colourId);
	}

	private static final String PROVIDE_COLOUR_RESULT = "com.norsazo.cooper.provide_colour_result";

	/**
	 * Holds only static helpers, so no instances are created.
	 */
	private ColourPicking() {

	}

	public static void setFragmentShouldProvideColourResult(Fragment fragment) {
		// Keeps any existing arguments and adds the flag, creating a bundle when there is none.
		Bundle args = fragment.getArguments();
		if (args == null) {
			args = new Bundle();
		}
		args.putBoolean(PROVIDE_COLOUR_RESULT, true);
		fragment.setArguments(args);
	}

	public static void onFragmentFinishedWithColourId(Fragment fragment, int colourId) {
		FragmentActivity activity = fragment.getActivity();
		// If the activity does not implement the listener, or is null because the fragment is
		// detached, the instanceof test fails and the id is dropped without error.
		if (activity instanceof ColourPickingListener) {
			ColourPickingListener callback = (ColourPickingListener) activity;
			callback.onFragmentFinishedWithColourId(colourId);
		}
	}

	public static void applyChooseColourIntentAction(Activity activity, Fragment fragment) {
		Intent intent = activity.getIntent();
		if ("com.norsazo.actions.CHOOSE_COLOUR".equals(intent.getAction())) {
			setFragmentShouldProvideColourResult(fragment);
		}
	}

	public static boolean shouldProvideColourResult(Activity activity) {
		Intent intent = activity.getIntent();
		return "com.norsazo.actions.CHOOSE_COLOUR".equals(intent.getAction());
	}

	public static boolean shouldProvideColourResult(Fragment fragment) {
		Bundle args = fragment.getArguments();
		// No arguments, or arguments without the flag, both give false.
		return (args != null && args.getBoolean(PROVIDE_COLOUR_RESULT, false));
	}


}
