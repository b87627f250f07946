package com.norsazo.cooper.infrastructure;

import com.norsazo.product.ProductAvailability;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads the ProductAvailabilityGroups section, in the format of
 * {@link ProductAvailability#read(JsonReader)}.
 */
public class ProductAvailabilityParser {
    public ProductAvailability readProductAvailability(JsonReader reader) throws IOException {
        return ProductAvailability.read(reader);
    }
}
