package com.norsazo.cooper.infrastructure;

import com.norsazo.product.CategoryEntry;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads a category tree: the ProductCategories, ProductFilters and SurfaceWizard sections, in the
 * format of {@link CategoryEntry#read(JsonReader)}.
 */
public class ProductCategoryParser {
    public CategoryEntry readProductCategories(JsonReader reader) throws IOException {
        return CategoryEntry.read(reader);
    }
}
