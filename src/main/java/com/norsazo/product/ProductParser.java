package com.norsazo.product;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Reads the Products section of the data feed.
 */
public abstract class ProductParser {
    public abstract List<Product> readProductsArray(JsonReader reader) throws IOException;

    /**
     * One line per benefit, each starting with a bullet, in the given order.
     */
    protected String createBenefitsString(Collection<String> benefits) {
        StringBuilder result = new StringBuilder();
        for (String benefit : benefits) {
            if (benefit.trim().length() == 0) {
                continue;
            }
            if (result.length() > 0) {
                result.append('\n');
            }
            result.append("\u2022 ").append(benefit.trim());
        }
        return result.toString();
    }
}
