/*
 * Shows one paint colour chosen by id and offers actions on it: save, share, open the visualizer,
 * order testers, check colour accuracy, and browse matching products and colour schemes.
 * newInstance puts the id in the arguments, and onCreate turns that id into a Colour through the
 * injected repository. onViewCreated wires the buttons and hides the actions whose data or feature
 * is missing. On large screens it embeds the scheme and product lists as child fragments instead
 * of offering buttons that navigate to them. The click handlers all read the colour field, so it
 * must be resolved before the view exists. onResume keeps the save button's icon and title in step
 * with the saved-items repository.
 */
package com.norsazo.cooper.colour;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.R;
import com.norsazo.cooper.animation.ViewAnimator;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.ColourReproductionWarning;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.product.ProductListForColourFragment;
import com.norsazo.cooper.product.ProductListFragment;
import com.norsazo.cooper.views.CooperActionButton;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.cooper.visualizer.CompatibilityManager;
import com.norsazo.cooper.visualizer.LaunchInfo;
import com.norsazo.cooper.visualizer.LaunchingActivity;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Lists;

import javax.inject.Inject;

public class ColourDetailFragment extends BaseFragment {

	/**
	 * Injected fields are package-private so that ColourDetailFragment_MembersInjector can assign
	 * them; colourRepository is already needed in onCreate.
	 */
	@Inject
	ColourDataRepository colourRepository;

	@Inject
	ProductRepository productRepository;
	@Inject
	SavedItemsRepository savedItemsRepository;

	@Inject
	ShoppingBasket shoppingBasket;

	@Inject
	DataLocalization dataLocalization;

	@Inject
	SharingService sharingService;

	@Inject
	ColourReproductionWarning reproductionWarning;

	@Inject
	InterfaceStyle interfaceStyle;

	@Inject
	TypefaceRepository typefaceRepository;

	@Inject
	CompatibilityManager compatibilityManager;

	private PaintColourView paintColourView;
	/**
	 * Stays Colour.NONE until onCreate resolves the argument id, and also when no arguments were
	 * set; getTitle and every click handler read it.
	 */
	private Colour colour = Colour.NONE;

	@Override
	public String getAnalyticsName() {
		return "ColourDetail";
	}

	@Override
	public String getTitle() {
		return dataLocalization.getLocalizedColourName(colour);
	}

