/*
 * Runs the app from its launcher through AndroidHost.startHome. The first test checks that colour
 * data was loaded and that the first screen is the colour chooser, whose picture finishes loading.
 * It then checks that each drawer entry shows its fragment class with a view. The second test
 * copies the bundled data folder, renames one colour in the copy, and serves the folder from
 * ContentServer. It then checks that the started app holds the renamed colour, which shows the
 * splash screen's update took the served file over the bundled one.
 */
package com.norsazo.cooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.colour.chooser.ChooseColourFragment;
import com.norsazo.cooper.commerce.specialoffers.SpecialOffersFragment;
import com.norsazo.cooper.connect.ConnectFragment;
import com.norsazo.cooper.news.NewsGridFragment;
import com.norsazo.cooper.product.ProductsFragment;
import com.norsazo.cooper.project.ChooseProjectFragment;
import com.norsazo.cooper.scrapbook.ScrapbookListFragment;
import com.norsazo.cooper.stockist.FindStockistFragment;
import com.norsazo.cooper.video.VideoListFragment;
import com.norsazo.cooper.visualizer.VisualizerHomeFragment;
import com.norsazo.stubs.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void theLauncherLoadsTheBundledDataAndEachDrawerSectionOpensItsScreen() throws Exception {
        HomeActivity home = AndroidHost.startHome();

        assertFalse(CooperApplication.get(home).colourData.isEmpty());
        Fragment colours = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(colours instanceof ChooseColourFragment);
        ImageView collectionImage = colours.getView().findViewById(R.id.image_view);
        // Waits up to idleUntil's five-second limit and fails if the picture never loads.
        AndroidHost.idleUntil(() -> AndroidHost.showsLoadedPicture(collectionImage));

        // A LinkedHashMap keeps insertion order, so COLOURS opens last and sets the title checked
        // at the end.
        Map<String, Class<? extends Fragment>> sections = new LinkedHashMap<>();
        sections.put("PRODUCTS", ProductsFragment.class);
        sections.put("VISUALIZER", VisualizerHomeFragment.class);
        sections.put("STOCKISTS", FindStockistFragment.class);
        sections.put("PROJECTS", ChooseProjectFragment.class);
        sections.put("SCRAPBOOK", ScrapbookListFragment.class);
        sections.put("SPECIAL_OFFERS", SpecialOffersFragment.class);
        sections.put("NEWS", NewsGridFragment.class);
        sections.put("VIDEOS", VideoListFragment.class);
        sections.put("CONNECT", ConnectFragment.class);
        sections.put("COLOURS", ChooseColourFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> section : sections.entrySet()) {
            Fragment shown = AndroidHost.openSection(home, section.getKey());
            // The message names the section and what it showed, so a failure points at the entry
            // that went wrong.
            assertTrue(section.getKey() + " shows " + shown, section.getValue().isInstance(shown));
            assertNotNull(shown.getView());
        }
        assertEquals(home.getString(R.string.title_tab_colours), home.getTitle().toString());
    }

    @Test
    public void theWebUpdateBringsInAFileChangedOnTheContentServer() throws Exception {
        Path data = temporaryFolder.newFolder("data").toPath();
        Path bundled = Paths.get("src/main/assets/data");
        try (Stream<Path> files = Files.walk(bundled)) {
            // The method reference turns the stream into an Iterable for the loop. Files.walk
            // gives each directory before its contents, so folders exist before their files are
            // copied.
            for (Path file : (Iterable<Path>) files::iterator) {
                // Converted to a string so the relative path resolves against the temporary
                // folder's file system.
                Path copy = data.resolve(bundled.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path colours = data.resolve("en/Colours.json");
        String json = new String(Files.readAllBytes(colours), StandardCharsets.UTF_8);
        // The quotes limit the replace to that exact JSON string, not a longer name that merely
        // starts with it.
        Files.write(colours, json.replace("\"Chalk Whisper\"", "\"Chalk Whisper Renewed\"").getBytes(StandardCharsets.UTF_8));

        ContentServer server = ContentServer.start(data.toFile(), ContentServer.DEFAULT_PORT);
        try {
            HomeActivity home = AndroidHost.startHome();
            // Relies on id 101 being the renamed colour in the bundled data.
            assertEquals("Chalk Whisper Renewed", CooperApplication.get(home).colourData.getColourWithId(101).getName());
        } finally {
            // Stopped in finally, so a failing start still shuts the server down before other
            // tests run.
            server.stop();
        }
    }
}
