/*
 * Lists the saved colours, schemes, colour selections, products and visualizations in one list,
 * each kind under its own header. On every resume the rows are rebuilt from the saved-items
 * repository, with a header string followed by that kind's items. Tapping a visualization opens
 * its detail screen, and tapping any other saved item hands it to the shared selection holder and
 * closes the activity. A long press starts a multi-select mode whose delete action removes the
 * checked items and reloads the list. The inner adapter picks a row layout from each row's runtime
 * type and draws colour chips from the colour repository.
 */
package com.norsazo.cooper.saveditems;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.visualizer.VisualizationDetailActivity;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.norsazo.saveditems.Saveable;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

/**
 * The saved items, one section per kind. Tapping an item opens it; a long press starts a
 * selection that can be deleted.
 */
public class SavedItemsListFragment extends BaseListFragment {

    @Inject Bus bus;
    @Inject ColourDataRepository colourRepository;
    @Inject ProductRepository productRepository;
    @Inject SavedItemsRepository savedItemsRepository;
    @Inject DataLocalization dataLocalization;
    @Inject ShoppingBasket basket;
    /**
     * Receives the item the user taps, so the screen that started this activity can read the
     * choice after it closes.
     */
    @Inject SelectedSaveableFragment selectedSaveableFragment;

    /**
     * The fragment fills this one adapter in reload(), and the list view reads its rows back
     * through getItemAtPosition.
     */
    private final SavedItemsAdapter adapter = new SavedItemsAdapter();

