package com.norsazo.cooper.colour.collection;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.collection.Collection;

/**
 * Chooses the screen for a collection: a list of its sub-collections, or the chip grid of a leaf.
 */
public class SmallCollections {

    private SmallCollections() {
    }

    public static Fragment fragmentForCollection(Collection collection) {
        switch (collection.getType()) {
            case PARENT:
                return SmallCollectionListFragment.newInstance(collection.getName());
            default:
                return SmallCollectionFragment.newInstance(collection.getName());
        }
    }
}
