/*
 * Shows the colour schemes for one base colour, grouped under category titles, with an optional
 * header row that cannot be clicked. onCreate injects the repository and localization, then reads
 * the base colour and header text from the arguments that newInstance packs. onViewCreated
 * attaches the header and a new adapter. The adapter flattens the repository's schemes into one
 * list of title rows, chip rows and stripe rows, and each row item inflates and binds its own
 * view. When a scheme row is tapped, the fragment tells the host activity if it implements the
 * listener interface, then opens a fragment chosen by the scheme type.
 */
package com.norsazo.cooper.colour;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.views.ColourSchemeView;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.cooper.views.StripeCardView;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Fragment that displays all the schemes that can be viewed on one list */
public class ColourSchemesListFragment extends BaseListFragment {

    /** Base colour to coordinate with */
    private Colour baseColour;
    /**
     * Filled by the app component in onCreate and still null before that, so nothing may read it
     * any earlier.
     */
    @Inject ColourDataRepository colourRepository;
    @Inject DataLocalization dataLocalization;
    /**
     * Rebuilt in every onViewCreated, so a recreated view gets items freshly read from the
     * repository.
     */
    private CoordinatingColoursListAdapter listAdapter;

    /**
     * The host activity implements this to learn which scheme was tapped; onAttach finds it with a
     * type check.
     */
    public interface ColourSchemesListFragmentListener {
        void onColourSchemeSelected(Colour baseColour, ColourScheme colourScheme);
    }

    /**
     * No-op listener used while detached or when the activity does not implement the interface, so
     * onListItemClick never has to check for null.
     */
    private static final ColourSchemesListFragmentListener DUMMY_LISTENER = new ColourSchemesListFragmentListener() {
        @Override
        public void onColourSchemeSelected(Colour baseColour, ColourScheme colourScheme) {

        }
    };

