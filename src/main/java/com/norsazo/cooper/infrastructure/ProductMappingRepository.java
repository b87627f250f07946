package com.norsazo.cooper.infrastructure;

import android.util.Log;

import com.norsazo.base.JsonFileAccess;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

/**
 * Maps the painting system ids of the surface wizard to product codes, from the bundled table
 * data/product_mapping.json: {"<painting system id>": "<product code>", ...}.
 */
public class ProductMappingRepository {
    private static final String TAG = ProductMappingRepository.class.getSimpleName();
    static final String MAPPING_ASSET = "data/product_mapping.json";

    private final JsonFileAccess fileAccess;
    private Map<String, String> mapping;

    public ProductMappingRepository(JsonFileAccess fileAccess) {
        this.fileAccess = fileAccess;
    }

    /**
     * The product code for the painting system, or null when the table has none.
     */
    public String getProductIdForPaintingSystemId(String paintingSystemId) {
        return mapping().get(paintingSystemId);
    }

    private synchronized Map<String, String> mapping() {
        if (mapping == null) {
            try {
                Map<String, String> read = fileAccess.readAsset(MAPPING_ASSET, new TypeToken<Map<String, String>>() {
                }.getType());
                mapping = read == null ? ImmutableMap.<String, String>of() : ImmutableMap.copyOf(read);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Unable to read the product mapping table.", e);
                mapping = ImmutableMap.of();
            }
        }
        return mapping;
    }
}
