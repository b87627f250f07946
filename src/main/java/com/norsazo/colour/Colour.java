/*
 * Holds one paint colour as fixed values: an id, a code, a name, red, green and blue channels, an
 * optional palette id, and lists of mood filters and availability groups. The constructor turns a
 * null code or name into an empty string and copies both collections into immutable ones, so no
 * getter returns null except getPaletteId. Equality and hash code use the id alone.
 */
package com.norsazo.colour;

import com.norsazo.saveditems.Saveable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

import static com.google.common.base.MoreObjects.toStringHelper;

/**
 * A paint colour from the colour feed. Colours are compared by id.
 */
public class Colour implements Saveable {
    /**
     * Stands for "no colour". Lookups that find nothing return this instance, so callers compare
     * it by identity.
     */
    public static final Colour NONE = new Colour(-1, "", "", 255, 255, 255, null, null, null);

    /**
     * A colour that is not in the repository, such as one taken from a photo.
     */
    public static final Colour CUSTOM = new Colour(-2, "", "", 255, 255, 255, null, null, null);

    private final int id;
    private final String code;
    private final String name;
    private final int red;
    private final int green;
    private final int blue;
    private final String paletteId;
    private final List<String> moodFilters;
    private final Set<String> availabilityGroups;

    /**
     * Channels are stored as given, with no range check; ColourDataRepository divides them by 255
     * when converting to Lab.
     */
    public Colour(int id, String code, String name, int red, int green, int blue, String paletteId,
            List<String> moodFilters, Set<String> availabilityGroups) {
        this.id = id;
        this.code = code == null ? "" : code;
        this.name = name == null ? "" : name;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.paletteId = paletteId;
        // Copying here means later changes to the caller's collections do not reach the colour; an
        // availability group given twice is kept once.
        this.moodFilters = moodFilters == null ? ImmutableList.<String>of() : ImmutableList.copyOf(moodFilters);
        this.availabilityGroups = availabilityGroups == null ? ImmutableSet.<String>of() : ImmutableSet.copyOf(availabilityGroups);
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    /**
     * Returns a new array on each call, so a caller may change it without touching the colour.
     */
    public int[] getRgb() {
        return new int[]{red, green, blue};
    }

    /**
     * Null when the colour belongs to no palette.
     */
    public String getPaletteId() {
        return paletteId;
    }

    public List<String> getMoodFilters() {
        return moodFilters;
    }

    public Set<String> getAvailabilityGroups() {
        return availabilityGroups;
    }

    @Override
    public boolean equals(Object o) {
        // Two colours with the same id are equal even when their names or channels differ; NONE
        // and CUSTOM differ from each other only because their ids, -1 and -2, differ.
        return o instanceof Colour && ((Colour) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return toStringHelper(this)
                .add("id", id)
                .add("code", code)
                .add("name", name)
                .toString();
    }
}
