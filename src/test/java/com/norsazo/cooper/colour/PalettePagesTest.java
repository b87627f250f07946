/*
 * For every data language, main palette and mood, opens the matching HTML asset and checks two
 * things: that its script passes a chip's data-id to jsInterface.chooseColour, and that its chips
 * list exactly the repository's colours of that palette with that mood, in repository order. A
 * missing page fails the test through the IOException thrown by open.
 */
package com.norsazo.cooper.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.google.common.io.CharStreams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pages ColourPaletteFragment loads: one per palette, mood and data language, whose chips
 * hand their colour's id to jsInterface.chooseColour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PalettePagesTest {

    @Test
    public void everyPaletteAndMoodHasAPageChoosingItsColours() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ColourDataRepository colours = BundledData.storeColours();

        // Only data-id attributes written right after class="chip" count as chips; other data-id
        // attributes are ignored.
        Pattern chip = Pattern.compile("class=\"chip\" data-id=\"(\\d+)\"");
        for (String language : app.getResources().getStringArray(R.array.dataLocalizations)) {
            // Palette ids come from the repository, which is given the mainPaletteKeys resource
            // array.
            for (String paletteId : colours.getPaletteIds(app.getResources().getStringArray(R.array.mainPaletteKeys))) {
                for (String mood : colours.getMoodFilterNames()) {
                    String page;
                    try (Reader reader = new InputStreamReader(app.getAssets().open(
                            String.format("palette/%s_palette%s-%s.html", paletteId, mood, language)), StandardCharsets.UTF_8)) {
                        page = CharStreams.toString(reader);
                    }
                    assertTrue(page.contains("jsInterface.chooseColour(parseInt(chip.getAttribute('data-id'), 10))"));

                    List<Integer> expected = new ArrayList<>();
                    // The expected list is built in getAllColours order, so the page must list its
                    // chips in that same order.
                    for (Colour colour : colours.getAllColours()) {
                        if (paletteId.equals(colour.getPaletteId()) && colour.getMoodFilters().contains(mood)) {
                            expected.add(colour.getId());
                        }
                    }
                    List<Integer> onPage = new ArrayList<>();
                    for (Matcher m = chip.matcher(page); m.find(); ) {
                        onPage.add(Integer.parseInt(m.group(1)));
                    }
                    // The failure message names the palette and mood but not the language.
                    assertEquals(paletteId + mood, expected, onPage);
                }
            }
        }
    }
}
