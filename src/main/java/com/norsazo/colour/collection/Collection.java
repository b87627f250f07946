/*
 * Maps one colour-collection entry, read from JSON through Gson's serialized field names, into a
 * tree node that is either a parent holding sub-collections or a leaf holding a colour
 * arrangement. getType decides which by looking only at the sub-collection list. The getters also
 * turn raw JSON strings into typed values: getDisplayStyle gives an enum and getIconColourRGB
 * gives a three-element RGB array.
 */
package com.norsazo.colour.collection;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A category of colours.
 */
public class Collection {

    public enum CollectionType {
        PARENT,
        LEAF
    }

    public enum CollectionDisplayStyle {
        IMAGE,
        ICON,
        COLOUR
    }

    /**
     * Both name and sub-collections are null here, so getType reports LEAF, and getSubCollections
     * throws NullPointerException because Collections.unmodifiableList rejects null.
     */
    public static final Collection NONE = new Collection(null, null);

    /**
     * The JSON keys differ from the field names, so renaming a field is safe but changing a
     * SerializedName value breaks parsing of existing data.
     */
    @SerializedName("collectionName")
    private String name;

    @SerializedName("collectionImage")
    private String imagePath;

    @SerializedName("displayStyle")
    private String displayStyle;

    @SerializedName("iconColour")
    private String iconColour;

    @SerializedName("subcollections")
    private List<Collection> subCollections;

    @SerializedName("colourArrangement")
    private ColourArrangement colourArrangement;

    public Collection(String name, List<Collection> subCollections) {
        this.name = name;
        this.subCollections = subCollections;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public CollectionDisplayStyle getDisplayStyle() {
        // A missing value defaults to IMAGE, and all matches ignore case, so "Icon" and "ICON"
        // both give ICON.
        if (displayStyle == null || displayStyle.equalsIgnoreCase("image")) {
            return CollectionDisplayStyle.IMAGE;
        }
        else if (displayStyle.equalsIgnoreCase("icon")) {
            return CollectionDisplayStyle.ICON;
        }
        else if (displayStyle.equalsIgnoreCase("colour")) {
            return CollectionDisplayStyle.COLOUR;
        }

        // Any other string, such as "grid", fails here instead of falling back to a default.
        throw new AssertionError("Unrecognised collection display type: " + displayStyle);
    }

    public int[] getIconColourRGB() {
        // Defaults to white whenever iconColour is absent or does not match the pattern.
        int[] rgb = {255, 255, 255};
        if (iconColour != null) {
            // The whole string must match, so "rgb( 10, 20 ,30)" gives {10, 20, 30}, while
            // "#ffffff" leaves white. The digits are not range-checked, so "rgb(300,0,0)" yields
            // 300, and a run of digits too long for an int makes parseInt throw.
            Pattern pattern = Pattern.compile("rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)");
            Matcher matcher = pattern.matcher(iconColour);
            if (matcher.matches()) {
                rgb[0] = Integer.parseInt(matcher.group(1));
                rgb[1] = Integer.parseInt(matcher.group(2));
                rgb[2] = Integer.parseInt(matcher.group(3));
            }
        }

        return rgb;
    }

    /**
     * Returns the subcollections of this collection. Note this should never be used when this is
     * a leaf collection.
     * @return an unmodifiable list of sub-collections.
     */
    public List<Collection> getSubCollections() {
        // Returns a read-only view over the same list, not a copy, and throws NullPointerException
        // when no sub-collections were set.
        return Collections.unmodifiableList(subCollections);
    }

    public ColourArrangement getColourArrangement() {
        return colourArrangement;
    }

    /**
     * Returns whether this collection has sub-collections or is a leaf.
     * @return one of the collection type constants.
     */
    public CollectionType getType() {
        // A non-null but empty list still counts as a leaf.
        if (subCollections != null && subCollections.size() > 0) {
            return CollectionType.PARENT;
        }

        return CollectionType.LEAF;
    }
}
