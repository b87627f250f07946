/*
 * Walks the app through its screens in one test and records each one. start brings up the servers,
 * creates the manifest's content providers, builds the splash screen, follows the intent it starts
 * into HomeActivity, then opens each drawer section. After every step, save runs the main looper
 * with its clock moving, draws the window into a bitmap, and writes a numbered PNG plus a text
 * tree of the visible views. The servers are stopped in a finally block, so a failing step still
 * stops them.
 */
package com.norsazo.cooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsazo.stubs.StandInServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Starts the app the way its users do, with the stand-in servers running: the launcher, the splash
 * screen's two data updates, the home screen and each drawer section in turn. Every screen reached
 * is saved as a picture and a text dump of its views in target/screens. Run it with
 * {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File screens = new File("target/screens");
    /**
     * Prefix for the saved file names, so the files sort in the order the screens were reached.
     */
    private int count;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        StandInServers servers = StandInServers.startAll(new File("."));
        try {
            // Done before the splash screen is built, because Robolectric does not create the
            // providers itself.
            AndroidHost.createContentProviders();
            save(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), "splash");
            Intent next = AndroidHost.nextStartedActivity();
            assertNotNull("the splash screen opened nothing", next);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            save(home, "home");
            for (String section : home.getResources().getStringArray(R.array.globalTabOrder)) {
                // SPACER names no section to open, so it is skipped.
                if (!section.equals("SPACER")) {
                    AndroidHost.openSection(home, section);
                    save(home, section.toLowerCase());
                }
            }
        } finally {
            servers.stopAll();
        }
    }

    private void save(Activity activity, String name) throws IOException, InterruptedException {
        // A second of the screen's life, its clock moving on, so that its loads and pictures arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // %02d pads the counter to two digits. For example, count 3 and name "news" give 03_news.
        String base = String.format("%02d_%s", count++, name);
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1, because Bitmap.createBitmap rejects a zero size, which an
        // unmeasured view would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(screens, base + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(screens, base + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getSimpleName() + ": " + activity.getTitle());
            dump(root, "", out);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id with no resource name, such as a generated
                // one; the raw number is written instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        // Text is added only when not empty, so a line reads like: TextView #title "Colours".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
