/*
 * Checks that resources resolve through the R class under a plain Application. The app name string
 * has its expected value, and the splash layout inflates with its loading text and indicator. The
 * null parent inflates the layout on its own, without attaching it anywhere.
 */
package com.norsazo.cooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void aStringAndALayoutResolveThroughTheCommittedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Cooper", app.getString(R.string.app_name));

        View splash = LayoutInflater.from(app).inflate(R.layout.activity_splash_screen, null);
        assertNotNull(splash.findViewById(R.id.loading_text));
        assertNotNull(splash.findViewById(R.id.loading_indicator));
    }
}
