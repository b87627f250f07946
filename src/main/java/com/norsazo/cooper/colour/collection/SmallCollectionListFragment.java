/*
 * Lists the sub-collections of one named collection and moves into whichever one is tapped.
 * onCreate resolves the collection from the arguments, and onViewCreated binds an adapter over its
 * sub-collections. A tap builds the next screen with SmallCollections.fragmentForCollection. If
 * this screen is picking a colour, it passes that mode on to the next screen. A colour id handed
 * to receivedPickedColourId is forwarded to this screen's own caller. Each row is drawn either as
 * an optional icon with the localized name or as a masked image alone.
 */
package com.norsazo.cooper.colour.collection;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.collection.Collection;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.BitmapMasker;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class SmallCollectionListFragment extends BaseListFragment implements ColourPicking.ColourPickingReceiver {

    /**
     * Same key string as SmallCollectionFragment, so one name can start either screen.
     */
    private static final String ARG_COLLECTION_NAME = "com.azkonobel.cooper.COLLECTION_NAME";

    @Inject CollectionsRepository collectionsRepo;
    @Inject DataLocalization dataLocalization;

    private SmallCollectionListAdapter listAdapter;
    private Collection collection;

    @Override
    public String getTitle() {
        return dataLocalization.localizedValue(collection.getName(), R.array.keyvalue_collectionNames);
    }

    @Override
    public String getAnalyticsName() {
        return "CollectionList";
    }

    public static SmallCollectionListFragment newInstance(String collectionName) {
        SmallCollectionListFragment fragment = new SmallCollectionListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLLECTION_NAME, collectionName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String collectionName = Preconditions.checkNotNull(args.getString(ARG_COLLECTION_NAME),
                    "Collection name passed in via SmallCollectionListFragment arguments must not be null");
            // collectionsRepo must already be injected when this line runs.
            collection = collectionsRepo.findCollectionWithName(collectionName);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built in onViewCreated, so every new view gets a fresh adapter over the
        // current sub-collection list.
        listAdapter = new SmallCollectionListAdapter(getActivity(), collection.getSubCollections(), dataLocalization);
        setListAdapter(listAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Only Collection items lead anywhere; any other object, or null, is ignored.
        Object item = l.getItemAtPosition(position);
        if (item instanceof Collection) {
            Collection collection = (Collection) item;
            Fragment fragment = SmallCollections.fragmentForCollection(collection);
            if (ColourPicking.shouldProvideColourResult(this)) {
                // Marks the child as picking too, so a colour chosen deeper down can travel back
                // up through this fragment.
                ColourPicking.setFragmentShouldProvideColourResult(fragment);
            }
            listener.transitionToFragment(fragment);
        }
    }

    @Override
    public void receivedPickedColourId(int colourId) {
        // Passes a picked id on to whoever asked this screen for a colour.
        ColourPicking.onFragmentFinishedWithColourId(this, colourId);
    }

    /**
     * Rows are inflated in getView, so the layout id 0 handed to ArrayAdapter is never used for
     * them.
     */
    private static class SmallCollectionListAdapter extends ArrayAdapter<Collection> {

        private final DataLocalization dataLocalization;

        public SmallCollectionListAdapter(Context context, List<Collection> content, DataLocalization dataLocalization) {
            super(context, 0, content);
            this.dataLocalization = dataLocalization;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Collection collection = getItem(position);

            // Rows are recycled. For that reason each branch below sets the visibility of all
            // three views, since a reused row may still show another style's views.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_collection_item, parent, false);
            }

            Uri imageUri = LocalBitmapLoader.getUriForBitmapFromAssets(getContext(), collection.getImagePath());
            ImageView collectionIcon = (ImageView) convertView.findViewById(R.id.collectionIcon);
            ImageView collectionImage = (ImageView) convertView.findViewById(R.id.collectionImage);
            TextView collectionName = (TextView) convertView.findViewById(R.id.collectionName);

            switch (collection.getDisplayStyle()) {
                case ICON:
                    // An empty image path hides the icon, leaving only the name.
                    if (collection.getImagePath().length() > 0) {
                        collectionIcon.setVisibility(View.VISIBLE);
                        Picasso.get().load(imageUri).into(collectionIcon);
                    } else {
                        collectionIcon.setVisibility(View.GONE);
                    }
                    collectionImage.setVisibility(View.GONE);
                    collectionName.setVisibility(View.VISIBLE);

                    collectionName.setText(dataLocalization.localizedValue(collection.getName(), R.array.keyvalue_collectionNames));
                    break;
                // Every style except ICON shows just the image, masked by BitmapMasker before
                // display; the name stays hidden.
                default:
                    collectionIcon.setVisibility(View.GONE);
                    collectionImage.setVisibility(View.VISIBLE);
                    collectionName.setVisibility(View.GONE);

                    Picasso.get().load(imageUri).transform(new BitmapMasker(getContext())).into(collectionImage);
                    break;
            }

            return convertView;
        }
    }
}
