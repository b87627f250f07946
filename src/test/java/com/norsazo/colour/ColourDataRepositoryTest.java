/*
 * Checks the colour repository on the bundled English data. setUp applies the colours file and the
 * colour schemes file through one repository, then builds a second repository on the same file
 * access for every test to query. The tests cover lookups by id, code and name, nearest-colour
 * search by RGB, palette and mood-filter ids, and the schemes tied to a base colour.
 */
package com.norsazo.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gson.stream.JsonReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/**
 * The bundled colour sections go through the repository as the data update applies them, and are
 * read back by a fresh repository from the stored files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColourDataRepositoryTest {
    private JsonFileAccess json;
    private ColourDataRepository colours;

    @Before
    public void applyBundledSections() throws IOException {
        json = new JsonFileAccess(new FileSystemAccess(RuntimeEnvironment.getApplication()));
        ColourDataRepository updater = new ColourDataRepository(json);
        // Nothing is stored yet, so every later read can only see what this setUp writes.
        assertTrue(updater.isEmpty());
        try (JsonReader reader = json.openAssetReader("data/en/Colours.json")) {
            updater.updateColours(updater.readColoursArray(reader));
        }
        try (JsonReader reader = json.openAssetReader("data/en/ColourSchemes.json")) {
            // Schemes are parsed by ColourScheme's own parser, not the repository, and are stored
            // after the colours.
            updater.updateColourSchemes(new ColourScheme.ColourSchemeParser().readColourSchemeMap(reader));
        }
        // A new instance on the same JsonFileAccess, so the tests read the stored files and not
        // the updater's memory.
        colours = new ColourDataRepository(json);
    }

    @Test
    public void looksUpStoredColoursByIdCodeAndName() {
        Colour lagoon = colours.getColourWithName("lagoon");
        assertEquals("Lagoon", lagoon.getName());
        assertSame(lagoon, colours.getColourWithId(lagoon.getId()));
        // The code lookup ignores case, a leading space and doubled spaces. For example, a code
        // "AB 12" queried as " ab  12" still returns the very same instance.
        assertSame(lagoon, colours.getColourWithCode(" " + lagoon.getCode().toLowerCase().replace(" ", "  ")));

        // A miss by id, code or name returns the shared Colour.NONE instance rather than null.
        assertSame(Colour.NONE, colours.getColourWithId(-1));
        assertSame(Colour.NONE, colours.getColourWithCode("00XX 00/000"));
        assertSame(Colour.NONE, colours.getColourWithName("No Such Colour"));

        assertTrue(colours.hasColoursWithIds(ImmutableList.of(lagoon.getId())));
        // hasColoursWithIds needs every id to be known. getColoursWithIds drops the unknown 99999
        // and keeps the rest.
        assertFalse(colours.hasColoursWithIds(ImmutableList.of(lagoon.getId(), 99999)));
        assertEquals(ImmutableList.of(lagoon), colours.getColoursWithIds(ImmutableList.of(99999, lagoon.getId())));
    }

    @Test
    public void nearestColoursComeClosestFirst() {
        Colour lagoon = colours.getColourWithName("Lagoon");
        // Blue is moved by 4, so Lagoon is no exact match but must still rank first; the last
        // argument caps the list at three.
        List<Colour> nearest = colours.getNearestColours(lagoon.getRed(), lagoon.getGreen(), lagoon.getBlue() + 4, 3);
        assertEquals(3, nearest.size());
        assertSame(lagoon, nearest.get(0));
        assertEquals("Honey Crust", colours.getNearestColours(220, 160, 70, 1).get(0).getName());
    }

    @Test
    public void palettesFollowTheRequestedKeysAndAvailabilityGroups() {
        // The unknown key is dropped and the requested order is kept.
        assertEquals(ImmutableList.of("Exterior", "Interior"),
                colours.getPaletteIds(new String[]{"Exterior", "Unknown", "Interior"}));
        assertEquals(ImmutableSet.of("Exterior"),
                colours.getPaletteIdsContainingAvailabilityGroups(ImmutableSet.of("EXTERIOR_TINT")));
        // One availability group can sit in several palettes: EXTERIOR_TINT is in one here,
        // READY_MIXED in both.
        assertEquals(ImmutableSet.of("Interior", "Exterior"),
                colours.getPaletteIdsContainingAvailabilityGroups(ImmutableSet.of("READY_MIXED")));
        // An empty set of groups matches no palette.
        assertTrue(colours.getPaletteIdsContainingAvailabilityGroups(ImmutableSet.<String>of()).isEmpty());
        assertEquals(ImmutableList.of("All", "Warm", "Cool"), colours.getMoodFilterNames());
    }

    @Test
    public void schemesBelongToTheirBaseColourAndResolveFromTheirIds() {
        Colour linen = colours.getColourWithName("Linen Fold");
        List<ColourScheme> schemes = colours.getSchemesForColourId(linen.getId());
        assertEquals(3, schemes.size());
        assertTrue(colours.getSchemesForColourId(colours.getColourWithName("Mulberry").getId()).isEmpty());

        // Linen Fold's third scheme is a stripe card. It is found again from its row-ordered ids,
        // while the base colour's id alone matches no scheme and gives null.
        ColourScheme stripes = schemes.get(2);
        assertEquals(ColourScheme.SchemeType.STRIPE_CARD, stripes.getSchemeType());
        assertEquals(3, stripes.getCoordinatingColourIdsByStripe().size());
        assertSame(stripes, colours.getSchemeWithIds(stripes.getCoordinatingColourIdsByRow()));
        assertNull(colours.getSchemeWithIds(ImmutableList.of(linen.getId())));
    }
}
