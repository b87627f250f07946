/*
 * Checks, for each TypefaceVariant, that TypefaceRepository built on the application's assets
 * returns a typeface other than the platform default for that variant's fallbackStyle. It also
 * checks that a second request returns the very same instance, so each font is read once and then
 * reused.
 */
package com.norsazo.cooper.infrastructure;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypefaceRepositoryTest {

    @Test
    public void everyVariantLoadsItsFontFromTheAssetsOnce() {
        TypefaceRepository repository = new TypefaceRepository(RuntimeEnvironment.getApplication().getAssets());

        for (TypefaceRepository.TypefaceVariant variant : TypefaceRepository.TypefaceVariant.values()) {
            Typeface typeface = repository.getTypefaceForTitle(variant);
            // The variant's name is the failure message, so a variant that fell back to its
            // default style is named in the report.
            assertNotEquals(variant.name(), Typeface.defaultFromStyle(variant.fallbackStyle), typeface);
            assertSame(typeface, repository.getTypefaceForTitle(variant));
        }
    }
}
