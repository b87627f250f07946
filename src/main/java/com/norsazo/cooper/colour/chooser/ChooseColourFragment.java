/*
 * Builds the screen for choosing a colour, in one of two shapes. One is an image layout with a
 * single actions section and a frame for recent colours. The other is a list of sections held by a
 * ChooseColourAdapter. onCreate reads two flags from the arguments and injects the repositories,
 * onCreateView and onViewCreated choose and wire the layout, and onResume fills it. The sections
 * call back into the listener methods here. When the fragment was started from the visualizer, a
 * pick goes back to the caller through ColourPicking or the activity result; otherwise the
 * fragment moves on to a detail, palette, collection, Capsure or photo screen through
 * listener.transitionToFragment.
 */
package com.norsazo.cooper.colour.chooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.collection.Collection;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.colour.ColourPaletteFragment;
import com.norsazo.cooper.colour.PhotoSourceFragment;
import com.norsazo.cooper.colour.capsure.CapsureHomeFragment;
import com.norsazo.cooper.colour.collection.SmallCollections;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

/**
 * A fragment displaying a list of collections from which to pick a colour.
 */
public class ChooseColourFragment extends BaseFragment implements ChooseColourSection.ChooseColourSectionListener,
        ColourPicking.ColourPickingReceiver {
    /**
     * Result code set on the hosting activity when, in visualizer mode, the user chooses to pick a
     * colour from a photo; no colour id goes with it.
     */
    public static final int RESULT_PICK_COLOUR = 1234;

    private static final String EXTRA_STARTED_FROM_VISUALIZER = "com.norsazo.cooper.RUNNING_IN_VISUALIZER";
    private static final String EXTRA_HAS_EXISTING_COLOUR = "com.norsazo.cooper.HAS_EXISTING_COLOUR";

    /**
     * Builds the arguments read in onCreate. A fragment created without arguments acts as if both
     * flags were false.
     */
    public static Bundle createArgsBundle(boolean startedFromVisualizer, boolean hasExistingColour) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_STARTED_FROM_VISUALIZER, startedFromVisualizer);
        bundle.putBoolean(EXTRA_HAS_EXISTING_COLOUR, hasExistingColour);
        return bundle;
    }

    private ListView listView;
    private FrameLayout recentColoursFrame;
    private ChooseColourAdapter adapter;
    /**
     * Records whether the current adapter was built with a recent-colours section, so onResume can
     * tell when recent colours have appeared or disappeared since then.
     */
    private boolean recentColoursItemAdded;

    /**
     * When true, picks go back to the caller instead of opening a detail screen, and the image
     * layout is never used.
     */
    private boolean startedFromVisualizer;
    /**
     * Used only to show or hide the remove-colour menu item.
     */
    private boolean hasExistingColour;

    @Inject
    ColourDataRepository colourRepo;

    @Inject
    SavedItemsRepository savedItemsRepo;

    @Inject
    DataLocalization dataLocalization;

    @Inject
    CollectionsRepository collectionsRepo;

    @Override
    public String getTitle() {
        return getString(R.string.title_tab_colours_bar);
    }

    @Override
    public String getAnalyticsName() {
        return "ChooseColour";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true);
        // Injection must come before onCreateView, because usesBackgroundImageLayout reads
        // collectionsRepo and colourRepo.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            startedFromVisualizer = arguments.getBoolean(EXTRA_STARTED_FROM_VISUALIZER, false);
            hasExistingColour = arguments.getBoolean(EXTRA_HAS_EXISTING_COLOUR, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same check runs again in onViewCreated and onResume, and it must give the same
        // answer each time, since each branch looks up views that exist only in its own layout.
        if (usesBackgroundImageLayout()) {
            return inflater.inflate(R.layout.fragment_choose_colour_image, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_choose_colour_list, container, false);
        }
    }

    @Override
    public void onViewCreated(View inflatedView, Bundle savedInstanceState) {
        super.onViewCreated(inflatedView, savedInstanceState);

        if (usesBackgroundImageLayout()) {
            ViewGroup actionsFrame = (ViewGroup)inflatedView.findViewById(R.id.actions_frame);
            recentColoursFrame = (FrameLayout)inflatedView.findViewById(R.id.recent_colours_frame);

            // In the image layout the actions section is inflated once, straight into the frame,
            // with no adapter and no view recycling.
            ChooseColourSection actions = getActionsItem();
            actionsFrame.addView(actions.getView(null, actionsFrame));
        } else {
            listView = (ListView)inflatedView.findViewById(R.id.list_view);
            View emptyView = inflatedView.findViewById(R.id.progress_bar);
            // The progress bar shows while the list has no adapter, or an adapter with no items.
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (usesBackgroundImageLayout()) {
            // Recent colours are rebuilt on every resume because they may have changed on another
            // screen; clearing the frame first avoids showing two copies.
            recentColoursFrame.removeAllViews();
            if (savedItemsRepo.getRecentColoursSortedByDate().size() > 0) {
                View recentColoursView = getRecentColoursItem().getView(null, recentColoursFrame);
                recentColoursFrame.addView(recentColoursView);
            }
        } else {
            // A new adapter is built on the first resume, or when the presence of recent colours
            // no longer matches the flag. For example, an adapter built with no recent colours
            // (flag false) and one colour saved since then (true) makes the comparison true, so
            // the adapter is rebuilt. Otherwise the old adapter is kept as it is.
            if (adapter == null
                    || savedItemsRepo.getRecentColoursSortedByDate().size() > 0 != recentColoursItemAdded) {
                adapter = new ChooseColourAdapter(getActivity(), getAdapterItems());
            }
            // Set on every resume, since the adapter field can outlive the list view found in
            // onViewCreated.
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.choose_colour, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_remove_colour);
        // findItem returns null if the inflated menu lacks this id, so the choose_colour menu must
        // define it.
        item.setVisible(hasExistingColour);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A colour id of -1 is passed back as the result that removes the existing colour; nothing
        // happens here while there is no listener.
        if (item.getItemId() == R.id.menu_remove_colour && listener != null) {
            ColourPicking.onFragmentFinishedWithColourId(this, -1);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // -------------------------------------------------------------------------
    // ColourPickingReceiver methods

    @Override
    public void receivedPickedColourId(int colourId) {
        handlePickedColourId(colourId);
    }

    /**
     * Shared by clicks on a section and by colours delivered back through ColourPicking from a
     * child screen.
     */
    private void handlePickedColourId(int colourId) {
        if (startedFromVisualizer) {
            ColourPicking.onFragmentFinishedWithColourId(this, colourId);
        } else {
            ColourDetailFragment colourDetailFragment = ColourDetailFragment.newInstance(colourId);
            listener.transitionToFragment(colourDetailFragment);
        }
    }

    // -------------------------------------------------------------------------
    // UI stuff

    private List<String> getAvailablePaletteIds() {
        // Looked up again on every call rather than cached, so each caller sees the repository's
        // current answer.
        String[] paletteKeys = getResources().getStringArray(R.array.mainPaletteKeys);
        return colourRepo.getPaletteIds(paletteKeys);
    }

    /**
     * Sections are built in this order: actions first, then recent colours if any exist, then
     * palettes when there are two or more, then one section per collection. As a side effect this
     * sets recentColoursItemAdded, which onResume compares against.
     */
    private List<ChooseColourSection> getAdapterItems() {
        List<ChooseColourSection> items = Lists.newArrayList();

        items.add(getActionsItem());
        if (savedItemsRepo.getRecentColoursSortedByDate().size() > 0) {
            items.add(getRecentColoursItem());
            recentColoursItemAdded = true;
        } else {
            recentColoursItemAdded = false;
        }
        // With exactly one palette, it is reached through the browse button in the actions section
        // instead; with none, neither the button nor this section appears.
        if (getAvailablePaletteIds().size() > 1) {
            items.add(getPalettesItem());
        }
        items.addAll(getCollectionItems());

        return items;
    }

    private ChooseColourSection getActionsItem() {
        int paletteCount = getAvailablePaletteIds().size();
        // The palette count decides whether the actions section shows its browse button.
        return new ChooseColourSectionActions(getActivity(), paletteCount, this);
    }

    private ChooseColourSection getRecentColoursItem() {
        return new ChooseColourSectionRecentColours(getActivity(), this, savedItemsRepo,
                dataLocalization);
    }

    private ChooseColourSection getPalettesItem() {
        return new ChooseColourSectionPalettes(getActivity(), getAvailablePaletteIds(), this);
    }

    private List<ChooseColourSection> getCollectionItems() {
        List<ChooseColourSection> items = Lists.newArrayList();

        for (Collection collection : collectionsRepo.getCollections()) {
            items.add(new ChooseColourSectionCollection(getActivity(), this, collection,
                    dataLocalization));
        }

        return items;
    }

    private void showPaletteFragment(String paletteId) {
        ColourPaletteFragment paletteFragment = ColourPaletteFragment.newInstance(paletteId, null);
        // In visualizer mode the child screen is marked so that its pick comes back as a result
        // and is not opened in detail; onCollectionPicked and onConnectCapsure follow the same
        // pattern.
        if (startedFromVisualizer) {
            ColourPicking.setFragmentShouldProvideColourResult(paletteFragment);
        }
        listener.transitionToFragment(paletteFragment);
    }

    // -------------------------------------------------------------------------
    // Choose colour section listener methods

    @Override
    public void onColourPickedWithId(int colourId) {
        handlePickedColourId(colourId);
    }

    @Override
    public void onCollectionPicked(Collection collection) {
        Fragment collectionFragment = SmallCollections.fragmentForCollection(collection);
        if (startedFromVisualizer) {
            ColourPicking.setFragmentShouldProvideColourResult(collectionFragment);
        }
        listener.transitionToFragment(collectionFragment);
    }

    @Override
    public void onPalettePickedWithId(String paletteId) {
        showPaletteFragment(paletteId);
    }

    @Override
    public void onBrowsePalette() {
        // Reached only from the browse button, which is shown only for a count of one. If the
        // count has changed by the time of the click, checkState throws IllegalStateException.
        List<String> paletteIds = getAvailablePaletteIds();
        // Need exactly one palette for this button
        Preconditions.checkState(paletteIds.size() == 1, "Can only browse the main palette where exactly one exists");
        showPaletteFragment(paletteIds.get(0));
    }

    @Override
    public void onConnectCapsure() {
        CapsureHomeFragment capsureHomeFragment = new CapsureHomeFragment();
        if (startedFromVisualizer) {
            ColourPicking.setFragmentShouldProvideColourResult(capsureHomeFragment);
        }
        listener.transitionToFragment(capsureHomeFragment);
    }

    @Override
    public void onPickColour() {
        if (startedFromVisualizer) {
            // In visualizer mode, picking from a photo is left to the caller: the activity
            // finishes with RESULT_PICK_COLOUR.
            getActivity().setResult(RESULT_PICK_COLOUR);
            getActivity().finish();
        } else {
            PhotoSourceFragment photoSourceFragment = new PhotoSourceFragment();
            listener.transitionToFragment(photoSourceFragment);
        }
    }

    @Override
    public void onSearch() {
        listener.onSearch();
    }

    private boolean usesBackgroundImageLayout() {
        // True only outside visualizer mode, with no collections and at most one palette. For
        // example, zero collections and one palette give true, while two palettes give false and
        // the list layout.
        return !startedFromVisualizer && collectionsRepo.getCollections().size() == 0
                && getAvailablePaletteIds().size() < 2;
    }
}