    @Override
    public String getAnalyticsName() {
        return "SavedItems";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_saved_items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        // The footer is added before setListAdapter because older platform versions require
        // footers to be added before the adapter is set. It is not selectable, and the list's
        // getItemAtPosition returns its null data object, not an adapter row.
        listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.list_saved_items_footer, listView, false), null, false);
        setListAdapter(adapter);
        // A long press puts the list into a modal multi-select state, which DeleteModeListener
        // drives through its contextual action bar.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new DeleteModeListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up items saved or removed on other screens while this one
        // was hidden.
        reload();
    }

    /**
     * Sections always appear in this fixed order. For example, two colours, no schemes or
     * selections, one product and no visualizations give five rows: the colours header, both
     * colours, the products header and the product.
     */
    void reload() {
        adapter.rows.clear();
        addSection(R.string.title_saved_colours, savedItemsRepository.getSavedItemsSortedByDate(Colour.class));
        addSection(R.string.title_saved_colour_schemes, savedItemsRepository.getSavedItemsSortedByDate(ColourScheme.class));
        addSection(R.string.title_saved_colour_selections,
                savedItemsRepository.getSavedItemsSortedByDate(SavedItemsRepository.ColourSelection.class));
        addSection(R.string.title_saved_products,
                savedItemsRepository.getSavedItemsSortedByDate(SavedItemsRepository.ProductWithColour.class));
        addSection(R.string.title_saved_visualizations,
                savedItemsRepository.getSavedItemsSortedByDate(SavedItemsRepository.Visualization.class));
        adapter.notifyDataSetChanged();
    }

    private void addSection(int titleRes, List<? extends Saveable> items) {
        // A kind with nothing saved contributes no rows at all, not even its header.
        if (items.isEmpty()) return;
        adapter.rows.add(getString(titleRes));
        adapter.rows.addAll(items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The item comes from the list view, not the adapter, so the footer position yields null
        // and matches neither branch.
        Object item = l.getItemAtPosition(position);
        // Visualizations are tested first, so they open their detail screen even if they also
        // count as a Saveable.
        if (item instanceof SavedItemsRepository.Visualization) {
            startActivity(VisualizationDetailActivity.createIntent(getActivity(), (SavedItemsRepository.Visualization) item));
        } else if (item instanceof Saveable) {
            // Any other saved item becomes the selection, and the activity finishes so its caller
            // can act on it.
            selectedSaveableFragment.setSaveable((Saveable) item);
            getActivity().finish();
        }
    }

    private class DeleteModeListener implements AbsListView.MultiChoiceModeListener {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.saved_items_context_bar, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != R.id.menu_delete) {
                return false;
            }
            // The sparse array can hold positions whose value is false, so each entry's value is
            // checked before its row is looked up.
            SparseBooleanArray checked = getListView().getCheckedItemPositions();
            List<Saveable> selected = Lists.newArrayList();
            for (int i = 0; i < checked.size(); i++) {
                Object row = checked.valueAt(i) ? getListView().getItemAtPosition(checked.keyAt(i)) : null;
                // Header strings and the footer's null data are skipped, so only real saved items
                // are deleted.
                if (row instanceof Saveable) {
                    selected.add((Saveable) row);
                }
            }
            // Rows are gathered first and removed afterwards, so the list's positions still match
            // its rows while the checked entries are read.
            for (Saveable saveable : selected) {
                savedItemsRepository.removeItem(saveable);
            }
            // Ending the mode first clears the checked positions before reload() replaces the rows
            // they referred to.
            mode.finish();
            reload();
            updateMenuIcons();
            return true;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // The action bar title shows how many rows are checked, for example "3".
            mode.setTitle(String.valueOf(getListView().getCheckedItemCount()));
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    /**
     * Rows mix header strings with saved items. The runtime type of each row picks its layout and
     * decides whether it can be tapped.
     */
    private class SavedItemsAdapter extends BaseAdapter {
        /**
         * The view types must stay in the range 0 to getViewTypeCount() - 1, because the list uses
         * them to choose which recycled view to pass back.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_COLOUR = 1;
        private static final int TYPE_COLOURS = 2;
        private static final int TYPE_PRODUCT = 3;
        private static final int TYPE_VISUALIZATION = 4;

        final List<Object> rows = Lists.newArrayList();

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // This count must match the five TYPE_ constants above.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            Object row = getItem(position);
            if (row instanceof Colour) return TYPE_COLOUR;
            // Schemes and colour selections share one layout because both are drawn as a row of
            // colour chips.
            if (row instanceof ColourScheme || row instanceof SavedItemsRepository.ColourSelection) return TYPE_COLOURS;
            if (row instanceof SavedItemsRepository.ProductWithColour) return TYPE_PRODUCT;
            if (row instanceof SavedItemsRepository.Visualization) return TYPE_VISUALIZATION;
            // Anything not matched above is a header string, and getView casts it to String.
            return TYPE_HEADER;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers are disabled, so they can be neither tapped nor checked in delete mode.
            return getItemViewType(position) != TYPE_HEADER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_COLOUR: {
                    // The list passes back only views of the same type, so reusing convertView
                    // always gives a row of the matching layout.
                    View view = inflate(convertView, R.layout.list_saved_colour_item, parent);
                    Colour colour = (Colour) row;
                    view.findViewById(R.id.chip).setBackgroundColor(rgb(colour));
                    ((TextView) view.findViewById(R.id.title)).setText(dataLocalization.getLocalizedColourName(colour));
                    ((TextView) view.findViewById(R.id.subtitle)).setText(colour.getCode());
                    return view;
                }
                case TYPE_COLOURS: {
                    View view = inflate(convertView, R.layout.list_saved_colour_scheme_item, parent);
                    // A scheme supplies its coordinating colour ids and its name, while a
                    // selection supplies a plain list of ids and gets an empty title.
                    List<Integer> ids = row instanceof ColourScheme
                            ? ((ColourScheme) row).getCoordinatingColourIdsByRow()
                            : ((SavedItemsRepository.ColourSelection) row).colourSelection;
                    ((TextView) view.findViewById(R.id.title)).setText(row instanceof ColourScheme
                            ? ((ColourScheme) row).getName() : "");
                    fillChips((LinearLayout) view.findViewById(R.id.chips), ids);
                    return view;
                }
                case TYPE_PRODUCT: {
                    View view = inflate(convertView, R.layout.list_saved_product_item, parent);
                    SavedItemsRepository.ProductWithColour saved = (SavedItemsRepository.ProductWithColour) row;
                    // Only the name attribute is requested. If no product has the saved code, the
                    // code itself is shown as the name.
                    Product product = productRepository.getProductByCode(saved.productCode,
                            Sets.newHashSet(Product.Attribute.PRODUCT_NAME));
                    ((TextView) view.findViewById(R.id.productName)).setText(product == null ? saved.productCode
                            : product.getAttributeValue(Product.Attribute.PRODUCT_NAME));
                    View colourView = view.findViewById(R.id.product_colour);
                    TextView colourName = (TextView) view.findViewById(R.id.colour_name);
                    // Both branches set the chip's visibility and the name text, because a
                    // recycled row may still show the previous product's colour. INVISIBLE keeps
                    // the chip's space so the row layout does not shift.
                    if (saved.colour == Colour.NONE) {
                        colourView.setVisibility(View.INVISIBLE);
                        colourName.setText("");
                    } else {
                        colourView.setVisibility(View.VISIBLE);
                        colourView.setBackgroundColor(rgb(saved.colour));
                        colourName.setText(dataLocalization.getLocalizedColourName(saved.colour));
                    }
                    return view;
                }
                case TYPE_VISUALIZATION: {
                    View view = inflate(convertView, R.layout.list_saved_visualization_item, parent);
                    SavedItemsRepository.Visualization visualization = (SavedItemsRepository.Visualization) row;
                    ((ImageView) view.findViewById(R.id.thumbnail)).setImageBitmap(
                            BitmapFactory.decodeFile(visualization.getThumbnailImageFile().getPath()));
                    fillChips((LinearLayout) view.findViewById(R.id.chips), visualization.getUniqueColourIds());
                    return view;
                }
                default: {
                    // Header rows show the title string that reload() put into the rows list.
                    View view = inflate(convertView, R.layout.list_saved_items_header, parent);
                    ((TextView) view.findViewById(R.id.header_title)).setText((String) row);
                    return view;
                }
            }
        }

        private View inflate(View convertView, int layout, ViewGroup parent) {
            // The layout is inflated only when there is no recycled view to reuse.
            return convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(layout, parent, false);
        }

        private void fillChips(LinearLayout chips, List<Integer> colourIds) {
            // Old chips are removed first, because a recycled row may still hold chips for a
            // different item.
            chips.removeAllViews();
            // Each chip is a square whose side is this dimension in pixels, so n ids produce a
            // strip of n equal squares.
            int size = getResources().getDimensionPixelSize(R.dimen.tester_pack_image_size);
            for (Integer colourId : colourIds) {
                View chip = new View(getActivity());
                chip.setBackgroundColor(rgb(colourRepository.getColourWithId(colourId)));
                chips.addView(chip, new LinearLayout.LayoutParams(size, size));
            }
        }
    }

    /**
     * Packs the colour's red, green and blue channels into an opaque colour int that the views can
     * paint with.
     */
    private static int rgb(Colour colour) {
        return Color.rgb(colour.getRed(), colour.getGreen(), colour.getBlue());
    }
}
