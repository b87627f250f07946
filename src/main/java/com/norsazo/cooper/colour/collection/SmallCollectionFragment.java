/*
 * Shows one collection as a grid of colour chips and images. onCreate first injects the
 * repositories, then turns the collection name from the arguments into a Collection. onViewCreated
 * reads that collection, so it must run after onCreate. It fills the grid with one chip per cell
 * that holds a real colour, then adds each graphic over the cells it spans. A chip tap either
 * returns the colour to a caller that is picking one, saving it as recent first, or opens that
 * colour's detail screen.
 */
package com.norsazo.cooper.colour.collection;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.collection.Collection;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.colour.collection.ColourArrangement;
import com.norsazo.colour.collection.Graphic;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.ColourPicking;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.infrastructure.LocalBitmapLoader;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.views.CollectionLayoutView;
import com.norsazo.cooper.views.PaintColourView;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * A fragment showing a single collection's colour chips and graphics laid out in a grid.
 */
public class SmallCollectionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Key for the collection name in the fragment arguments; SmallCollectionListFragment uses the
     * same string.
     */
    private static final String ARG_COLLECTION_NAME = "com.azkonobel.cooper.COLLECTION_NAME";

    @Inject CollectionsRepository collectionsRepo;
    @Inject ColourDataRepository colourRepo;
    @Inject DataLocalization dataLocalization;
    @Inject SavedItemsRepository savedItemsRepository;

    /**
     * Set only in onCreate, and only when arguments exist; getTitle and onViewCreated read it
     * afterwards.
     */
    private Collection collection;

    @Override
    public String getTitle() {
        // The collection's stored name is a key into a localized key/value array, so the title
        // follows the device language.
        return dataLocalization.localizedValue(collection.getName(), R.array.keyvalue_collectionNames);
    }

    @Override
    public String getAnalyticsName() {
        return "CollectionDetail";
    }

    /**
     * The name goes into the arguments Bundle rather than a field, because Android restores a
     * fragment's arguments when it recreates the fragment.
     */
    public static SmallCollectionFragment newInstance(String collectionName) {
        SmallCollectionFragment fragment = new SmallCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLLECTION_NAME, collectionName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the lookup below, which uses collectionsRepo.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // A Bundle without the name fails here with a NullPointerException carrying this
            // message.
            String collectionName = Preconditions.checkNotNull(args.getString(ARG_COLLECTION_NAME),
                    "Collection name passed in via SmallCollectionFragment arguments must not be null");
            collection = collectionsRepo.findCollectionWithName(collectionName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CollectionLayoutView layout = view.findViewById(R.id.collectionLayout);
        ColourArrangement arrangement = collection.getColourArrangement();

        final int rows = arrangement.getRows();
        final int columns = arrangement.getColumns();
        // The grid is sized before any child is added, because every child's LayoutParams name a
        // cell inside these bounds.
        layout.setDimensions(rows, columns);

        // The dimensions come back as float pixels and are rounded to whole pixels. Each child
        // gets the margin on both sides, so two neighbouring chips sit two margins apart.
        int marginX = Math.round(getResources().getDimension(R.dimen.small_collection_chip_margin_x));
        int marginY = Math.round(getResources().getDimension(R.dimen.small_collection_chip_margin_y));

        // Colours
        for (int row=0; row < rows; row++) {
            for (int col=0; col < columns; col++) {
                int colourId = arrangement.getColourId(row, col);
                Colour colour = colourRepo.getColourWithId(colourId);
                // Cells whose id resolves to Colour.NONE stay empty and get no chip.
                if (colour != Colour.NONE) {
                    PaintColourView chip = new PaintColourView(getActivity(), null);
                    chip.setSize(PaintColourView.ChipSize.SMALL);
                    chip.setColour(dataLocalization, colour);
                    // One listener serves every chip, and onClick tells them apart by the colour
                    // each chip holds.
                    chip.setOnClickListener(this);

                    // A chip fills exactly one cell: one row and one column at (row, col).
                    CollectionLayoutView.LayoutParams params = new CollectionLayoutView.LayoutParams(row, col, 1, 1);
                    params.setMargins(marginX, marginY, marginX, marginY);

                    layout.addView(chip, params);
                }
            }
        }

        // Graphics
        for (Graphic graphic : arrangement.getGraphics()) {
            int row = graphic.getRow();
            int col = graphic.getColumn();
            int width = graphic.getWidth();
            int height = graphic.getHeight();
            // The asset path becomes a Uri so that Picasso can load it like any other image
            // source.
            Uri imageUri = LocalBitmapLoader.getUriForBitmapFromAssets(getActivity(), graphic.getImagePath());

            ImageView imageView = new ImageView(getActivity());
            // CENTER_CROP fills the whole span and crops whatever overflows, so the image keeps
            // its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso loads asynchronously, so the view is laid out first and the picture appears
            // when loading finishes.
            Picasso.get().load(imageUri).into(imageView);

            // Here the third argument is the row span (height) and the fourth the column span
            // (width). A graphic at row 0, column 2 with width 2 and height 3 covers rows 0–2 and
            // columns 2–3.
            CollectionLayoutView.LayoutParams params = new CollectionLayoutView.LayoutParams(row, col, height, width);
            params.setMargins(marginX, marginY, marginX, marginY);

            layout.addView(imageView, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Only chips have this listener, and the check ignores any other view.
        if (v instanceof PaintColourView) {
            Colour selectedColour = ((PaintColourView) v).getColour();

            // In picking mode the colour is recorded as recent before the result goes back, so it
            // is saved even if the result call ends this screen.
            if (ColourPicking.shouldProvideColourResult(this)) {
                savedItemsRepository.saveRecentColour(selectedColour);
                ColourPicking.onFragmentFinishedWithColourId(this, selectedColour.getId());
            } else {
                ColourDetailFragment fragment = ColourDetailFragment.newInstance(selectedColour.getId());
                listener.transitionToFragment(fragment);
            }
        }
    }
}
