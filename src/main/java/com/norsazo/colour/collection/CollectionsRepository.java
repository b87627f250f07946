package com.norsazo.colour.collection;

import android.util.Log;

import com.norsazo.base.JsonFileAccess;
import com.google.common.collect.ImmutableList;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The colour collections bundled in the assets: a tree of collections whose leaves arrange
 * colours.
 */
@Singleton
public class CollectionsRepository {
    private static final String TAG = CollectionsRepository.class.getSimpleName();

    static final String COLLECTIONS_ASSET = "data/collections.json";

    private final JsonFileAccess json;
    private List<Collection> collections;

    @Inject
    public CollectionsRepository(JsonFileAccess json) {
        this.json = json;
    }

    /**
     * The top-level collections. Empty when the collections file is missing or unreadable.
     */
    public synchronized List<Collection> getCollections() {
        if (collections == null) {
            List<Collection> read = null;
            try {
                read = json.readAsset(COLLECTIONS_ASSET, new TypeToken<List<Collection>>() {
                }.getType());
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "No colour collections read from " + COLLECTIONS_ASSET, e);
            }
            collections = read == null ? ImmutableList.<Collection>of() : ImmutableList.copyOf(read);
        }
        return collections;
    }

    /**
     * Searches the whole tree, depth first. Collection.NONE when no collection has the name.
     */
    public Collection findCollectionWithName(String name) {
        Collection found = find(getCollections(), name);
        return found == null ? Collection.NONE : found;
    }

    private static Collection find(List<Collection> collections, String name) {
        for (Collection collection : collections) {
            if (name != null && name.equals(collection.getName())) {
                return collection;
            }
            if (collection.getType() == Collection.CollectionType.PARENT) {
                Collection found = find(collection.getSubCollections(), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
