package com.norsazo.cooper.product;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.views.ColourSansTextView;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter used to display a list of product categories.
 */
class ProductCategoryListAdapter extends BaseAdapter {
    /**
     * The list of items to display.
     */
    private final List<CategoryListItem> listItems = Lists.newArrayList();

    /**
     * Constructor.
     *
     * @param context The context.
     * @param category The parent category.
     * @param productRepo The product repo.
     */
    public ProductCategoryListAdapter(Context context, CategoryEntry category, ProductRepository productRepo) {
        // The header row is always added, even for a non-top-level category, so position 0 is
        // never a category entry. A null text makes the header hide its label.
        final String headerText = category.isTopLevelCategory() ? context.getString(R.string.subtitle_product_categories_list_header) : null;
        listItems.add(new HeaderItem(context, headerText));

        // The repository must be a JsonProductRepository, or this cast throws ClassCastException.
        final JsonProductRepository jsonProductRepo = (JsonProductRepository) productRepo;
        // Colour.NONE asks for the codes available with no colour chosen. Each entry's codes are
        // cut down to this set.
        final Set<String> availableProductCodes = jsonProductRepo.getAvailableProductCodesForColour(Colour.NONE);
        for (final CategoryEntry entry : category.getChildEntries()) {
            // Entries that report no child products get no row at all.
            if (entry.getChildProductCount() > 0) {
                final List<String> entryProductCodes = entry.getProductCodes();
                // Only codes also in the available set are kept. The result is written back with
                // setProductCodes, so later readers of the entry see the filtered list.
                entryProductCodes.retainAll(availableProductCodes);
                entry.setProductCodes(entryProductCodes);

                listItems.add(new CategoryEntryItem(context, entry));
            }
        }

        // The footer is only added under a top-level category, which keeps it last in the list.
        if (category.isTopLevelCategory()) {
            listItems.add(new CategoryFooterItem(context));
        }
    }

    /**
     * Every getItemViewType value must stay in 0 to 2. ListView recycles views by type, so each
     * type must map to exactly one item class.
     */
    @Override
    public int getViewTypeCount() {
        // Items are one of the following types:
        // 0 - HeaderItem
        // 1 - CategoryEntryItem
        // 2 - CategoryFooterItem
        return 3;
    }

    /**
     * The header and footer rows are disabled, so ListView has to call isEnabled for each
     * position.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public CategoryListItem getItem(int i) {
        return listItems.get(i);
    }

    /**
     * Get the category entry corresponding to the item at the given position. If the item at the given position
     * does not have an entry, null is returned.
     *
     * @param i The item position.
     * @return The category entry or null.
     */
    public CategoryEntry getCategoryEntry(int i) {
        final CategoryListItem item = getItem(i);
        if (item instanceof CategoryEntryItem) {
            final CategoryEntryItem entryItem = (CategoryEntryItem) item;
            return entryItem.getCategoryEntry();
        }
        return null;
    }

    /**
     * The position doubles as the ID, so IDs are not stable if the list contents change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return getItem(i).getItemViewType();
    }

    @Override
    public boolean isEnabled(int i) {
        return getItem(i).isEnabled();
    }

    /**
     * Each row builds or rebinds its own view. The convertView passed in comes from a row of the
     * same view type.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return getItem(i).getView(convertView, viewGroup);
    }

    /**
     * Abstract base class for items in the list.
     */
    private static abstract class CategoryListItem {
        /**
         * The context to operate in.
         */
        protected Context context;

        /**
         * Constructor.
         *
         * @param context The context to operate in.
         */
        public CategoryListItem(Context context) {
            // The context is kept for inflating layouts and reading resources when views are
            // created.
            this.context = context;
        }

        /**
         * Return the view type of the item. The view type is used to ensure that consecutive views pulled from the adapter are of
         * the same type.
         *
         * @return The view type.
         */
        public abstract int getItemViewType();

        /**
         * Indicate whether the item is enabled (e.g. clickable).
         *
         * @return true if the item is enabled; false otherwise.
         */
        public abstract boolean isEnabled();

        /**
         * Get the view to display for the item at the given position.
         *
         * @param convertView The view to use.
         * @param viewGroup The parent view.
         * @return The view.
         */
        public abstract View getView(View convertView, ViewGroup viewGroup);
    }

    /**
     * Defines the header for the list.
     */
    private static class HeaderItem extends CategoryListItem {
        /**
         * The text to display in the header or null to display no text.
         */
        private final CharSequence headerText;

