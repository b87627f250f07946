/*
 * Keeps the colour list and the colour schemes in two JSON files and serves lookups on them. Each
 * set is loaded lazily with double-checked locking on a volatile field: the first caller of
 * colours() or schemes() reads the file, and a missing or unreadable file yields an empty set.
 * Colours are wrapped in an index by id, normalised code and normalised name that is built once;
 * schemes are held as an immutable map from base colour id to its schemes. updateColours and
 * updateColourSchemes write the new data through JsonFileAccess and then swap the in-memory set,
 * so readers see either the old set or the new one whole.
 */
package com.norsazo.colour;

import android.util.Log;

import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.JsonStrings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the colours and colour schemes of the data update. Both are kept in the app's files in the
 * format of their feed sections and read from there on first use.
 */
@Singleton
public class ColourDataRepository {
    private static final String TAG = ColourDataRepository.class.getSimpleName();

    static final String COLOURS_FILE = "colours.json";
    static final String COLOUR_SCHEMES_FILE = "colour_schemes.json";

    private final JsonFileAccess json;
    private final ColourScheme.ColourSchemeParser schemeParser = new ColourScheme.ColourSchemeParser();

    /**
     * Null until first loaded or updated; volatile so an index published by one thread is seen
     * complete by others without locking.
     */
    private volatile Colours colours;
    private volatile Map<Integer, List<ColourScheme>> schemes;

    @Inject
    public ColourDataRepository(JsonFileAccess json) {
        this.json = json;
    }

    /**
     * The colours indexed for lookups. Replaced as a whole, never changed.
     */
    private static class Colours {
        final List<Colour> all;
        /**
         * A later colour with the same id, code or name replaces an earlier one in these maps,
         * while all keeps every colour.
         */
        final Map<Integer, Colour> byId = Maps.newHashMap();
        final Map<String, Colour> byCode = Maps.newHashMap();
        final Map<String, Colour> byName = Maps.newHashMap();

        Colours(List<Colour> colours) {
            all = ImmutableList.copyOf(colours);
            for (Colour colour : colours) {
                byId.put(colour.getId(), colour);
                byCode.put(normalise(colour.getCode()), colour);
                byName.put(normalise(colour.getName()), colour);
            }
        }
    }

    private static String normalise(String text) {
        // Trims, collapses each run of whitespace to one space and upper-cases with the root
        // locale, so " ab  12 " and "AB 12" give the same key; the root locale keeps case mapping
        // independent of the device language.
        return text.trim().replaceAll("\\s+", " ").toUpperCase(Locale.ROOT);
    }

    private Colours colours() {
        Colours result = colours;
        if (result == null) {
            // Checking again inside the lock stops two threads that both saw null from reading the
            // file twice.
            synchronized (this) {
                result = colours;
                if (result == null) {
                    // A failed load still stores an empty index, so the file is not tried again
                    // until updateColours replaces it.
                    result = new Colours(loadColours());
                    colours = result;
                }
            }
        }
        return result;
    }

    private List<Colour> loadColours() {
        if (json.fileExists(COLOURS_FILE)) {
            try (JsonReader reader = json.openFileReader(COLOURS_FILE)) {
                return readColoursArray(reader);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Unable to read stored colours.", e);
            }
        }
        return ImmutableList.of();
    }

    private Map<Integer, List<ColourScheme>> schemes() {
        Map<Integer, List<ColourScheme>> result = schemes;
        if (result == null) {
            synchronized (this) {
                result = schemes;
                if (result == null) {
                    // As with colours, a failed read stores an empty map and is not tried again.
                    result = loadColourSchemes();
                    schemes = result;
                }
            }
        }
        return result;
    }

    private Map<Integer, List<ColourScheme>> loadColourSchemes() {
        if (json.fileExists(COLOUR_SCHEMES_FILE)) {
            try (JsonReader reader = json.openFileReader(COLOUR_SCHEMES_FILE)) {
                return ImmutableMap.copyOf(schemeParser.readColourSchemeMap(reader));
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Unable to read stored colour schemes.", e);
            }
        }
        return ImmutableMap.of();
    }

