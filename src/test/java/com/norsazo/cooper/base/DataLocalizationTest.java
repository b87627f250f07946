/*
 * Checks DataLocalization against the app's own resources under Robolectric, run with a plain
 * Application in place of the app's; each lookup is expected to return the table's value for a
 * known key and the key itself otherwise.
 */
package com.norsazo.cooper.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLocalizationTest {

    @Test
    public void valuesComeFromTheKeyValueTablesAndFallBackToTheKey() {
        // Built from Resources alone, so every lookup below reads the key-value string arrays
        // bundled with the app.
        DataLocalization localization = new DataLocalization(RuntimeEnvironment.getApplication().getResources());

        // The key "Colours" is looked up in the update-message table and its message comes back.
        assertEquals("Updating colours…", localization.localizedValue("Colours", R.array.keyvalue_dataUpdateMessages));
        assertEquals("Interior colours", localization.getLocalizedPaletteTitle("Interior"));
        // A value never serves as a key, and a missing key shows as it is.
        assertEquals("Interior colours", localization.getLocalizedPaletteTitle("Interior colours"));
        // The update-message table has no "NewSection" entry, so the key comes back unchanged.
        assertEquals("NewSection", localization.localizedValue("NewSection", R.array.keyvalue_dataUpdateMessages));
        // A colour built in place is expected to come back under its own name, "Lagoon".
        assertEquals("Lagoon", localization.getLocalizedColourName(
                new Colour(1, "03GG 27/241", "Lagoon", 79, 154, 156, "Interior", null, null)));
    }
}
