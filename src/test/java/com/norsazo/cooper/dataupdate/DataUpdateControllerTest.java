/*
 * Runs the data update controller first against a local content server that serves files from a
 * temporary folder, then against the bundled asset data, and checks which sections each run
 * reports and what reaches the repositories. Each run starts the update and keeps idling the main
 * looper until the finished event arrives, because the bus delivers through a main-thread handler.
 * Progress events record section names in the order they were posted. The repositories and the
 * version preferences outlive a single run within a test, so later runs can be compared with
 * earlier ones.
 */
package com.norsazo.cooper.dataupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.JsonClient;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.ProductParserDecoWS;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.norsazo.stubs.ContentServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The web update against the content server stand-in, and the local update from the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataUpdateControllerTest {
    /**
     * A new folder is created for each test and deleted after it, so every test starts with only
     * the files that setUp writes.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Threads for the web client's network work; shutdownNow in tearDown keeps them from outliving
     * the test.
     */
    private final ExecutorService network = Executors.newCachedThreadPool();
    /**
     * Section names from progress events in posting order; run clears the list first, so it only
     * ever describes the latest run.
     */
    private final List<String> progress = Lists.newArrayList();
    /**
     * Controllers that posted a finished event; run polls until this is no longer empty.
     */
    private final List<DataUpdateController> finished = Lists.newArrayList();
    private File data;
    private ContentServer server;
    private MainThreadBus bus;
    private WebClient webClient;
    private JsonFileAccess json;
    /**
     * Shared by every controller built in a test, so a later run sees the versions recorded by
     * earlier ones.
     */
    private SharedPreferences versions;
    private ColourDataRepository colours;
    private JsonProductRepository products;
    private ProductFiltersRepository productFilters;
    private VimeoVideoRepository videos;

    @Before
    public void setUp() throws IOException {
        // At first only the ProductFilters and Videos files exist, and the tests add or change
        // files to vary what is served.
        data = folder.newFolder("data");
        write("en/ProductFilters.json", "{\"ID\":\"root\",\"Name\":\"Which surface?\",\"Children\":[{\"ID\":\"walls\",\"Name\":\"Walls\",\"ProductCodes\":[\"P100\"]}]}");
        write("en/Videos.json", "[\"101\",\"102\"]");
        // The server's address is later read from getBaseUrl and never built from a fixed port.
        server = ContentServer.start(data, 0);

        final Handler main = new Handler(Looper.getMainLooper());
        // Posts go through a main-looper handler, so subscribers only run when run idles the main
        // looper.
        bus = new MainThreadBus(main::post);
        // Registering the test makes onProgress and onFinished receive the controller's events.
        bus.register(this);
        json = new JsonFileAccess(new FileSystemAccess(app));
        webClient = new WebClient(network, () -> AndroidHttpClient.newInstance("test"), new JsonClient(network, json), new CookieJar());
        versions = app.getSharedPreferences("DataVersions", Context.MODE_PRIVATE);
        colours = new ColourDataRepository(json);
        products = new JsonProductRepository(json, new ProductsDatabase(app), () -> "en");
        productFilters = new ProductFiltersRepository(json, "ProductFilters", () -> "en");
        videos = new VimeoVideoRepository(app.getSharedPreferences("Default", Context.MODE_PRIVATE), app.getResources());
    }

    @After
    public void tearDown() {
        server.stop();
        network.shutdownNow();
    }

    @Subscribe public void onProgress(DataUpdateController.DataUpdateProgressEvent event) {
        progress.add(event.section);
    }

    @Subscribe public void onFinished(DataUpdateController.DataUpdateFinishedEvent event) {
        finished.add(event.sender);
    }

    private void write(String path, String content) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a controller whose version loader covers the given languages; the configuration maps
     * a language to the URL of its version list. The surface wizard filters get their own
     * repository, created again for each controller on the same file access.
     */
    private DataUpdateController controller(List<String> languages, DecoWSVersionLoader.Configuration config) {
        return new DataUpdateController(new DecoWSVersionLoader(languages, config, webClient), colours, products,
                productFilters, new ProductFiltersRepository(json, "SurfaceWizard", () -> "en"),
                new DataVersionRepository(versions), bus, webClient, new ProductParserDecoWS(), videos);
    }

    private DataUpdateController webController(String language) {
        // For example, language "en" reads its version list from the server's base URL followed by
        // /versioncontrol/en.
        return controller(ImmutableList.of(language), lang -> server.getBaseUrl() + "/versioncontrol/" + lang);
    }

    /** Runs the update to its finished event. */
    private void run(DataUpdateController controller) {
        progress.clear();
        finished.clear();
        controller.startUpdatingData();
        // Waits at most ten seconds. idleMainLooper runs the queued bus deliveries and yield gives
        // the network threads a turn. If time runs out, finished stays empty and the assertion
        // below fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        // Exactly one finished event is expected, and it must come from this controller.
        assertEquals(ImmutableList.of(controller), finished);
    }

    @Test
    public void onlySectionsWhoseVersionChangedAreFetchedAgain() throws IOException {
        run(webController("en"));
        // On the first run both served sections are new, so both are fetched and reported,
        // ProductFilters before Videos.
        assertEquals(ImmutableList.of("ProductFilters", "Videos"), progress);
        assertEquals("Walls", productFilters.getProductFilters().getChildEntries().get(0).getName());
        assertEquals(ImmutableList.of("101", "102"), videos.getVideoIds());

        // After only the videos file changes, the next run reports just Videos, and the stored ids
        // are replaced, not appended to.
        write("en/Videos.json", "[\"103\"]");
        run(webController("en"));
        assertEquals(ImmutableList.of("Videos"), progress);
        assertEquals(ImmutableList.of("103"), videos.getVideoIds());

        // Nothing has changed since the previous run, so no section is reported.
        run(webController("en"));
        assertEquals(ImmutableList.of(), progress);
    }

    @Test
    public void aFailedDownloadFinishesTheUpdateAndLeavesItsSectionOutdated() throws IOException {
        // The Colours file is not valid JSON. Progress stops at Colours and Videos is never
        // reached, yet the run still sends its finished event; colours stay empty and no video ids
        // are stored.
        write("en/Colours.json", "not json");
        run(webController("en"));
        assertEquals(ImmutableList.of("ProductFilters", "Colours"), progress);
        assertTrue(colours.isEmpty());
        assertEquals(ImmutableList.of(), videos.getVideoIds());

        // With Colours repaired, the next run reports Colours again because its failed version was
        // not kept. Videos, which was never reached, follows, while ProductFilters, which
        // succeeded earlier, is skipped.
        write("en/Colours.json", "[]");
        run(webController("en"));
        assertEquals(ImmutableList.of("Colours", "Videos"), progress);

        // A language with no served files reports no section but still finishes.
        run(webController("xx"));
        assertEquals(ImmutableList.of(), progress);
    }

    @Test
    public void theLocalUpdateAppliesEverySectionOfTheBundledData() throws IOException {
        List<String> bundledSections = Lists.newArrayList();
        // Reads the Key of each entry in the bundled version list to get every section the local
        // run should report, in order.
        try (JsonReader feed = json.openAssetReader("data/en/versions.json")) {
            for (JsonElement entry : JsonParser.parseReader(feed).getAsJsonArray()) {
                bundledSections.add(entry.getAsJsonObject().get("Key").getAsString());
            }
        }
        // Reads the version list from the app's assets instead of from the server.
        DecoWSVersionLoader.Configuration local = lang -> "file:///android_asset/data/" + lang + "/versions.json";

        run(controller(ImmutableList.of("en"), local));
        assertEquals(bundledSections, progress);
        // A search with the empty string is used here to check that some products were stored.
        assertTrue(products.getProductCodesForNamesContaining("").size() > 0);
        assertTrue(!colours.isEmpty());

        // A second local run reports nothing, since every bundled version was recorded by the
        // first.
        run(controller(ImmutableList.of("en"), local));
        assertEquals(ImmutableList.of(), progress);
    }
}
