/*
 * Models a colour scheme as a name, a category, a type and a grid of colour ids, and reads the
 * schemes section into a map from base colour id to schemes. The constructor copies each row into
 * an immutable list, so a scheme cannot change after it is built; getCoordinatingColourIdsByRow
 * flattens the grid into a new list on each call. ColourSchemeParser streams the JSON with a
 * JsonReader, building each scheme with readScheme and merging entries that share a base colour
 * id.
 */
package com.norsazo.colour;

import com.norsazo.saveditems.Saveable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static com.google.common.base.MoreObjects.toStringHelper;

/**
 * A set of coordinating colours for a base colour. Its colours are held as rows (hand-picked
 * schemes) or stripes (stripe cards); both are one list of colour ids per row.
 */
public class ColourScheme implements Saveable {
    public enum SchemeType {
        HAND_PICKED,
        STRIPE_CARD
    }

    private final String name;
    private final String schemeCategory;
    private final SchemeType schemeType;
    private final List<List<Integer>> colourIdRows;

    /**
     * A null row list or a null id inside a row throws, since the loop and ImmutableList.copyOf
     * reject them; the parser passes neither.
     */
    public ColourScheme(String name, String schemeCategory, SchemeType schemeType, List<List<Integer>> colourIdRows) {
        this.name = name;
        this.schemeCategory = schemeCategory;
        this.schemeType = schemeType;
        ImmutableList.Builder<List<Integer>> rows = ImmutableList.builder();
        for (List<Integer> row : colourIdRows) {
            rows.add(ImmutableList.copyOf(row));
        }
        this.colourIdRows = rows.build();
    }

    public String getName() {
        return name;
    }

    public String getSchemeCategory() {
        return schemeCategory;
    }

    public SchemeType getSchemeType() {
        return schemeType;
    }

    /**
     * All colour ids, row after row.
     */
    public List<Integer> getCoordinatingColourIdsByRow() {
        // Rows [[1, 2], [3]] give [1, 2, 3]; the row breaks are lost, so two schemes holding the
        // same ids split differently flatten to the same list.
        List<Integer> result = Lists.newArrayList();
        for (List<Integer> row : colourIdRows) {
            result.addAll(row);
        }
        return result;
    }

    public List<List<Integer>> getCoordinatingColourIdsByStripe() {
        // Returns the stored immutable grid, so callers cannot change the scheme through it.
        return colourIdRows;
    }

    @Override
    public String toString() {
        return toStringHelper(this)
                .add("name", name)
                .add("schemeCategory", schemeCategory)
                .add("schemeType", schemeType)
                .add("colourIdRows", colourIdRows)
                .toString();
    }

    /**
     * Reads the colour schemes section: an array of {"ColourId": id, "Schemes": [scheme, ...]},
     * each scheme {"Name", "Category", "Type": "HAND_PICKED" or "STRIPE_CARD", "Colours": [[id,
     * ...], ...]}. Schemes of an unknown type are skipped.
     */
    public static class ColourSchemeParser {
        /**
         * The reader must be positioned at the start of the array, and the method consumes it
         * through its closing bracket.
         */
        public Map<Integer, List<ColourScheme>> readColourSchemeMap(JsonReader reader) throws IOException {
            Map<Integer, List<ColourScheme>> result = Maps.newLinkedHashMap();
            reader.beginArray();
            while (reader.hasNext()) {
                Integer colourId = null;
                List<ColourScheme> schemes = Lists.newArrayList();
                reader.beginObject();
                while (reader.hasNext()) {
                    // Keys other than ColourId and Schemes are skipped, so extra fields in an
                    // entry are ignored.
                    switch (reader.nextName()) {
                        case "ColourId" -> colourId = reader.nextInt();
                        case "Schemes" -> {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                ColourScheme scheme = readScheme(reader);
                                if (scheme != null) {
                                    schemes.add(scheme);
                                }
                            }
                            reader.endArray();
                        }
                        default -> reader.skipValue();
                    }
                }
                reader.endObject();
                // An entry without a ColourId is dropped with its schemes; a second entry for the
                // same id appends to the first one's list, so entries for id 7 with schemes [A]
                // then [B] give 7 mapped to [A, B].
                if (colourId != null) {
                    List<ColourScheme> existing = result.get(colourId);
                    if (existing == null) {
                        // The list stored here is the working ArrayList, so later entries for the
                        // same id can be appended to it.
                        result.put(colourId, schemes);
                    } else {
                        existing.addAll(schemes);
                    }
                }
            }
            reader.endArray();
            return result;
        }

        private ColourScheme readScheme(JsonReader reader) throws IOException {
            String name = "";
            String category = "";
            // Type stays null when the key is absent, and such a scheme is dropped below.
            String type = null;
            List<List<Integer>> rows = Lists.newArrayList();
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "Name" -> name = reader.nextString();
                    case "Category" -> category = reader.nextString();
                    case "Type" -> type = reader.nextString();
                    case "Colours" -> {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            List<Integer> row = Lists.newArrayList();
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // Each id must be a JSON number within int range or nextInt
                                // throws, ending the whole read.
                                row.add(reader.nextInt());
                            }
                            reader.endArray();
                            rows.add(row);
                        }
                        reader.endArray();
                    }
                    default -> reader.skipValue();
                }
            }
            reader.endObject();
            SchemeType schemeType;
            try {
                // valueOf needs the exact upper-case enum name; "hand_picked" or any unknown name
                // throws and is caught, so the scheme is dropped instead of failing the read.
                schemeType = type == null ? null : SchemeType.valueOf(type);
            } catch (IllegalArgumentException e) {
                schemeType = null;
            }
            // A scheme with no rows is dropped too; a scheme whose rows are all empty arrays
            // passes, since only the outer list is checked.
            if (schemeType == null || rows.isEmpty()) {
                return null;
            }
            return new ColourScheme(name, category, schemeType, rows);
        }
    }
}