    private ColourSchemesListFragmentListener colourSchemeListener = DUMMY_LISTENER;
    private View headerView;

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_coordinating_colours);
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }

    /**
     * Colour.NONE stays the base colour when the fragment is built without arguments; otherwise
     * onCreate replaces it.
     */
    public ColourSchemesListFragment() {
        this.baseColour = Colour.NONE;
    }

    /**
     * Stores only the colour's id, so onCreate must look the colour up again in the repository.
     * These keys must match the ones read in onCreate and onViewCreated.
     */
    public static ColourSchemesListFragment newInstance(Colour baseColour, String headerText) {
        ColourSchemesListFragment frag = new ColourSchemesListFragment();
        Bundle args = new Bundle();
        args.putInt("com.norsazo.cooper.COLOUR_ID", baseColour.getId());
        args.putString("com.norsazo.cooper.HEADER_STRING", headerText);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface leaves the dummy in place.
        if (activity instanceof ColourSchemesListFragmentListener) {
            this.colourSchemeListener = (ColourSchemesListFragmentListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference means clicks that arrive after detach go to the no-op
        // listener.
        this.colourSchemeListener = DUMMY_LISTENER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the argument block, which uses colourRepository.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // A missing id reaches the repository as -1.
            this.baseColour = colourRepository.getColourWithId(args.getInt("com.norsazo.cooper.COLOUR_ID", -1));
            String headerString = args.getString("com.norsazo.cooper.HEADER_STRING");
            if (headerString != null) {
                // The header is built here; onViewCreated adds it to the list, and rebuilds it if
                // an earlier list still holds it.
                headerView = Extras.getHeaderView(getActivity(), headerString);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Remove the default divider
        getListView().setDivider(null);

        if (headerView != null) {
            // A view can have only one parent, and adding a view that a previous ListView still
            // holds would fail. So a fresh header is inflated from the same argument string.
            if (headerView.getParent() != null) {
                headerView = Extras.getHeaderView(getActivity(), getArguments().getString("com.norsazo.cooper.HEADER_STRING"));
            }
            // The header is added before setListAdapter so the list wraps the adapter with it. The
            // false flag makes the header row unselectable.
            getListView().addHeaderView(headerView, null, false);
        }

        this.listAdapter = new CoordinatingColoursListAdapter(getActivity(), colourRepository, dataLocalization, baseColour);
        setListAdapter(listAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter along with the view; onViewCreated makes a new one.
        setListAdapter(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Goes through the ListView rather than listAdapter because the ListView's own adapter
        // counts the header row. For example, with a header present, position 1 is adapter item 0.
        CoordinatingColoursListAdapter.CoordinatingColoursListItem item = (CoordinatingColoursListAdapter.CoordinatingColoursListItem)getListView().getItemAtPosition(position);
        // Title rows return null here; isEnabled marks them disabled, so only scheme rows are
        // normally clicked.
        ColourScheme selectedScheme = item.getModelObject();

        Preconditions.checkState(selectedScheme instanceof ColourScheme, "Only colour schemes should be clickable in the list");
        if (selectedScheme != null) {
            // The listener is told of the selection before the next fragment is built.
            colourSchemeListener.onColourSchemeSelected(this.baseColour, selectedScheme);

            Fragment f = null;
            switch (selectedScheme.getSchemeType()) {
                case HAND_PICKED:
                    // A hand-picked scheme is keyed by its flat list of row colour ids, copied
                    // into an int array for the detail fragment's arguments.
                    int[] schemeKey = Ints.toArray(selectedScheme.getCoordinatingColourIdsByRow());
                    f = new ColourSchemeDetailFragment();
                    f.setArguments(ColourSchemeDetailFragment.createSchemeArgsBundle(schemeKey));
                    break;
                case STRIPE_CARD:
                    // A stripe scheme is keyed by one list of colour ids per stripe; the base
                    // colour id is passed along with it.
                    List<List<Integer>> stripedColoursKey = selectedScheme.getCoordinatingColourIdsByStripe();
                    f = StripeSchemeFragment.newInstance(this.baseColour.getId(), stripedColoursKey);
                    break;

                // Any other scheme type only notifies the listener and opens nothing.
                default:
                    break;
            }
            if (f != null) {
                listener.transitionToFragment(f);
            }
        }
    }

    /**
     * Builds its flat item list once, in the constructor. After that it answers every call by
     * delegating to the item at the given position.
     */
    static class CoordinatingColoursListAdapter extends BaseAdapter {
        /**
         * ListView needs view types numbered from 0 to getViewTypeCount() minus 1, which these
         * three values fill.
         */
        public static final int TITLE_LIST_ITEM = 0;
        public static final int CHIP_LIST_ITEM = 1;
        public static final int STRIPE_LIST_ITEM = 2;

        private List<CoordinatingColoursListItem> coordinatingColoursItems;
        private final DataLocalization dataLocalization;
        /**
         * Used to inflate rows, and read by the row items' field initializers when they are
         * created.
         */
        private Context ctx;
        private final ColourDataRepository colourRepository;
        private final Colour baseColour;

        public CoordinatingColoursListAdapter(Context context, ColourDataRepository colourRepository, DataLocalization localization, Colour baseColour) {
            this.ctx = context;
            this.colourRepository = colourRepository;

            this.dataLocalization = localization;
            this.baseColour = baseColour;

            // Must run after ctx is assigned, because the chip and stripe items read
            // ctx.getResources() as they are constructed.
            createCoordinatingColoursItems();
        }

        /**
         * Constructs a list item for the display of @scheme
         */
        private CoordinatingColoursListItem itemForScheme(ColourScheme scheme) {
            // An unknown scheme type throws AssertionError instead of quietly producing no row.
            switch (scheme.getSchemeType()) {
                case HAND_PICKED:
                    return new CoordinatingColourChipsItem(scheme);

                case STRIPE_CARD:
                    return new CoordinatingColourStripesItem(scheme);

                default:
                    throw new AssertionError("Unhandled scheme type: " + scheme.getSchemeType());
            }
        }

        private void createCoordinatingColoursItems() {
            List<ColourScheme> data = colourRepository.getSchemesForColourId(baseColour.getId());
            // Groups schemes by category, keeping categories in order of first appearance and
            // schemes in their original order. For example, A in x, B in y and C in x give: title
            // x, A, C, title y, B.
            ListMultimap<String, ColourScheme> schemesByCategory = Multimaps.index(data, new Function<ColourScheme, String>() {
                @Override
                public String apply(ColourScheme input) {
                    return input.getSchemeCategory();
                }
            });

            List<CoordinatingColoursListItem> listItems = Lists.newArrayList();
            for (String category : schemesByCategory.keySet()) {
                // Only show groups with items.
                List<ColourScheme> schemesInCategory = schemesByCategory.get(category);
                if (schemesInCategory.size() > 0) {
                    // The category key is localized through the same key-value array that scheme
                    // names use.
                    listItems.add(new CategoryTitleItem(dataLocalization.localizedValue(category, R.array.keyvalue_customSchemeNames)));
                    for (ColourScheme cScheme : schemesInCategory) {
                        listItems.add(itemForScheme(cScheme));
                    }
                }
            }
            this.coordinatingColoursItems = listItems;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getItemViewType();
        }

        @Override
        public int getViewTypeCount() {
            // Covers the three type constants; ListView uses this count to keep separate recycling
            // pools per type.
            return 3;
        }

        @Override
        public int getCount() {
            return this.coordinatingColoursItems.size();
        }

        @Override
        public CoordinatingColoursListItem getItem(int position) {
            return this.coordinatingColoursItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, which is why hasStableIds reports false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Title rows return false, so the list neither highlights them nor delivers clicks for
            // them.
            return getItem(position).isSelectable();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView recycles rows only within the same view type, so an item always receives a
            // convertView built from its own layout or none at all.
            return getItem(position).getView(convertView, parent, ctx);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false; // titles are disabled but colours aren't
        }

        abstract static class CoordinatingColoursListItem {
            public abstract int getItemViewType();
            public abstract boolean isSelectable();
            public abstract ColourScheme getModelObject();

            /**
             * A recycled row still shows another item's data, so binding runs whether or not a
             * view was inflated.
             */
            public final View getView(View convertView, ViewGroup parent, Context context) {
                if (convertView == null) {
                    convertView = onCreateView(parent, context);
                }

                onBindView(convertView);
                return convertView;
            }

            protected View onCreateView(ViewGroup parent, Context context) {
                // Inflating with attachToRoot false applies the parent's layout params while
                // leaving the ListView to add the row itself.
                return LayoutInflater.from(context)
                        .inflate(getLayoutId(), parent, false);
            }

            protected abstract int getLayoutId();
            protected abstract void onBindView(View view);
        }

        private class CoordinatingColourStripesItem extends CoordinatingColoursListItem {
            private final ColourScheme scheme;
            /**
             * Read once per item at creation time, in pixels.
             */
            private final int stripeCardWidth = ctx.getResources().getDimensionPixelSize(R.dimen.coord_colours_stripe_card_width);

            public CoordinatingColourStripesItem(ColourScheme scheme) {
                this.scheme = scheme;
            }

            @Override
            protected int getLayoutId() {
                return R.layout.list_coordinating_stripes_item;
            }

            @Override
            protected void onBindView(View view) {
                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(dataLocalization.localizedValue(this.scheme.getName(), R.array.keyvalue_customSchemeNames));
                LinearLayout stripes = (LinearLayout) view.findViewById(R.id.stripes);
                // Clears cards left from a recycled row; without this, stripes from earlier
                // schemes would pile up.
                stripes.removeAllViews();
                // One params object is shared by every card: a fixed width, full height and a
                // 5-pixel gap on the left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(stripeCardWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(5, 0, 5, 0);
                // Each inner list becomes one card, with every id resolved to a Colour through the
                // repository.
                for (List<Integer> stripeKey : scheme.getCoordinatingColourIdsByStripe()) {
                    StripeCardView stripeCard = new StripeCardView(view.getContext());
                    List<Colour> stripeColours = new ArrayList<Colour>();
                    for (int colourId : stripeKey) {
                        stripeColours.add(colourRepository.getColourWithId(colourId));
                    }
                    stripeCard.setColours(dataLocalization, stripeColours);
                    stripes.addView(stripeCard, params);
                }
            }

            @Override
            public int getItemViewType() {
                return STRIPE_LIST_ITEM;
            }

            @Override
            public boolean isSelectable() {
                return true;
            }

            @Override
            public ColourScheme getModelObject() {
                return this.scheme;
            }
        }

        private class CoordinatingColourChipsItem extends CoordinatingColoursListItem {
            private final ColourScheme scheme;
            private final int minimumColourChipHeight = ctx.getResources().getDimensionPixelSize(R.dimen.coord_colours_minimum_colour_chip_height);

            public CoordinatingColourChipsItem(ColourScheme scheme) {
                this.scheme = scheme;
            }

            @Override
            protected int getLayoutId() {
                return R.layout.list_coordinating_colours_item;
            }

            @Override
            protected void onBindView(View view) {
                String nameText = dataLocalization.localizedValue(this.scheme.getName(), R.array.keyvalue_customSchemeNames);

                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(nameText);
                // Hides the name when the localized text is null or empty, so no blank line is
                // left above the chips.
                name.setVisibility((nameText != null && nameText.length() > 0) ? View.VISIBLE : View.GONE);
                ColourSchemeView chips = (ColourSchemeView) view.findViewById(R.id.chips);
                // Clears chips left from a recycled row before this scheme's chips are added.
                chips.removeAllViews();
                // Every chip asks for zero width and weight 1, the LinearLayout way of splitting
                // width evenly. For example, four ids give each chip a quarter.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                for (int colourId : scheme.getCoordinatingColourIdsByRow()) {
                    PaintColourView colourView = new PaintColourView(view.getContext(), null);
                    colourView.setMinimumHeight(minimumColourChipHeight);
                    colourView.setSize(PaintColourView.ChipSize.MEDIUM);
                    colourView.setColour(dataLocalization, colourRepository.getColourWithId(colourId));

                    chips.addView(colourView, params);
                }
            }

            @Override
            public int getItemViewType() {
                return CHIP_LIST_ITEM;
            }

            @Override
            public boolean isSelectable() {
                return true;
            }

            @Override
            public ColourScheme getModelObject() {
                return this.scheme;
            }
        }

        /**
         * Static because a title needs no ctx or repository, only its text.
         */
        private static class CategoryTitleItem extends CoordinatingColoursListItem {
            private final String title;

            public CategoryTitleItem(String title) {
                this.title = title;
            }

            @Override
            protected int getLayoutId() {
                return R.layout.list_section_header;
            }

            @Override
            protected void onBindView(View view) {
                // The section header layout must contain a view with android.R.id.title.
                TextView titleView = (TextView) view.findViewById(android.R.id.title);
                titleView.setText(title);
            }

            @Override
            public int getItemViewType() {
                return TITLE_LIST_ITEM;
            }

            @Override
            public boolean isSelectable() {
                return false;
            }

            @Override
            public ColourScheme getModelObject() {
                // Not a scheme
                return null;
            }
        }


    }
}
