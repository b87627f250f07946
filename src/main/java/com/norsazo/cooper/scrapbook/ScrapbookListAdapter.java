/*
 * Adapts scrapbook items to a sticky-header list. It groups them into a log-out section, an
 * optional colours section and an optional products section, each with a header title. The
 * constructor builds the sections once from the given items. Every position-based method maps a
 * flat list position to a section and an offset through getIndexPath. Row views come from the
 * ScrapbookListItem objects themselves, and the section index serves as both header id and view
 * type.
 */
package com.norsazo.cooper.scrapbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ScrapbookListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    /**
     * Ordered sections; the flat list is these sections laid end to end.
     */
    private final List<Section> sections = Lists.newArrayList();
    private final DataLocalization dataLocalization;
    /**
     * Read only while the sections are being built; later changes to this list do not reach the
     * sections.
     */
    private final List<ScrapbookDataController.ScrapbookItem> scrapbookItems;
    private final SavedItemsRepository savedItemsRepository;
    private final ScrapbookListItem.ScrapbookListItemListener listItemListener;

    public ScrapbookListAdapter(Context context,
                                DataLocalization dataLocalization,
                                List<ScrapbookDataController.ScrapbookItem> items,
                                SavedItemsRepository savedItemsRepository,
                                ScrapbookListItem.ScrapbookListItemListener listItemListener) {
        super();
        this.context = context;
        this.dataLocalization = dataLocalization;
        this.scrapbookItems = items;
        this.savedItemsRepository = savedItemsRepository;
        this.listItemListener = listItemListener;

        // Runs in the constructor, so the adapter is complete before any list asks for positions.
        populateItems();
    }

    private List<ScrapbookListItemColour> getColourItems() {
        return FluentIterable.from(scrapbookItems)
                             .filter(new Predicate<ScrapbookDataController.ScrapbookItem>() {
                                 @Override
                                 public boolean apply(ScrapbookDataController.ScrapbookItem input) {
                                      // Only colour-only entries go here. An entry with both a
                                      // product and a colour is shown only among the products.
                                      return input.product == null && input.colour != null && input.colour != Colour.NONE;
                                 }
                             })
                             .transform(new Function<ScrapbookDataController.ScrapbookItem, ScrapbookListItemColour>() {
                                 @Override
                                 public ScrapbookListItemColour apply(ScrapbookDataController.ScrapbookItem input) {
                                     return new ScrapbookListItemColour(context, dataLocalization, input.colour, savedItemsRepository,
                                                                        listItemListener);
                                 }
                             })
                             .toList();
    }

    private List<ScrapbookListItemProduct> getProductItems() {
        return FluentIterable.from(scrapbookItems)
                             .filter(new Predicate<ScrapbookDataController.ScrapbookItem>() {
                                 @Override
                                 public boolean apply(ScrapbookDataController.ScrapbookItem input) {
                                     // Any entry with a product goes here, whatever its colour,
                                     // including Colour.NONE.
                                     return input.product != null;
                                 }
                             })
                             .transform(new Function<ScrapbookDataController.ScrapbookItem, ScrapbookListItemProduct>() {
                                 @Override
                                 public ScrapbookListItemProduct apply(ScrapbookDataController.ScrapbookItem input) {
                                     return new ScrapbookListItemProduct(context, dataLocalization, input, savedItemsRepository,
                                                                         listItemListener);
                                 }
                             })
                             .toList();
    }

    private void populateItems() {
        sections.clear();

        // The log-out section always comes first and always holds one row, so every position
        // lookup starts with at least one row to skip.
        Section logOutSection = new Section(context.getString(R.string.scrapbook_log_out_section_title));
        logOutSection.listItems.add(new ScrapbookListItemLogOut(context, listItemListener));
        sections.add(logOutSection);

        List<ScrapbookListItemColour> colourItems = getColourItems();

        // Empty colour and product sections are left out, which gives one to three sections.
        if (colourItems.size() > 0) {
            Section colourSection = new Section(context.getString(R.string.scrapbook_colours_section_title));
            colourSection.listItems.addAll(colourItems);
            sections.add(colourSection);
        }

        List<ScrapbookListItemProduct> productItems = getProductItems();

        if (productItems.size() > 0) {
            Section productSection = new Section(context.getString(R.string.scrapbook_products_section_title));
            productSection.listItems.addAll(productItems);
            sections.add(productSection);
        }

        notifyDataSetChanged();
    }

    private class IndexPath {
        public final int section;
        public final int index;

        private IndexPath(int section, int index) {
            this.section = section;
            this.index = index;
        }
    }

    /**
     * Subtracts section sizes from the position until it falls inside one. Example with sizes [1,
     * 3, 2] and position 5: 5 becomes 4 in section 1, then 1 in section 2, and 1 < 2, so the
     * result is (2, 1).
     */
    private IndexPath getIndexPath(int position) {
        int remainingIndex = position;
        int i = 0;

        while (remainingIndex >= sections.get(i).listItems.size()) {
            remainingIndex -= sections.get(i).listItems.size();
            i++;
        };

        return new IndexPath(i, remainingIndex);
    }

    @Override
    public int getCount() {
        int count = 0;

        for (Section s : sections) {
            count += s.listItems.size();
        }

        return count;
    }

    @Override
    public ScrapbookListItem getItem(int position) {
        IndexPath indexPath = getIndexPath(position);
        return sections.get(indexPath.section).listItems.get(indexPath.index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, and that is passed on to the
        // row's own item.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the section index, so rows from different sections are not recycled
        // into one another. With at most three sections, that fits getViewTypeCount.
        return getIndexPath(position).section;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScrapbookListItem item = getItem(position);
        return item.getView(convertView, parent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header for any position is the title of the section that position belongs to.
        IndexPath indexPath = getIndexPath(position);
        Section section = sections.get(indexPath.section);

        // Inflates only when there is no recycled header view; otherwise it reuses the view and
        // just resets its title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_section_header, parent, false);
        }

        ((TextView) convertView.findViewById(android.R.id.title)).setText(section.title);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows in the same section share an id, which is how the sticky list groups them under one
        // header.
        return getIndexPath(position).section;
    }

    /**
     * A header title and the rows beneath it.
     */
    private static class Section {
        public final String title;
        public final List<ScrapbookListItem> listItems = Lists.newArrayList();

        public Section(String title) {
            this.title = title;
        }
    }
}
