/*
 * Downloads and applies a fixed series of data feeds, one section at a time, in the order of the
 * sections list. startUpdatingData first checks the stored schema version, then loads a
 * version-control map from the web. For each section whose key appears in that map, every outdated
 * version entry is fetched and parsed in the web client's response callback. The parsed data is
 * then applied on a single-thread executor, and the version is recorded. When a section's
 * loadingCount returns to zero, the next section starts. Progress and finish events are posted on
 * the main-thread bus, and any load or apply failure posts the finish event and stops the chain.
 */
package com.norsazo.cooper.dataupdate;

import android.util.Log;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.infrastructure.MainThreadBus;
import com.norsazo.cooper.infrastructure.ProductAvailabilityParser;
import com.norsazo.cooper.infrastructure.ProductCategoryParser;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.cooper.infrastructure.VideoParser;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.Product;
import com.norsazo.product.ProductAvailability;
import com.norsazo.product.ProductParser;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DataUpdateController {
    private static final String TAG = DataUpdateController.class.getSimpleName();

    /**
     * Posted once per section that has outdated data, named after the first outdated version
     * found.
     */
    public static class DataUpdateProgressEvent {
        public final String section;

        public DataUpdateProgressEvent(String section) {
            this.section = section;
        }
    }

    /**
     * Posted when every section is done, and also on each failure path. It carries this controller
     * as sender.
     */
    public static class DataUpdateFinishedEvent {
        public final DataUpdateController sender;

        public DataUpdateFinishedEvent(DataUpdateController sender) {
            this.sender = sender;
        }
    }

    /**
     * getKey must match a top-level key of the version-control map. The parse step turns one feed
     * into T, and the update step stores that T for the version's language.
     */
    private interface SectionHandler<T> {
        String getKey();

        T backgroundReadFromJson(JsonReader reader) throws IOException;

        void updateFromObject(String language, T data);
    }

    private final SectionHandler<List<Product>> productSectionHandler = new SectionHandler<List<Product>>() {
        @Override
        public String getKey() {
            return "Products";
        }

        @Override
        public List<Product> backgroundReadFromJson(JsonReader reader) throws IOException {
            return productParser.readProductsArray(reader);
        }

        @Override
        public void updateFromObject(String language, List<Product> data) {
            // Removal runs before the upsert loop, on the same list. A language's feed therefore
            // applies removeAllProductsNotIn with its own product list before inserting anything.
            productRepository.removeAllProductsNotIn(data);
            for (Product product : data) {
                productRepository.insertOrUpdateProduct(language, product);
            }
        }
    };

    private final SectionHandler<ProductAvailability> productAvailabilitySectionHandler = new SectionHandler<ProductAvailability>() {
        @Override
        public String getKey() {
            return "ProductAvailabilityGroups";
        }

        @Override
        public ProductAvailability backgroundReadFromJson(JsonReader reader) throws IOException {
            return productAvailabilityParser.readProductAvailability(reader);
        }

        @Override
        public void updateFromObject(String language, ProductAvailability data) {
            Log.d(TAG, "Updating product availability with: " + data);
            productRepository.updateProductAvailability(data);
        }
    };

    private final SectionHandler<CategoryEntry> productCategoriesSectionHandler = new SectionHandler<CategoryEntry>() {
        @Override
        public String getKey() {
            return "ProductCategories";
        }

        @Override
        public CategoryEntry backgroundReadFromJson(JsonReader reader) throws IOException {
            return categoryParser.readProductCategories(reader);
        }

        @Override
        public void updateFromObject(String language, CategoryEntry data) {
            Log.d(TAG, "Updating product categories with: " + data);
            productRepository.updateProductCategories(language, data);
        }
    };

    /**
     * Filters and the surface wizard use the same category parser as categories. They differ only
     * in the repository that receives the result.
     */
    private final SectionHandler<CategoryEntry> productFiltersSectionHandler = new SectionHandler<CategoryEntry>() {
        @Override
        public String getKey() {
            return "ProductFilters";
        }

        @Override
        public CategoryEntry backgroundReadFromJson(JsonReader reader) throws IOException {
            return categoryParser.readProductCategories(reader);
        }

        @Override
        public void updateFromObject(String language, CategoryEntry data) {
            productFilterRepository.updateProductFilters(language, data);
        }
    };

    private final SectionHandler<CategoryEntry> surfaceWizardSectionHandler =
            new SectionHandler<CategoryEntry>() {
                @Override
                public String getKey() {
                    return "SurfaceWizard";
                }

                @Override
                public CategoryEntry backgroundReadFromJson(JsonReader reader)
                        throws IOException {
                    return categoryParser.readProductCategories(reader);
                }

                @Override
                public void updateFromObject(String language, CategoryEntry data) {
                    surfaceWizardRepository.updateProductFilters(language, data);
                }
            };

    private final SectionHandler<List<Colour>> coloursSectionHandler = new SectionHandler<List<Colour>>() {
        @Override
        public String getKey() {
            return "Colours";
        }

        @Override
        public List<Colour> backgroundReadFromJson(JsonReader reader) throws IOException {
            return colourDataRepo.readColoursArray(reader);
        }

        @Override
        public void updateFromObject(String language, List<Colour> data) {
            colourDataRepo.updateColours(data);
        }
    };

    private final SectionHandler<Map<Integer, List<ColourScheme>>> colourSchemesSectionHandler = new SectionHandler<Map<Integer, List<ColourScheme>>>() {
        @Override
        public String getKey() {
            return "ColourSchemes";
        }

        @Override
        public Map<Integer, List<ColourScheme>> backgroundReadFromJson(JsonReader reader) throws IOException {
            return colourSchemeParser.readColourSchemeMap(reader);
        }

        @Override
        public void updateFromObject(String language, Map<Integer, List<ColourScheme>> data) {
            // An empty scheme map is not passed on, so updateColourSchemes is never called with no
            // schemes.
            if (data.size() > 0) {
                colourDataRepo.updateColourSchemes(data);
            }
        }
    };

    private final SectionHandler<List<String>> videoSectionHandler = new SectionHandler<List<String>>() {
        @Override
        public String getKey() {
            return "Videos";
        }

        @Override
        public List<String> backgroundReadFromJson(JsonReader reader) throws IOException {
            return videoParser.readVideoIds(reader);
        }

        @Override
        public void updateFromObject(String language, List<String> data) {
            vimeoVideoRepository.storeVideoIds(data);
        }
    };

    /**
     * List order is processing order. Note that surfaceWizard runs after colourSchemes even though
     * it is declared earlier. Instance fields initialize in textual order, so this list must stay
     * below the handler fields; above them it would receive nulls, which ImmutableList.of rejects.
     * sectionAfterSection uses indexOf, so each handler must appear once.
     */
    private final ImmutableList<SectionHandler<?>> sections = ImmutableList.<SectionHandler<?>>of(
            productSectionHandler,
            productAvailabilitySectionHandler,
            productCategoriesSectionHandler,
            productFiltersSectionHandler,
            coloursSectionHandler,
            colourSchemesSectionHandler,
            surfaceWizardSectionHandler,
            videoSectionHandler);

    private final ProductAvailabilityParser productAvailabilityParser = new ProductAvailabilityParser();
    private final ProductCategoryParser categoryParser = new ProductCategoryParser();
    private final ColourScheme.ColourSchemeParser colourSchemeParser = new ColourScheme.ColourSchemeParser();
    private final VideoParser videoParser = new VideoParser();

    /**
     * Counts a section's downloads that are not yet applied. It is set in startLoadingSection and
     * decremented on the executor thread.
     */
    private final AtomicInteger loadingCount = new AtomicInteger();
    /**
     * One thread applies every update, so repository writes, version recording and the move to the
     * next section never run concurrently with each other.
     */
    private final Executor processingExecutor = Executors.newSingleThreadExecutor();

    private final DataVersionLoader dataVersionLoader;
    private final ColourDataRepository colourDataRepo;
    private final ProductRepository productRepository;
    private final ProductFiltersRepository productFilterRepository;
    private final ProductFiltersRepository surfaceWizardRepository;
    private final DataVersionRepository currentVersions;
    private final MainThreadBus bus;
    private final WebClient webClient;
    private final ProductParser productParser;
    private final VimeoVideoRepository vimeoVideoRepository;

    /**
     * Version-control data keyed first by section key. It is filled once from the loaded feed and
     * read as each section starts.
     */
    private final ConcurrentMap<String, ConcurrentMap<String, DataVersionLoader.DataVersion>> webServiceVersions = Maps.newConcurrentMap();

    public DataUpdateController(DataVersionLoader dataVersionLoader,
            ColourDataRepository colourDataRepo,
            ProductRepository productRepository,
            ProductFiltersRepository productFilterRepository,
            ProductFiltersRepository surfaceWizardRepository,
            DataVersionRepository currentVersions,
            MainThreadBus bus,
            WebClient webClient,
            ProductParser productParser,
            VimeoVideoRepository vimeoVideoRepository) {
        this.dataVersionLoader = dataVersionLoader;
        this.colourDataRepo = colourDataRepo;
        this.productRepository = productRepository;
        this.productFilterRepository = productFilterRepository;
        this.surfaceWizardRepository = surfaceWizardRepository;
        this.currentVersions = currentVersions;
        this.bus = bus;
        this.webClient = webClient;
        this.productParser = productParser;
        this.vimeoVideoRepository = vimeoVideoRepository;
    }

    public void startUpdatingData() {
        // The database schema is treated as a versioned entity with an empty language, using
        // ProductsDatabase's version. That lets the same outdated check compare it with what was
        // stored.
        DataVersionLoader.DataVersion schemaAsVersion = new DataVersionLoader.DataVersion() {
            @Override
            public String getEntityName() {
                return "ProductDatabaseSchema";
            }

            @Override
            public String getLanguage() {
                return "";
            }

            @Override
            public String getVersionNumber() {
                return ProductsDatabase.getDatabaseVersion();
            }

            @Override
            public long getTimestamp() {
                return 0;
            }

            @Override
            public String getUri() {
                return null;
            }

            @Override
            public String getChecksum() {
                return null;
            }
        };

        // When the schema has changed, the stored version under the Products key is cleared before
        // the new schema version is recorded.
        if (currentVersions.isDataVersionOutdated(schemaAsVersion)) {
            currentVersions.clearVersion(productSectionHandler.getKey());
            currentVersions.updateDataVersion(schemaAsVersion);
        }

        dataVersionLoader.loadWebServiceVersions(new DataVersionLoader.Callback<ConcurrentMap<String, ConcurrentMap<String, DataVersionLoader.DataVersion>>>() {
            @Override
            public void finished(ConcurrentMap<String, ConcurrentMap<String, DataVersionLoader.DataVersion>> webServiceDataVersions) {
                webServiceVersions.putAll(webServiceDataVersions);
                // Passing null starts the chain at the first section.
                finishedLoadingSection(null);
            }

            @Override
            public void failed(Exception e) {
                Log.e(TAG, "Error loading version control feed.", e);
                postUpdateFinished();
            }
        });
    }

    private SectionHandler<?> sectionAfterSection(SectionHandler<?> section) {
        // null maps to index 0, otherwise the next index. After videoSectionHandler (index 7), the
        // index becomes 8, which is at least size 8, so null is returned and the run finishes.
        int currentIndex = section == null ? 0 : sections.indexOf(section) + 1;
        if (currentIndex >= sections.size()) {
            return null;
        } else {
            return sections.get(currentIndex);
        }
    }

    private void finishedLoadingSection(SectionHandler<?> currentSection) {
        SectionHandler<?> nextSection = sectionAfterSection(currentSection);
        if (nextSection == null) {
            postUpdateFinished();
        } else {
            Map<String, DataVersionLoader.DataVersion> versionsForSection = webServiceVersions.get(nextSection.getKey());
            if (versionsForSection != null) {
                // The inner map is copied into an ImmutableMap, so the iteration below works on a
                // fixed snapshot.
                startLoadingSection(ImmutableMap.<String, DataVersionLoader.DataVersion>copyOf(versionsForSection), nextSection);
            } else {
                Log.i(TAG, "Skipping section '" + nextSection.getKey() + "'; no entry in version control file.");
                // A section missing from the version map is skipped by recursing, so if no keys
                // match, the recursion walks to the end and posts finished.
                finishedLoadingSection(nextSection);
            }
        }
    }

    private void startLoadingSection(ImmutableMap<String, DataVersionLoader.DataVersion> versionsForSection,
            SectionHandler<?> section) {

        // Reset for each section, since the count only tracks the section being loaded.
        loadingCount.set(0);

        List<DataVersionLoader.DataVersion> outdatedVersions = Lists.newArrayList();

        for (Map.Entry<String, DataVersionLoader.DataVersion> versionEntry : versionsForSection.entrySet()) {
            DataVersionLoader.DataVersion version = versionEntry.getValue();
            if (version != null && currentVersions.isDataVersionOutdated(version)) {
                // Only the first outdated version of a section triggers a progress event.
                if (loadingCount.get() == 0) {
                    postUpdateProgress(version.getEntityName());
                }
                outdatedVersions.add(version);
                // Every outdated version is counted before any download starts. This keeps an
                // early completion from reaching zero while later entries are still being counted.
                loadingCount.incrementAndGet();
            }
        }

        for (DataVersionLoader.DataVersion version : outdatedVersions) {
            updateSection(version, section);
        }

        // No outdated versions means no callbacks will come, so the chain advances here instead.
        if (loadingCount.get() == 0) {
            finishedLoadingSection(section);
        }
    }

    private <TData> void updateSection(final DataVersionLoader.DataVersion version,
            final SectionHandler<TData> handler) {
        webClient.get(version.getUri(), new DefaultJsonResponseHandler() {
            @Override
            public void handleJsonResponse(JsonReader reader) throws IOException {
                // Parsing runs in the response callback, and only the parsed object is handed to
                // the executor.
                final TData data = handler.backgroundReadFromJson(reader);
                processingExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.updateFromObject(version.getLanguage(), data);
                        } catch (RuntimeException e) {
                            Log.e(TAG, "Error applying " + version.getEntityName() + " feed.", e);
                            postUpdateFinished();
                            // Returning here leaves the version unrecorded and loadingCount
                            // undecremented, so this section never advances past the failure.
                            return;
                        }
                        // The version is recorded only after a successful apply, so a feed whose
                        // apply threw is not marked current.
                        currentVersions.updateDataVersion(version);
                        if (loadingCount.decrementAndGet() == 0) {
                            // The last decrement of a section starts the next section from the
                            // executor thread.
                            finishedLoadingSection(handler);
                        }
                    }
                });
            }

            @Override
            public void handleException(Exception exception) {
                Log.e(TAG, "Error loading " + version.getEntityName() + " feed.", exception);
                // A failed download posts finished instead of decrementing loadingCount, so the
                // chain does not reach the next section.
                postUpdateFinished();
            }
        });
    }


    private void postUpdateProgress(String section) {
        // Both event posts go through postOnMainThread, whether the caller is the executor or a
        // network callback.
        bus.postOnMainThread(new DataUpdateProgressEvent(section));
    }

    private void postUpdateFinished() {
        bus.postOnMainThread(new DataUpdateFinishedEvent(this));
    }
}
