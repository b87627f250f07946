package com.norsazo.cooper.colour;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.InterfaceStyle;
import com.norsazo.cooper.R;
import com.norsazo.cooper.animation.ViewAnimator;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.SharingService;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.views.ColourSchemeView;
import com.norsazo.cooper.views.CooperActionButton;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.cooper.visualizer.LaunchInfo;
import com.norsazo.cooper.visualizer.LaunchingActivity;
import com.norsazo.saveditems.Saveable;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment that shows an individual selected colour scheme, and marshals saving, sharing, order and launch actions.
 */
public class ColourSchemeDetailFragment extends BaseFragment implements View.OnClickListener {

    // Injected Fields
    @Inject
    ColourDataRepository colourRepository;
    @Inject
    SavedItemsRepository savedItemsRepository;
    @Inject
    SharingService sharingService;
    @Inject
    DataLocalization dataLocalization;
    @Inject
    ShoppingBasket shoppingBasket;

    // Fields
    private Colour baseColour;
    private List<Integer> colourIds;
    private Saveable saveable;
    private ColourSchemeView colourSchemeView;

    /**
     * Get the fragment analytics name.
     *
     * @return fragment analytics name.
     */
    @Override
    public String getAnalyticsName() {
        return "ColourSchemeDetail";
    }


    @Override
    public String getTitle() {
        return getString(R.string.title_activity_coordinating_colours_info);
    }


    /**
     * Create an argument bundle for the fragment from the provided colour id's.
     * The first id is used as the base colour.
     *
     * @param colourIds colour id's for the ColourScheme.
     * @return argument bundle for the fragment.
     */
    public static Bundle createSchemeArgsBundle(int[] colourIds) {

        // Needs at least one id: colourIds[0] becomes the base colour, so an empty array throws.
        Bundle bundle = new Bundle();
        bundle.putIntArray("com.norsazo.cooper.COLOUR_SCHEME", colourIds);
        bundle.putInt("com.norsazo.cooper.COLOUR_ID", colourIds[0]);
        return bundle;
    }


    /**
     * Create an argument bundle for the fragment from the provided Colour ID's.
     *
     * @param colourIds colour individual id's
     * @return argument bundle for the fragment.
     */
    public static Bundle createColourSelectionArgsBundle(int[] colourIds) {

        // Needs at least one id: colourIds[0] becomes the base colour, so an empty array throws.
        Bundle bundle = new Bundle();
        bundle.putIntArray("com.norsazo.cooper.COLOUR_SELECTION", colourIds);
        bundle.putInt("com.norsazo.cooper.COLOUR_ID", colourIds[0]);
        return bundle;
    }


    /**
     * Evaluate any passed arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must carry COLOUR_SCHEME or COLOUR_SELECTION. Otherwise colourIds stays null,
        // and onViewCreated iterates it without a check.
        Bundle args = getArguments();
        if (args != null) {
            // Get the base colour.
            int colourId = args.getInt("com.norsazo.cooper.COLOUR_ID", -1);
            baseColour = colourRepository.getColourWithId(colourId);

            // The scheme key is checked first. If a bundle carries both keys, the selection key is
            // ignored.
            if (args.containsKey("com.norsazo.cooper.COLOUR_SCHEME")) {
                // Get the colour id's that make up the scheme.
                int[] schemeIds = args.getIntArray("com.norsazo.cooper.COLOUR_SCHEME");
                // Ints.asList wraps the array without copying. The list is fixed-size, so add or
                // remove would throw.
                colourIds = Ints.asList(schemeIds);

                // Get the saveable scheme.
                saveable = colourRepository.getSchemeWithIds(colourIds);
            } else if (args.containsKey("com.norsazo.cooper.COLOUR_SELECTION")) {
                // Get the colour id's that make up the selection (as far as the user is concerned they are a colour scheme as well).
                int[] schemeIds = args.getIntArray("com.norsazo.cooper.COLOUR_SELECTION");
                colourIds = Ints.asList(schemeIds);

                // The 'colour selection' is saveable.
                saveable = new SavedItemsRepository.ColourSelection(colourIds);
            }
        }
    }


    /**
     * Create and return the view hierarchy associated with this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colour_scheme_detail, container, false);
    }


    /**
     * Initialize the content of the created view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find and store view items
        final TextView titleTextView = (TextView)view.findViewById(R.id.title);
        colourSchemeView = (ColourSchemeView) view.findViewById(R.id.colour_scheme_view);

        // Set up the action button click listeners.
        view.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveColourScheme();
            }
        });

        view.findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareColourScheme();
            }
        });

        view.findViewById(R.id.launch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists.newArrayList copies the ids into a new mutable ArrayList instead of
                // passing the fixed-size array view.
                LaunchInfo scheme = LaunchInfo.newChooserInstance(Lists.newArrayList(colourIds));
                LaunchingActivity.launchVisualizer(getActivity(), scheme);
            }
        });

        view.findViewById(R.id.order_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderColours();
            }
        });


        // If visualizer is not on the config, hide the element.
        if (!Lists.newArrayList(getResources().getStringArray(R.array.globalTabOrder)).contains("VISUALIZER")) {
            // Reached only when no globalTabOrder entry equals "VISUALIZER" exactly, including
            // case.
            View launch_button = view.findViewById(R.id.launch_button);
            launch_button.setVisibility(View.GONE);
        }

        // order button visibility based on its setting
        if (OrderTestersActivity.getTesterOrderingAbility(getActivity()) != OrderTestersActivity.TesterOrderingAbility.LOCAL_ORDER_PREPARATION) {
            // Any ability other than LOCAL_ORDER_PREPARATION hides the button, because
            // orderColours goes straight into the local ordering flow.
            View order_button = view.findViewById(R.id.order_button);
            order_button.setVisibility(View.GONE);
        }

        // Add the colour scheme chip spacing as bottom padding on the colour scheme view.
        InterfaceStyle interfaceStyle = InterfaceStyle.from(getActivity());
        int schemeChipSpacing = interfaceStyle.getColourSchemeChipSpacing();
        // setPadding replaces all four sides, so any padding from the layout is reset except the
        // bottom.
        colourSchemeView.setPadding(0, 0, 0, schemeChipSpacing);

        // Generate and set the label for the title.
        final String label = getResources().getString(R.string.chipLabelSingle);
        final String lrvTemplate = getResources().getString(R.string.lrvTemplate);
        // The title uses only baseColour, which is the first id, not the whole scheme.
        final String lrvLabel = PaintColourView.formatChipLabel(dataLocalization, label, lrvTemplate, baseColour);
        titleTextView.setText(lrvLabel);

        // record the colours in recents, in reverse order
        for (int colourId : Lists.reverse(colourIds)) {
            // Reverse iteration records the first (base) colour last, so it is the most recently
            // recorded of the set.
            savedItemsRepository.saveRecentColour(colourId);
        }

        // Build up the list of colour chips in the colour scheme.
        addChipsToColourSchemeView(colourSchemeView);
    }


    /**
     * Refreshed on every resume so saved-state changes made while this fragment was not in front
     * are shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Update the save button according to latest data.
        updateSaveIcon();
    }


    /**
     * Add the list of colour chips to the provided colour scheme view. Used when loading this view, and also when
     * sharing the colour scheme.
     *
     * @param schemeView ColourSchemeView to serve as a parent.
     */
    private void addChipsToColourSchemeView(final ColourSchemeView schemeView) {

        // Zero width with weight 1 gives each chip an equal share of the row. For example, four
        // chips each take a quarter of the width.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // One LayoutParams instance is shared by every chip added in this call.
        params.weight = 1f;

        for (final int colourId : colourIds) {
            // Every chip routes clicks to onClick below, which opens that colour's detail.
            final PaintColourView colourChip = new PaintColourView(getActivity(), null);
            colourChip.setOnClickListener(this);
            colourChip.setSize(PaintColourView.ChipSize.MEDIUM);
            colourChip.setColour(dataLocalization, colourRepository.getColourWithId(colourId));
            schemeView.addView(colourChip, params);
        }
    }