    /**
     * Reads the stored schemes on a background thread, so the first scheme lookup need not wait.
     */
    public void startLoadingColourSchemes() {
        // The thread only warms the cache; a lookup that arrives first loads under the same lock,
        // or waits for this thread, so the file is read once either way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                schemes();
            }
        }, "ColourSchemeLoader").start();
    }

    public boolean isEmpty() {
        // Like every lookup here, this loads the colours file on first use and may block while it
        // does.
        return colours().all.isEmpty();
    }

    public List<Colour> getAllColours() {
        return colours().all;
    }

    /**
     * Colour.NONE when no colour has the id.
     */
    public Colour getColourWithId(int colourId) {
        Colour colour = colours().byId.get(colourId);
        return colour == null ? Colour.NONE : colour;
    }

    /**
     * Case and spacing of the code are ignored. Colour.NONE when no colour has the code.
     */
    public Colour getColourWithCode(String code) {
        // A null code returns NONE without loading the colours.
        Colour colour = code == null ? null : colours().byCode.get(normalise(code));
        return colour == null ? Colour.NONE : colour;
    }

    /**
     * Case and spacing of the name are ignored. Colour.NONE when no colour has the name.
     */
    public Colour getColourWithName(String name) {
        Colour colour = name == null ? null : colours().byName.get(normalise(name));
        return colour == null ? Colour.NONE : colour;
    }

    /**
     * In the order of the ids; ids of no colour are left out.
     */
    public List<Colour> getColoursWithIds(List<Integer> colourIds) {
        List<Colour> result = Lists.newArrayList();
        for (Integer colourId : colourIds) {
            Colour colour = colours().byId.get(colourId);
            if (colour != null) {
                result.add(colour);
            }
        }
        return result;
    }

    /**
     * An empty list gives true, since no id is missing.
     */
    public boolean hasColoursWithIds(List<Integer> colourIds) {
        Map<Integer, Colour> byId = colours().byId;
        for (Integer colourId : colourIds) {
            if (!byId.containsKey(colourId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mood filters of all colours in the order they first appear. Never empty: without any it
     * holds the empty name, which stands for the unfiltered palette.
     */
    public List<String> getMoodFilterNames() {
        // A LinkedHashSet drops repeats but keeps first-seen order: colours with filters [warm,
        // calm] then [calm, bold] give warm, calm, bold.
        Set<String> names = new LinkedHashSet<>();
        for (Colour colour : colours().all) {
            names.addAll(colour.getMoodFilters());
        }
        if (names.isEmpty()) {
            return ImmutableList.of("");
        }
        return ImmutableList.copyOf(names);
    }

    /**
     * The given palette ids that any colour belongs to, in the given order.
     */
    public List<String> getPaletteIds(String[] paletteKeys) {
        // Collects each palette id once, so every key check below is a set lookup instead of a
        // scan of the colours.
        Set<String> known = Sets.newHashSet();
        for (Colour colour : colours().all) {
            if (colour.getPaletteId() != null) {
                known.add(colour.getPaletteId());
            }
        }
        List<String> result = Lists.newArrayList();
        for (String key : paletteKeys) {
            // Keys no colour uses and repeated keys are dropped: keys [p2, p9, p2] with palettes
            // p1 and p2 known give [p2].
            if (known.contains(key) && !result.contains(key)) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Palettes holding at least one colour of one of the availability groups, in the order the
     * palettes first appear among the colours.
     */
    public Set<String> getPaletteIdsContainingAvailabilityGroups(Set<String> availabilityGroups) {
        Set<String> result = new LinkedHashSet<>();
        for (Colour colour : getColoursInAvailabilityGroups(availabilityGroups)) {
            if (colour.getPaletteId() != null) {
                result.add(colour.getPaletteId());
            }
        }
        return result;
    }

    /**
     * Colours belonging to at least one of the availability groups, in colour order.
     */
    public List<Colour> getColoursInAvailabilityGroups(Set<String> availabilityGroups) {
        List<Colour> result = Lists.newArrayList();
        // A null or empty group set matches nothing, and the colours are not loaded in that case.
        if (availabilityGroups == null || availabilityGroups.isEmpty()) {
            return result;
        }
        for (Colour colour : colours().all) {
            // disjoint is false as soon as the two sets share one group.
            if (!Collections.disjoint(colour.getAvailabilityGroups(), availabilityGroups)) {
                result.add(colour);
            }
        }
        return result;
    }

    /**
     * The colours closest to the given red, green and blue, nearest first. Distance is measured
     * in CIE L*a*b* (CIE76).
     */
    public List<Colour> getNearestColours(int red, int green, int blue, int count) {
        // Each colour's Lab value is computed afresh on every call; the squared distance is enough
        // for ordering, since a square root would not change the order.
        final double[] target = lab(red, green, blue);
        final Map<Colour, Double> distances = Maps.newHashMap();
        for (Colour colour : colours().all) {
            double[] lab = lab(colour.getRed(), colour.getGreen(), colour.getBlue());
            double dl = lab[0] - target[0];
            double da = lab[1] - target[1];
            double db = lab[2] - target[2];
            // Squared CIE76 distance; for a white target (255, 255, 255), which is L 100 with a
            // and b near 0, a black colour at L 0 gets about 10000.
            distances.put(colour, dl * dl + da * da + db * db);
        }
        List<Colour> sorted = Lists.newArrayList(colours().all);
        Collections.sort(sorted, new Comparator<Colour>() {
            @Override
            public int compare(Colour a, Colour b) {
                // Collections.sort is stable, so colours at equal distance keep their list order.
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        // The count is clamped between 0 and the list size, so a negative count gives an empty
        // list and a count of 10 over 4 colours gives all 4.
        return ImmutableList.copyOf(sorted.subList(0, Math.min(Math.max(count, 0), sorted.size())));
    }

    private static double[] lab(int red, int green, int blue) {
        // The channels are linearised first, because the sRGB to XYZ matrix applies to linear
        // light.
        double r = linear(red);
        double g = linear(green);
        double b = linear(blue);
        // sRGB to XYZ, relative to the D65 white point.
        double x = (0.4124 * r + 0.3576 * g + 0.1805 * b) / 0.95047;
        // Y needs no division, since the D65 white has a Y of 1; X and Z are scaled by the white's
        // X and Z so that white lands near (1, 1, 1).
        double y = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        double z = (0.0193 * r + 0.1192 * g + 0.9505 * b) / 1.08883;
        double fx = labF(x);
        double fy = labF(y);
        double fz = labF(z);
        // L runs from 0 for black to 100 for white, and a and b are zero for neutral greys; for
        // example (128, 128, 128) gives L about 53.6 with a and b about 0.
        return new double[]{116 * fy - 16, 500 * (fx - fy), 200 * (fy - fz)};
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        // Values up to 0.04045 (channel 10 or below) use the straight segment of the sRGB curve
        // and higher ones the power curve; channel 255 gives 1.0.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double labF(double t) {
        // 216/24389 is the CIE epsilon (about 0.008856) and 24389/27 the kappa (about 903.3);
        // below the threshold the linear branch replaces the cube root, and the two meet at the
        // threshold.
        return t > 216.0 / 24389.0 ? Math.cbrt(t) : (24389.0 / 27.0 * t + 16) / 116;
    }

    /**
     * Schemes whose base is the colour; empty when there are none.
     */
    public List<ColourScheme> getSchemesForColourId(int colourId) {
        List<ColourScheme> result = schemes().get(colourId);
        return result == null ? ImmutableList.<ColourScheme>of() : result;
    }

    /**
     * The scheme whose colour ids, row by row, are exactly the given ids; null when there is none.
     */
    public ColourScheme getSchemeWithIds(List<Integer> colourIds) {
        // Null or empty ids return null before the schemes are loaded.
        if (colourIds == null || colourIds.isEmpty()) {
            return null;
        }
        // The first id is tried as the base colour id as a quick path; a scheme listed under a
        // different base is still found by the full scan below.
        List<ColourScheme> candidates = schemes().get(colourIds.get(0));
        if (candidates != null) {
            for (ColourScheme scheme : candidates) {
                if (scheme.getCoordinatingColourIdsByRow().equals(colourIds)) {
                    return scheme;
                }
            }
        }
        // Map order decides which scheme wins when several flatten to the same ids: feed order
        // after loading, or the order of the map given to updateColourSchemes.
        for (List<ColourScheme> list : schemes().values()) {
            for (ColourScheme scheme : list) {
                if (scheme.getCoordinatingColourIdsByRow().equals(colourIds)) {
                    return scheme;
                }
            }
        }
        return null;
    }

    /**
     * Reads the colours section: an array of {"Id", "Code", "Name", "Red", "Green", "Blue",
     * "Palette", "MoodFilters": [...], "AvailabilityGroups": [...]}. Colours without an id are
     * skipped.
     */
    public List<Colour> readColoursArray(JsonReader reader) throws IOException {
        List<Colour> result = Lists.newArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            Colour colour = readColour(reader);
            if (colour != null) {
                result.add(colour);
            }
        }
        reader.endArray();
        return result;
    }

    private Colour readColour(JsonReader reader) throws IOException {
        Integer id = null;
        String code = "";
        String name = "";
        int red = 0;
        int green = 0;
        int blue = 0;
        String palette = null;
        List<String> moodFilters = Lists.newArrayList();
        Set<String> availabilityGroups = new LinkedHashSet<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // A null value is skipped before the switch, so that field keeps its default, such as
            // an empty code or no palette, instead of nextString or nextInt failing on it.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (key) {
                // nextInt throws if the id is not a whole number within int range, which aborts
                // the whole read; loadColours then logs it and stores no colours.
                case "Id" -> id = reader.nextInt();
                case "Code" -> code = reader.nextString();
                case "Name" -> name = reader.nextString();
                case "Red" -> red = reader.nextInt();
                case "Green" -> green = reader.nextInt();
                case "Blue" -> blue = reader.nextInt();
                case "Palette" -> palette = reader.nextString();
                case "MoodFilters" -> JsonStrings.readStrings(reader, moodFilters);
                case "AvailabilityGroups" -> JsonStrings.readStrings(reader, availabilityGroups);
                // An unknown key is skipped along with its whole value, so extra fields do not
                // break reading.
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        // An object without an Id, or with a null Id, yields no colour, and readColoursArray drops
        // it.
        if (id == null) {
            return null;
        }
        return new Colour(id, code, name, red, green, blue, palette, moodFilters, availabilityGroups);
    }

    /**
     * Replaces all colours and stores them. A failed write is logged and the new colours are
     * still used until the app stops.
     */
    public void updateColours(final List<Colour> newColours) {
        try {
            json.writeFile(COLOURS_FILE, new JsonFileAccess.JsonWriting() {
                @Override
                public void write(JsonWriter writer) throws IOException {
                    writeColours(writer, newColours);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Unable to store colours.", e);
        }
        // The index is built from the list passed in, not from the file, and Colours copies it, so
        // later changes to newColours do not show.
        colours = new Colours(newColours);
    }

    /**
     * Replaces all colour schemes and stores them, like updateColours.
     */
    public void updateColourSchemes(final Map<Integer, List<ColourScheme>> newSchemes) {
        try {
            json.writeFile(COLOUR_SCHEMES_FILE, new JsonFileAccess.JsonWriting() {
                @Override
                public void write(JsonWriter writer) throws IOException {
                    writeSchemes(writer, newSchemes);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Unable to store colour schemes.", e);
        }
        synchronized (this) {
            // Unlike updateColours this assignment takes the lock, so it waits for any load in
            // progress in schemes() and then replaces its result.
            schemes = ImmutableMap.copyOf(newSchemes);
        }
    }

    private static void writeColours(JsonWriter writer, List<Colour> colours) throws IOException {
        writer.beginArray();
        for (Colour colour : colours) {
            writer.beginObject();
            writer.name("Id").value(colour.getId());
            writer.name("Code").value(colour.getCode());
            writer.name("Name").value(colour.getName());
            writer.name("Red").value(colour.getRed());
            writer.name("Green").value(colour.getGreen());
            writer.name("Blue").value(colour.getBlue());
            // Palette is left out when null, which reads back as null because readColour defaults
            // the palette to null.
            if (colour.getPaletteId() != null) {
                writer.name("Palette").value(colour.getPaletteId());
            }
            // Both collections are always written, possibly as empty arrays, and readColour reads
            // them back in the same order.
            writer.name("MoodFilters");
            JsonStrings.writeStrings(writer, colour.getMoodFilters());
            writer.name("AvailabilityGroups");
            JsonStrings.writeStrings(writer, colour.getAvailabilityGroups());
            writer.endObject();
        }
        writer.endArray();
    }

    private static void writeSchemes(JsonWriter writer, Map<Integer, List<ColourScheme>> schemes) throws IOException {
        writer.beginArray();
        for (Map.Entry<Integer, List<ColourScheme>> entry : schemes.entrySet()) {
            writer.beginObject();
            // Each map entry becomes one object with ColourId and Schemes, the layout
            // ColourSchemeParser.readColourSchemeMap reads.
            writer.name("ColourId").value(entry.getKey());
            writer.name("Schemes").beginArray();
            for (ColourScheme scheme : entry.getValue()) {
                writer.beginObject();
                writer.name("Name").value(scheme.getName());
                writer.name("Category").value(scheme.getSchemeCategory());
                // The enum name is written, which SchemeType.valueOf in the parser turns back into
                // the type.
                writer.name("Type").value(scheme.getSchemeType().name());
                writer.name("Colours").beginArray();
                // Rows are written as nested arrays under Colours, keeping the row structure that
                // getCoordinatingColourIdsByRow flattens.
                for (List<Integer> row : scheme.getCoordinatingColourIdsByStripe()) {
                    writer.beginArray();
                    for (Integer id : row) {
                        writer.value(id);
                    }
                    writer.endArray();
                }
                writer.endArray();
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
        }
        writer.endArray();
    }
}
