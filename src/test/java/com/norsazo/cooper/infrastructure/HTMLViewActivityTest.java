/*
 * Starts HTMLViewActivity with an intent built from a title and a raw resource, then checks that
 * the web view was loaded with the page's HTML and that the activity took the given title.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norsazo.cooper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HTMLViewActivityTest {

    @Test
    public void showsTheRawPageUnderItsTitle() throws Exception {
        Intent intent = HTMLViewActivity.createIntent(RuntimeEnvironment.getApplication(), "Acknowledgements",
                R.raw.acknowledgements);
        HTMLViewActivity activity = Robolectric.buildActivity(HTMLViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last loadDataWithBaseURL call, so the loaded HTML can be read
        // without rendering it.
        String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The acknowledgements resource is expected to carry this heading.
        assertTrue(shown.contains("<h1>Acknowledgements</h1>"));
        assertEquals("Acknowledgements", activity.getTitle().toString());
    }
}
