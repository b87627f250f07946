/*
 * Holds one colour-availability entry per product code, filled either by put or by read, and
 * written back by write. read turns each JSON object into an Entry through availabilityNamed, and
 * write emits the stored entries in the order they were first added. A repeated product code
 * replaces the earlier entry but keeps the earlier position.
 */
package com.norsazo.product;

import com.norsazo.base.JsonStrings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static com.google.common.base.MoreObjects.toStringHelper;

/**
 * How each product can be coloured, from the ProductAvailabilityGroups section: the kind of colour
 * choice, the availability groups whose colours the product comes in, and for a COLLECTION product
 * the colour collection to choose from.
 * <p>
 * In JSON it is an array of {"ProductCode", "ColourAvailability": "NONE", "HIGH", "LOW" or
 * "COLLECTION", "AvailabilityGroups": ["...", ...], "CollectionName"}. An unknown availability
 * counts as NONE.
 */
public class ProductAvailability {
    /**
     * Holds normalised values: a null availability becomes NONE and null groups become an empty
     * set. The groups are copied into an immutable set, so later changes to the caller's set do
     * not reach the entry. collectionName may be null.
     */
    public static class Entry {
        public final ProductRepository.ProductColourAvailability colourAvailability;
        public final Set<String> availabilityGroups;
        public final String collectionName;

        public Entry(ProductRepository.ProductColourAvailability colourAvailability, Set<String> availabilityGroups, String collectionName) {
            this.colourAvailability = colourAvailability == null ? ProductRepository.ProductColourAvailability.NONE : colourAvailability;
            this.availabilityGroups = availabilityGroups == null ? ImmutableSet.<String>of() : ImmutableSet.copyOf(availabilityGroups);
            this.collectionName = collectionName;
        }

        @Override
        public String toString() {
            return toStringHelper(this)
                    .add("colourAvailability", colourAvailability)
                    .add("availabilityGroups", availabilityGroups)
                    .add("collectionName", collectionName)
                    .toString();
        }
    }

    /**
     * Keyed by product code and kept in insertion order. put with a code already present replaces
     * the value but keeps the original position.
     */
    private final Map<String, Entry> entries = Maps.newLinkedHashMap();

    public void put(String productCode, Entry entry) {
        entries.put(productCode, entry);
    }

    /**
     * Null for a product the section does not name.
     */
    public Entry get(String productCode) {
        return entries.get(productCode);
    }

    public static ProductAvailability read(JsonReader reader) throws IOException {
        ProductAvailability result = new ProductAvailability();
        reader.beginArray();
        while (reader.hasNext()) {
            String productCode = null;
            String availability = null;
            Set<String> groups = new LinkedHashSet<>();
            String collectionName = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                // A null value leaves the field at its default. For example, "CollectionName":
                // null stays null and "AvailabilityGroups": null stays an empty set.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }
                switch (key) {
                    case "ProductCode" -> productCode = reader.nextString();
                    case "ColourAvailability" -> availability = reader.nextString();
                    // groups is a LinkedHashSet, so a group listed twice is kept once, at its
                    // first position.
                    case "AvailabilityGroups" -> JsonStrings.readStrings(reader, groups);
                    case "CollectionName" -> collectionName = reader.nextString();
                    default -> reader.skipValue();
                }
            }
            reader.endObject();
            // An object without a ProductCode has no key to store under and is dropped silently.
            if (productCode != null) {
                result.put(productCode, new Entry(availabilityNamed(availability), groups, collectionName));
            }
        }
        reader.endArray();
        return result;
    }

    /**
     * Matches enum names ignoring case, so "low" gives LOW. A null or unknown name such as
     * "MEDIUM" matches nothing, because equalsIgnoreCase(null) is false, and falls through to
     * NONE.
     */
    private static ProductRepository.ProductColourAvailability availabilityNamed(String name) {
        for (ProductRepository.ProductColourAvailability availability : ProductRepository.ProductColourAvailability.values()) {
            if (availability.name().equalsIgnoreCase(name)) {
                return availability;
            }
        }
        return ProductRepository.ProductColourAvailability.NONE;
    }

    public void write(JsonWriter writer) throws IOException {
        writer.beginArray();
        for (Map.Entry<String, Entry> entry : entries.entrySet()) {
            writer.beginObject();
            writer.name("ProductCode").value(entry.getKey());
            // Writes the upper-case enum name, including NONE, so that availabilityNamed maps it
            // back to the same value when read.
            writer.name("ColourAvailability").value(entry.getValue().colourAvailability.name());
            writer.name("AvailabilityGroups");
            JsonStrings.writeStrings(writer, entry.getValue().availabilityGroups);
            // A null collection name is left out, and reading the output back yields null again,
            // so the round trip keeps the entry unchanged.
            if (entry.getValue().collectionName != null) {
                writer.name("CollectionName").value(entry.getValue().collectionName);
            }
            writer.endObject();
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        return toStringHelper(this).add("entries", entries).toString();
    }
}