	/**
	 * The id is stored under the same key that onCreate reads, so the two strings must change
	 * together.
	 */
	public static ColourDetailFragment newInstance(int colourId) {
		ColourDetailFragment fragment = new ColourDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("com.norsazo.cooper.COLOUR_ID", colourId);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// With no arguments the colour remains Colour.NONE; a missing key yields -1, which is
		// passed to the repository unchanged.
		Bundle arguments = getArguments();
		if (arguments != null) {
			int colourId = arguments.getInt("com.norsazo.cooper.COLOUR_ID", -1);
			colour = colourRepository.getColourWithId(colourId);
		}
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_colour_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		paintColourView = (PaintColourView) view.findViewById(R.id.paint_colour_view);
		paintColourView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullScreen();
			}
		});
		view.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveColour();
			}
		});
		view.findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareColour();
			}
		});
		view.findViewById(R.id.launch_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LaunchInfo launchInfo = LaunchInfo.newChooserInstance(Lists.newArrayList(colour.getId()));
				LaunchingActivity.launchVisualizer(getActivity(), launchInfo);
			}
		});
		view.findViewById(R.id.order_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderColour();
			}
		});
		Button colourAccuracyButton = (Button) view.findViewById(R.id.colour_accuracy_button);
		colourAccuracyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayColourAccuracy();
			}
		});
		colourAccuracyButton.setTypeface(typefaceRepository.getTypefaceForTitle(TypefaceRepository
				.TypefaceVariant.NORMAL));

		// On large screens the lists are embedded further down, so the two navigation buttons are
		// wired only on smaller screens.
		if (!getResources().getBoolean(R.bool.large_screen)) {
			view.findViewById(R.id.find_products_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					findProducts();
				}
			});
			view.findViewById(R.id.find_colour_schemes_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					findColourSchemes();
				}
			});
		}

		paintColourView.setColour(dataLocalization, colour);

		// Each hide step checks this colour's data; on large screens it hides the embedded frame,
		// otherwise the navigation button.
		hideColourSchemesIfUnavailable(view);
		hideProductsIfUnavailable(view);

		// The helpers return true when they hide their button, hence the negation.
		boolean visualizerAvailable = !hideVisualizerButtonIfUnavailable(view);
		boolean testerOrderingAvailable = !hideOrderTestersButtonIfUnavailable(view);

		// True when at least one of the visualizer and order buttons is hidden; for example,
		// visualizer present but ordering unavailable gives true.
		boolean twoActionButtonOnScreen = !visualizerAvailable || !testerOrderingAvailable;

		if (getResources().getBoolean(R.bool.large_screen)) {
            // The null check stops child fragments that the child manager restored after a
            // configuration change from being added a second time.
            if (getChildFragmentManager().findFragmentById(R.id.colour_schemes_frame) == null) {
                ColourSchemesListFragment colourSchemeFragment = ColourSchemesListFragment.newInstance(colour, getString(R.string
                        .subtitle_colour_details_colour_schemes));
                getChildFragmentManager().beginTransaction().add(R.id.colour_schemes_frame, colourSchemeFragment)
                        .commit();
            }
			if (getChildFragmentManager().findFragmentById(R.id.product_list_frame) == null) {
                ProductListFragment productListFragment = ProductListFragment.newInstance(colour, getString(R.string
                        .subtitle_colour_details_products));
                getChildFragmentManager().beginTransaction().add(R.id.product_list_frame, productListFragment)
                        .commit();
            }

			if (twoActionButtonOnScreen) {
				// Stretch the action buttons if one of them is hidden
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id
						.save_button).getLayoutParams();
				// Width grows by a third and the cast truncates toward zero, so 300 becomes 399;
				// the special values -1 and -2 truncate back to themselves.
				layoutParams.width = (int) (layoutParams.width * 1.333);

				// All four buttons receive the save button's adjusted params object, so they take
				// its width and its other settings.
				view.findViewById(R.id.save_button).setLayoutParams(layoutParams);
				view.findViewById(R.id.share_button).setLayoutParams(layoutParams);
				view.findViewById(R.id.launch_button).setLayoutParams(layoutParams);
				view.findViewById(R.id.order_button).setLayoutParams(layoutParams);
			}
		}

		// Runs each time the view is created, so recreating the view records the colour as recent
		// again.
		savedItemsRepository.saveRecentColour(colour);
	}

	/**
	 * Returns true when it hid the button; the visualizer counts as available only if the
	 * globalTabOrder array contains the exact string VISUALIZER.
	 */
	private boolean hideVisualizerButtonIfUnavailable(View view) {
		if (!Lists.newArrayList(getResources().getStringArray(R.array.globalTabOrder)).contains("VISUALIZER")) {
			view.findViewById(R.id.launch_button).setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * Only the two ordering modes listed keep the button visible and return false; any other mode
	 * hides it and returns true. orderColour switches on the same call.
	 */
	private boolean hideOrderTestersButtonIfUnavailable(View view) {
        switch (OrderTestersActivity.getTesterOrderingAbility(getActivity(), colour)) {
            case LOCAL_ORDER_PREPARATION:
            case COLOUR_SPECIFIC_WEBSITE:
                return false;
            default:
                break;
        }
		view.findViewById(R.id.order_button).setVisibility(View.GONE);
		return true;
	}

	private void hideColourSchemesIfUnavailable(View view) {
		if (colourRepository.getSchemesForColourId(colour.getId()).isEmpty()) {
			if (getResources().getBoolean(R.bool.large_screen)) {
				view.findViewById(R.id.colour_schemes_frame).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.find_colour_schemes_button).setVisibility(View.GONE);
			}
		}
	}

	private void hideProductsIfUnavailable(View view) {
		if (productRepository.getCategorisedProductCodesForColour(colour).isEmpty()) {
			if (getResources().getBoolean(R.bool.large_screen)) {
				view.findViewById(R.id.product_list_frame).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.find_products_button).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Placed here because the warning is given getActivity(); displayWarningIfNeeded decides
		// for itself whether anything is shown.
		reproductionWarning.displayWarningIfNeeded(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing here shows any save or removal made while this fragment was not in front.
		updateSavedIcon();
	}

	private void updateSavedIcon() {
		// getView() is used, so this works only while the fragment's view exists, as it does in
		// onResume and in the click handlers.
		CooperActionButton saveButton = (CooperActionButton) getView().findViewById(R.id.save_button);

		if (savedItemsRepository.isItemSaved(colour)) {
			saveButton.setIconDrawable(getResources().getDrawable(R.drawable.ic_saveable_saveditems_saved));
			saveButton.setTitle(getString(R.string.action_button_title_saved_colour));
		} else {
			saveButton.setIconDrawable(getResources().getDrawable(R.drawable.ic_saveable_saveditems_normal));
			saveButton.setTitle(getString(R.string.action_button_title_save_colour));
		}
	}

	private void findProducts() {
		ProductListForColourFragment productListFragment = ProductListForColourFragment
				.newInstance(colour, null);
		// listener is inherited from BaseFragment and carries out the navigation to the new
		// fragment.
		listener.transitionToFragment(productListFragment);
	}

	private void findColourSchemes() {
		listener.transitionToFragment(ColourSchemesFragment.newInstance(colour.getId()));
	}

	private void displayColourAccuracy() {
		reproductionWarning.displayWarning(getActivity());
	}

	private void saveColour() {
		// The callback is built with the on-screen colour view, and its two hooks add nothing
		// further.
		AnimatedSaveCallback callback = new AnimatedSaveCallback(paintColourView) {
			@Override
			public void onSaved() {

			}

			@Override
			public void onRemoved() {

			}
		};
		savedItemsRepository.toggleSaveable(colour, callback);
		// The icon is refreshed straight after toggling so the button matches the repository's new
		// state.
		updateSavedIcon();
	}

	private void orderColour() {
		View orderView = paintColourView;

		// Local ordering adds the colour to the basket, animates from the colour view to the order
		// menu item, and only then opens ordering. The website mode opens ordering at once. Any
		// other mode does nothing, matching the button that onViewCreated hid.
		switch (OrderTestersActivity.getTesterOrderingAbility(getActivity(), colour)) {
		case LOCAL_ORDER_PREPARATION:
			shoppingBasket.addItem(colour);
			ViewAnimator.animateToView(orderView, getActivity().findViewById(R.id.menu_orderitems), new ViewAnimator
					.CompletionListener() {
				@Override
				public void finished() {
					updateMenuIcons();
					// The animation finishes later, by which time the fragment may be detached and
					// getActivity() may return null.
					if (getActivity() != null) {
						OrderTestersActivity.startOrderingTesters(getActivity(), colour);
					}
				}
			});
			break;
		case COLOUR_SPECIFIC_WEBSITE:
			OrderTestersActivity.startOrderingTesters(getActivity(), colour);
			break;
		default:
			break;

		}
	}

	private void shareColour() {
		// A fresh chip that is not on screen is drawn into the shared bitmap, leaving the visible
		// colour view untouched.
		PaintColourView drawingHackChip = new PaintColourView(getActivity(), null);
		drawingHackChip.setColour(dataLocalization, colour);
		Bitmap bitmap = SharingService.drawViewToSharingBitmap(getResources(), drawingHackChip);
		// The message is built from the share body and lrvTemplate strings together with the
		// localized colour data.
		String shareMessage = PaintColourView.formatChipLabel(dataLocalization, getString(R.string
				.title_share_colour_body), getString(R.string.lrvTemplate), colour);

		// The application context is passed along with the bitmap, the message and the chooser
		// title.
		Intent sendIntent = sharingService.createIntentForSharing(bitmap, shareMessage, getString(R.string
				.title_how_to_share), getActivity().getApplicationContext());
		startActivity(sendIntent);
	}

	private void toggleFullScreen() {
		// Tapping the colour view opens it in its own activity.
		startActivity(FullScreenColourActivity.createIntent(getActivity(), colour));
	}
}
