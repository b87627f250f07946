package com.norsazo.cooper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the program as a user does: from the launcher through the splash screen's data update to
 * the home screen, and on through its drawer.
 */
public final class AndroidHost {

    /**
     * What the Android host does at start and Robolectric leaves out: it creates the content
     * providers of the manifest (Picasso's among them) before anything runs. FileProvider's roots,
     * kept for the whole JVM, would still name an earlier test's data folder.
     */
    @SuppressWarnings("unchecked")
    public static void createContentProviders() throws Exception {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * Runs the main looper until the condition holds, for five seconds at the most, and fails if it
     * never does. Its clock moves on with the time waited, as a device's does, so delayed messages
     * (Picasso's batched deliveries among them) arrive.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs the main looper for a second, its clock moving, long enough for a call to a stand-in to
     * finish.
     */
    public static void idleASecond() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Whether the view shows a picture that Picasso loaded, rather than nothing or a placeholder.
     */
    public static boolean showsLoadedPicture(ImageView view) {
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /**
     * Runs the main looper until the next activity is started, or returns null after ten seconds.
     */
    public static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Launches the splash screen and follows it to the home screen it opens.
     */
    public static HomeActivity startHome() throws Exception {
        createContentProviders();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = nextStartedActivity();
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash screen did not open the home screen: " + next);
        }
        // Back from the home screen leaves the app rather than returning to the splash screen.
        assertTrue("the splash screen stays behind the home screen", splash.isFinishing());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /**
     * Taps the drawer's entry for a section of R.array.globalTabOrder and returns what it shows.
     */
    public static Fragment openSection(HomeActivity home, String section) {
        ListView navigation = home.findViewById(R.id.navigation_list);
        int position = Arrays.asList(home.getResources().getStringArray(R.array.globalTabOrder)).indexOf(section);
        navigation.performItemClick(navigation.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private AndroidHost() {
    }
}
