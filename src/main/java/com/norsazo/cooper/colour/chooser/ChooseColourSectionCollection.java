/*
 * Renders one collection as an optional header followed by its sub-collections. Each
 * sub-collection is drawn by one of three nested view classes, chosen by its display style, and a
 * click on any of them is passed to onCollectionPicked. Image-style entries are scaled to a fixed
 * height and loaded with a mask, icon-style entries load an asset image into a text view's
 * compound drawable, and colour-style entries show a paint swatch with the localized name. A gap
 * is added after an icon-style entry only when another entry follows it.
 */
package com.norsazo.cooper.colour.chooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.colour.collection.Collection;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.BitmapMasker;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.norsazo.cooper.views.PaintColourView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ChooseColourSectionCollection extends ChooseColourSection {

    private final Collection collection;
    private final DataLocalization dataLocalization;

    public ChooseColourSectionCollection(Context context, ChooseColourSectionListener listener,
            Collection collection, DataLocalization dataLocalization) {
        super(context, listener);
        this.collection = collection;
        this.dataLocalization = dataLocalization;
    }

    @Override
    View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_choose_colour_item, parent, false);
        }

        String title = dataLocalization.getLocalizedCollectionNameForMenu(collection.getName());
        TextView headerView = (TextView)convertView.findViewById(R.id.header_title);
        // An empty localized name hides the header instead of leaving a blank line.
        if (title.length() > 0) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(title);
        } else {
            headerView.setVisibility(View.GONE);
        }

        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.linear_layout);
        // Cleared on every bind, since a recycled view still holds the sub-collection views of the
        // collection it showed before.
        linearLayout.removeAllViews();

        // Set by an ICON entry and used up by the next entry, so a gap never ends the row. For
        // example, the styles ICON, COLOUR, ICON give icon, gap, colour, icon.
        boolean addGap = false;
        for (final Collection subCollection : collection.getSubCollections()) {
            if (addGap) {
                View gap = new View(getContext());
                int gapSize = getContext().getResources().getDimensionPixelSize(
                        R.dimen.choose_colour_item_gap);
                // Both sides of the gap use the same dimension, so the gap works for either
                // orientation of the layout.
                linearLayout.addView(gap, new LinearLayout.LayoutParams(gapSize, gapSize));
                addGap = false;
            }
            View subCollectionView = null;
            switch (subCollection.getDisplayStyle()) {
                case IMAGE:
                    subCollectionView = new CollectionImageButtonView(getContext(), subCollection);
                    break;
                case ICON:
                    subCollectionView = new CollectionImageIconView(getContext(), subCollection,
                            dataLocalization);
                    addGap = true;
                    break;
                case COLOUR:
                    subCollectionView = new CollectionColourIconView(getContext(), subCollection,
                            dataLocalization);
                    break;
            }
            // A display style that the switch does not handle leaves the view null, and that
            // sub-collection is skipped.
            if (subCollectionView != null) {
                subCollectionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the sub-collection that was clicked, not the parent collection
                        // this section shows.
                        getListener().onCollectionPicked(subCollection);
                    }
                });
                linearLayout.addView(subCollectionView);
            }
        }

        return convertView;
    }

    /*
     * This view displays a collection colour with the collection's title.
     */
    private static class CollectionColourIconView extends FrameLayout {

        public CollectionColourIconView(Context context, Collection collection,
                DataLocalization dataLocalization) {
            super(context, null);

            LayoutInflater inflater = LayoutInflater.from(context);
            View containerView = inflater.inflate(R.layout.choose_colour_collection_colour_icon,
                    this, true);

            PaintColourView paintColourView = (PaintColourView)containerView
                    .findViewById(R.id.paint_colour_view);
            String title = dataLocalization.getLocalizedCollectionNameForMenu(collection.getName());
            // The swatch takes the collection's icon RGB value and the localized name together in
            // one call.
            paintColourView.setColour(collection.getIconColourRGB(), title);
        }

    }

    /*
     * This view displays an icon image and a text view. The image is set
     * as the compound drawable of the text view once loaded.
     */
    private static class CollectionImageIconView extends FrameLayout {
        private Target compoundDrawableTarget;

        public CollectionImageIconView(Context context, Collection collection,
                DataLocalization dataLocalization) {
            super(context, null);

            LayoutInflater inflater = LayoutInflater.from(context);
            View containerView = inflater.inflate(R.layout.choose_colour_collection_image_icon,
                    this, true);

            String title = dataLocalization.getLocalizedCollectionNameForMenu(collection.getName());

            TextView textView = (TextView)containerView.findViewById(R.id.title_view);
            textView.setText(title);

            Uri uri = LocalBitmapLoader.getUriForBitmapFromAssets(getContext(),
                    collection.getImagePath());
            compoundDrawableTarget = new CompoundDrawableTarget(textView);
            // The load is asynchronous: the title shows at once, and the image is added when the
            // bitmap arrives.
            Picasso.get().load(uri).into(compoundDrawableTarget);
        }

            /*
             * The target is kept in a member variable so that it stays
             * referenced until Picasso has finished loading.
             */
        private class CompoundDrawableTarget implements Target {
            private final TextView textView;

            public CompoundDrawableTarget(TextView textView) {
                this.textView = textView;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Wrapping the bitmap with this view's resources lets the drawable be sized for
                // the screen density; intrinsic bounds then place it on the left of the title at
                // that size.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                textView.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            /**
             * If loading fails, nothing is set and the title stays without an icon.
             */
            @Override public void onBitmapFailed(Exception exception, Drawable errorDrawable) {}
        }
    }

    private static class CollectionImageButtonView extends FrameLayout {

        public CollectionImageButtonView(Context context, Collection collection) {
            super(context, null);

            LayoutInflater inflater = LayoutInflater.from(context);
            View containerView = inflater.inflate(R.layout.choose_colour_collection_image_button,
                    this, true);

            ImageView imageView = (ImageView)containerView.findViewById(R.id.image_view);

            // Scale the image view to a fixed height, keeping the image's aspect ratio
            int[] dimensions = LocalBitmapLoader.getBitmapDimensionsFromAssets(getContext(),
                    collection.getImagePath());
            int targetImageHeight = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.choose_colour_collection_image_height);
            // The width follows the asset's aspect ratio at a fixed height; dimensions[0] is the
            // width and dimensions[1] the height. For example, a 400 by 200 asset with a 100 px
            // target height gives a scale of 0.5 and a width of 200.
            float imageScale = (float)targetImageHeight / dimensions[1];
            int targetImageWidth = Math.round(dimensions[0] * imageScale);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = targetImageWidth;
            params.height = targetImageHeight;
            imageView.setLayoutParams(params);

            Uri uri = LocalBitmapLoader.getUriForBitmapFromAssets(getContext(),
                    collection.getImagePath());
            // The view's size is fixed above, so the masked image arriving later does not change
            // the layout.
            Picasso.get()
                    .load(uri)
                    .transform(new BitmapMasker(context))
                    .into(imageView);
        }
    }

}