        /**
         * Constructor.
         *
         * @param context The context to operate in.
         * @param headerText The text to display in the header.
         */
        public HeaderItem(Context context, CharSequence headerText) {
            super(context);
            this.headerText = headerText;
        }

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public View getView(View convertView, ViewGroup viewGroup) {
            // A recycled view already carries this class's ViewHolder as its tag, so only new
            // views are inflated.
            final View view = convertView != null ? convertView : createViewWithHolder(viewGroup);

            final ViewHolder holder = (ViewHolder) view.getTag();
            // Visibility is set in both branches because a recycled header may still hold the
            // previous row's state.
            if (headerText == null) {
                holder.headerLabel.setVisibility(View.GONE);
            } else {
                holder.headerLabel.setText(headerText);
                holder.headerLabel.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * Create a view for displaying the header, with an associated {@link HeaderItem.ViewHolder}.
         *
         * @param viewGroup The container to use.
         * @return The view.
         */
        private View createViewWithHolder(ViewGroup viewGroup) {
            final View view = LayoutInflater.from(context).inflate(R.layout.list_product_category_header, viewGroup, false);

            final ViewHolder holder = new ViewHolder();
            // The holder is stored as the tag, which is how getView finds it again on reuse.
            view.setTag(holder);
            holder.headerLabel = (TextView) view.findViewById(R.id.header_view);

            return view;
        }

        /**
         * View holder for items of this type.
         */
        private static class ViewHolder {
            /**
             * The header label view.
             */
            public TextView headerLabel;
        }
    }

    /**
     * Defines an entry in the category list.
     */
    private static class CategoryEntryItem extends CategoryListItem {
        /**
         * The entry for the item.
         */
        private CategoryEntry categoryEntry;

        /**
         * Constructor.
         *
         * @param context The context to operate in.
         * @param entry The category entry for the item.
         */
        public CategoryEntryItem(Context context, CategoryEntry entry) {
            super(context);
            this.categoryEntry = entry;
        }

        /**
         * Gets the category entry.
         *
         * @return The category entry.
         */
        public CategoryEntry getCategoryEntry() {
            return categoryEntry;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public View getView(View convertView, ViewGroup viewGroup) {
            final View view = convertView != null ? convertView : createViewWithHolder(viewGroup);

            final ViewHolder holder = (ViewHolder) view.getTag();

            final Resources resources = context.getResources();
            // The count suffix is switched by a boolean resource, so it can differ by build or
            // configuration.
            final boolean showCount = resources.getBoolean(R.bool.showProductCategoryCounts);
            // With counts on, a category named "Interior" with 12 products shows as "Interior
            // (12)".
            final String titleText = showCount ? String.format("%s (%d)", categoryEntry.getName(), categoryEntry.getChildProductCount()) : categoryEntry.getName();
            holder.titleLabel.setText(titleText);

            // Attempt to load an image for the category. If found, display it and set the text style to bold.
            // If not found, then hide the image and set the text style to light.
            final String categoryImage = String.format("prod_cats/%s.png", categoryEntry.getName().toLowerCase(Locale.ROOT));
            // The image path uses the lowercased name, so "Interior" looks for
            // "prod_cats/interior.png". Typeface and icon visibility are set in both branches
            // because recycled rows keep their old state.
            if (LocalBitmapLoader.doesBitmapExistInAssets(context, categoryImage)) {
                holder.titleLabel.setTypefaceVariant(TypefaceRepository.TypefaceVariant.BOLD);
                holder.iconView.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(LocalBitmapLoader.getUriForBitmapFromAssets(context, categoryImage))
                        .into(holder.iconView);
            } else {
                holder.titleLabel.setTypefaceVariant(TypefaceRepository.TypefaceVariant.LIGHT);
                holder.iconView.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Create a view for displaying the entry, with an associated {@link CategoryEntryItem.ViewHolder}.
         *
         * @param viewGroup The container to use.
         * @return The view.
         */
        private View createViewWithHolder(ViewGroup viewGroup) {
            final View view = LayoutInflater.from(context).inflate(R.layout.list_product_category_item, viewGroup, false);

            final ViewHolder holder = new ViewHolder();
            view.setTag(holder);
            holder.iconView = (ImageView) view.findViewById(R.id.icon_view);
            holder.titleLabel = (ColourSansTextView) view.findViewById(R.id.title_view);

            return view;
        }

        /**
         * View holder for items of this type.
         */
        private static class ViewHolder {
            /**
             * The icon view.
             */
            public ImageView iconView;

            /**
             * The title label view.
             */
            public ColourSansTextView titleLabel;
        }
    }

    /**
     * Defines a footer for the product category list.
     */
    private static class CategoryFooterItem extends CategoryListItem {
        /**
         * Constructor.
         *
         * @param context The context to operate in.
         */
        public CategoryFooterItem(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType() {
            return 2;
        }

        /**
         * The footer item should always return false from here or else it will be able to be selected in the list!
         */
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public View getView(View convertView, ViewGroup viewGroup) {
            // The footer has no data to bind, so a recycled view is returned unchanged.
            final View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_product_category_footer, viewGroup, false);
            return view;
        }
    }
}