    /**
     * Update and display the state of the save button based on saved state.
     */
    private void updateSaveIcon() {
        // Update the saved state and button text depending on whether the scheme is saved.
        final CooperActionButton saveButton = (CooperActionButton) getView().findViewById(R.id.save_button);
        if (savedItemsRepository.isItemSaved(saveable)) {
            saveButton.setIconDrawable(getResources().getDrawable(R.drawable.ic_saveable_saveditems_saved));
            saveButton.setTitle(getString(R.string.button_saved_colour_scheme));
        } else {
            saveButton.setIconDrawable(getResources().getDrawable(R.drawable.ic_saveable_saveditems_normal));
            saveButton.setTitle(getString(R.string.button_save_colour_scheme));
        }
    }


    /**
     * Save (or un-save) the currently viewed colour scheme.
     */
    private void saveColourScheme() {
        // onSaved and onRemoved are empty. The icon is refreshed right after toggleSaveable
        // returns instead.
        savedItemsRepository.toggleSaveable(saveable, new AnimatedSaveCallback(colourSchemeView) {
            @Override
            public void onSaved() {
                // no op
            }


            @Override
            public void onRemoved() {
                // no op
            }
        });

        // Update the save icon with the current state.
        updateSaveIcon();
    }


    /**
     * Share the currently loaded colour scheme.
     */
    private void shareColourScheme() {

        // Create a new view that represents this scheme, then render and share it.
        final ColourSchemeView schemeView = new ColourSchemeView(getActivity(), null);
        // Horizontal orientation makes the weighted chip params split width the same way as the
        // on-screen scheme.
        schemeView.setOrientation(LinearLayout.HORIZONTAL);
        addChipsToColourSchemeView(schemeView);

        Bitmap bitmap = SharingService.drawViewToSharingBitmap(getResources(), schemeView);
        startActivity(sharingService.createIntentForSharing(bitmap, getString(R.string.title_share_colour_scheme_body),
                                                            getString(R.string.title_how_to_share), getActivity().getApplicationContext()));
    }


    /**
     * Add the list of colours to the colour basket and take the user to the ordering flow.
     */
    private void orderColours() {

        // Every tap adds all scheme colours again. ShoppingBasket decides how repeats are handled.
        final List<Colour> schemeColours = colourRepository.getColoursWithIds(colourIds);
        for (final Colour colour : schemeColours) {
            shoppingBasket.addItem(colour);
        }

        ViewAnimator.animateToView(colourSchemeView, getActivity().findViewById(R.id.menu_orderitems), new ViewAnimator.CompletionListener() {
            @Override
            public void finished() {
                // This runs when the animation ends, possibly after the fragment is detached,
                // hence the null check before launching.
                updateMenuIcons();

                // Launch the tester ordering flow directly.
                if (getActivity() != null) {
                    OrderTestersActivity.startOrderingTesters(getActivity());
                }
            }
        });
    }


    /**
     * Callback for colour chip onClick listener.
     */
    @Override
    public void onClick(View view) {
        // Only colour chips use this listener; the action buttons have their own.
        if (view instanceof PaintColourView) {
            // Push to the colour details fragment.
            final ColourDetailFragment detailFragment = ColourDetailFragment.newInstance(((PaintColourView) view).getColour().getId());
            listener.transitionToFragment(detailFragment);
        }
    }


}
