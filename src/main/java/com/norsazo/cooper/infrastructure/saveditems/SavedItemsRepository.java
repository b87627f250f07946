/*
 * Maps the app's saveable values (colours, colour schemes, colour selections, products with colour
 * and volume, and visualizations) to SavedItemsDB rows and back. The same table also holds a
 * capped list of recently used colours under the RECENT_COLOUR type. Writes build a row through
 * itemFromSaveable. Reads take database.allItemsByDate, keep or drop the recent-colour rows, and
 * rebuild values through saveableFromItem. Visualizations also own image and photo-data files
 * reached through FileSystemAccess, so their files are written before the row is saved and deleted
 * before the row is removed. Validity checks against the colour and product repositories let rows
 * whose ids no longer resolve be purged.
 */
package com.norsazo.cooper.infrastructure.saveditems;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.visualizer.DecorationColour;
import com.norsazo.product.ProductRepository;
import com.norsazo.saveditems.Saveable;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Closeables;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import static com.google.common.base.MoreObjects.toStringHelper;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Predicates.notNull;
import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.primitives.Ints.saturatedCast;

@Singleton
@SuppressWarnings("WeakerAccess")
public class SavedItemsRepository {
    /**
     * Cap on recent-colour rows: saveRecentColour deletes one entry when the list holds exactly
     * this many before inserting.
     */
    private static final int MAX_RECENT_ITEMS = 20;
    private final FileSystemAccess fileAccess;
    private final SavedItemsDB database;
    private final ColourDataRepository colourRepository;
    private final ProductRepository productRepository;

    @Inject
    public SavedItemsRepository(FileSystemAccess fileAccess, SavedItemsDB database, ColourDataRepository colourRepository, ProductRepository productRepository) {
        this.fileAccess = fileAccess;
        this.database = database;
        this.colourRepository = colourRepository;
        this.productRepository = productRepository;
    }

    /**
     * Reuses the shared query, so RECENT_COLOUR rows are never checked or purged here. Every other
     * row that fails isSavedItemValid, including rows of an unknown type, is deleted.
     */
    public void deleteInvalidSavedItems() {
        for (SavedItemsDB.SavedItem savedItem :
                getAllSavedItemsFluentIterableSortedByDate().filter(new Predicate<SavedItemsDB.SavedItem>() {
                    @Override
                    public boolean apply(SavedItemsDB.SavedItem input) {
                        return !isSavedItemValid(input);
                    }
                })) {
            database.deleteItem(savedItem);
        }
    }

    /**
     * saturatedCast clamps a count above Integer.MAX_VALUE to Integer.MAX_VALUE instead of
     * wrapping to a negative number.
     */
    public int getSavedItemsCount() {
        return saturatedCast(database.getSavedItemsCount());
    }

    /**
     * Keeps the database's date order and drops only RECENT_COLOUR rows. Every other type passes
     * through whether valid or not, and the filter runs lazily each time the result is iterated.
     */
    private FluentIterable<SavedItemsDB.SavedItem> getAllSavedItemsFluentIterableSortedByDate() {
        return from(database.allItemsByDate())
                //remove recent colours from results
                .filter(new Predicate<SavedItemsDB.SavedItem>() {
                    @Override
                    public boolean apply(SavedItemsDB.SavedItem input) {
                        return input.itemType != SavedItemsDB.ItemType.RECENT_COLOUR;
                    }
                });
    }

    /**
     * Rows that rebuild to null, such as a scheme whose ids no longer resolve, are removed by
     * notNull, so the list can be shorter than the row count. A row of an unhandled type makes
     * saveableFromItem throw AssertionError.
     */
    public List<Saveable> getAllSavedItemsSortedByDate() {
        return getAllSavedItemsFluentIterableSortedByDate()
                .transform(new Function<SavedItemsDB.SavedItem, Saveable>() {
                    @Override
                    public Saveable apply(SavedItemsDB.SavedItem input) {
                        return saveableFromItem(input);
                    }
                })
                // filter out null results
                .filter(notNull())
                .toList();
    }

    /**
     * filter(Class) keeps only instances of klass and casts them, so asking for
     * Visualization.class yields just the visualizations in date order.
     */
    public <T extends Saveable> List<T> getSavedItemsSortedByDate(Class<T> klass) {
        return from(getAllSavedItemsSortedByDate())
                .filter(klass)
                .toList();
    }

    /**
     * Builds the row the value would be stored as and asks the database whether it holds that row.
     * The same mapping is used by saveItem and removeItem, so all three agree on identity.
     */
    public boolean isItemSaved(Saveable item) {
        return database.containsItem(itemFromSaveable(item));
    }

    public void saveItem(Saveable item) {
        database.insertItem(itemFromSaveable(item));
    }

    /**
     * Files are deleted before the row, since the row is the only record of their names.
     */
    public void removeItem(Saveable item) {
        if (item instanceof Visualization) {
            ((Visualization) item).deleteFiles();
        }
        database.deleteItem(itemFromSaveable(item));
    }

    /**
     * The files are found by reading saved rows, so they must be deleted before deleteAllItems
     * removes the rows that name them.
     */
    public void removeAllItems() {
        for (Visualization vis : getSavedItemsSortedByDate(Visualization.class)) {
            vis.deleteFiles();
        }
        database.deleteAllItems();
    }

    /**
     * Checks that the ids a row refers to still exist in the colour and product repositories; any
     * type not listed counts as invalid.
     */
    private boolean isSavedItemValid(SavedItemsDB.SavedItem item) {
        switch (item.itemType) {
            case SAVED_COLOUR:
            case RECENT_COLOUR:
            case SAVED_COLOUR_SELECTION:
                return colourRepository.hasColoursWithIds(item.colourIds);
            // Both the product code and its colour ids must resolve. A product saved without a
            // colour has an empty id list, which is passed on as is.
            case SAVED_PRODUCT: {
                if (!productRepository.containsProductWithCode(item.productCode)) {
                    return false;
                }
                if (!colourRepository.hasColoursWithIds(item.colourIds)) {
                    return false;
                }
                return true;
            }
            // Valid only if the ids still rebuild a scheme, the same lookup saveableFromItem uses
            // to restore it.
            case SAVED_COLOUR_SCHEME: {
                ColourScheme scheme = colourRepository.getSchemeWithIds(item.colourIds);
                return scheme != null;
            }
            // Example: stored ids [12, -1, 7] are checked as [12, 7], so a negative entry alone
            // never makes a visualization invalid.
            case SAVED_VISUALIZATION: {
                // ignore negative colour id values
                return colourRepository.hasColoursWithIds(
                        from(item.colourIds).filter(new Predicate<Integer>() {
                            @Override
                            public boolean apply(Integer integer) {
                                return integer >= 0;
                            }
                        }).toList());
            }
            default:
                return false;
        }
    }

    /**
     * Inverse of itemFromSaveable, choosing the value class from itemType. Single-colour types
     * read only index 0, so their rows must hold at least one id. Scheme lookups can yield null,
     * which callers filter out.
     */
    private Saveable saveableFromItem(SavedItemsDB.SavedItem item) {
        Saveable result;
        switch (item.itemType) {
            case SAVED_COLOUR:
            case RECENT_COLOUR: {
                result = colourRepository.getColourWithId(item.colourIds.get(0));
                break;
            }
            case SAVED_COLOUR_SELECTION: {
                result = new ColourSelection(item.colourIds);
                break;
            }
            case SAVED_PRODUCT: {
                ProductWithColour p = new ProductWithColour(item.productCode);
                // An empty id list means the product was saved with Colour.NONE, which stays the
                // field's default.
                if (item.colourIds.size() > 0) {
                    p.colour = colourRepository.getColourWithId(item.colourIds.get(0));
                }
                p.volume = item.volume;
                result = p;
                break;
            }
            case SAVED_VISUALIZATION: {
                // DecorationColour.listFrom gets the three parallel lists that itemFromSaveable
                // wrote from the same decorationColours, so their order must match.
                result = new Visualization(
                        item.visFullsizeFilename,
                        item.visThumbFilename,
                        item.visPhotoDataFilename,
                        DecorationColour.listFrom(item.colourIds, item.darkModeStates, item.usedForDecorationStates));
                break;
            }
            case SAVED_COLOUR_SCHEME: {
                result = colourRepository.getSchemeWithIds(item.colourIds);
                break;
            }
            default: {
                throw new AssertionError("Unhandled saved item type " + item.itemType);
            }
        }
        return result;
    }

    /**
     * Maps a value to its storage row, choosing the type by the first matching instanceof branch.
     * A Colour always becomes SAVED_COLOUR here. Recent colours are built by makeRecentColourItem
     * instead, so a saved colour and its recent entry are separate rows.
     */
    private SavedItemsDB.SavedItem itemFromSaveable(Saveable item) {
        SavedItemsDB.SavedItem result;
        if (item instanceof Colour) {
            Colour colour = (Colour) item;
            result = new SavedItemsDB.SavedItem(SavedItemsDB.ItemType.SAVED_COLOUR);
            result.colourIds.add(colour.getId());
        } else if (item instanceof ColourScheme) {
            ColourScheme scheme = (ColourScheme) item;
            result = new SavedItemsDB.SavedItem(SavedItemsDB.ItemType.SAVED_COLOUR_SCHEME);
            result.colourIds.addAll(scheme.getCoordinatingColourIdsByRow());
        } else if (item instanceof ColourSelection) {
            ColourSelection selection = (ColourSelection) item;
            result = new SavedItemsDB.SavedItem(SavedItemsDB.ItemType.SAVED_COLOUR_SELECTION);
            result.colourIds.addAll(selection.colourSelection);
        } else if (item instanceof ProductWithColour) {
            ProductWithColour p = (ProductWithColour) item;
            result = new SavedItemsDB.SavedItem(SavedItemsDB.ItemType.SAVED_PRODUCT);
            result.productCode = p.productCode;
            // Colour.NONE is compared by identity, and leaving colourIds empty is how
            // saveableFromItem later restores NONE.
            if (p.colour != Colour.NONE) {
                result.colourIds.add(p.colour.getId());
            }
            result.volume = p.volume;
        } else if (item instanceof Visualization) {
            Visualization vis = (Visualization) item;
            result = new SavedItemsDB.SavedItem(SavedItemsDB.ItemType.SAVED_VISUALIZATION);
            result.visFullsizeFilename = vis.fullsizeFilename;
            result.visThumbFilename = vis.thumbnailFilename;
            result.visPhotoDataFilename = vis.photoDataFilename;
            // These three lists are filled from the same decorationColours in the same order, one
            // entry per colour.
            result.colourIds.addAll(vis.getColourIds());
            result.darkModeStates.addAll(vis.getDarkModeStates());
            result.usedForDecorationStates.addAll(vis.getUsedForDecorationStates());
        } else {
            throw new AssertionError("Unhandled Saveable " + item);
        }
        return result;
    }

    /**
     * Same id layout as a SAVED_COLOUR row but with the RECENT_COLOUR type, so containsItem and
     * deleteItem can match recent entries without touching saved ones.
     */
    private SavedItemsDB.SavedItem makeRecentColourItem(Colour colour) {
        SavedItemsDB.SavedItem result = new SavedItemsDB.SavedItem(SavedItemsDB.ItemType.RECENT_COLOUR);
        result.colourIds.add(colour.getId());
        return result;
    }

    public void saveRecentColour(int colourId) {
        saveRecentColour(colourRepository.getColourWithId(colourId));
    }

    /**
     * Moves the colour to the newest position, keeping one row per colour. Example: the colour is
     * already listed among 20 entries. Its row is deleted, the list drops to 19, nothing is
     * evicted, and it is reinserted. A new colour with 20 entries already present deletes index 0
     * of the date-ordered list first.
     */
    public void saveRecentColour(Colour colour) {
        if (colour == Colour.NONE) {
            return;
        }
        SavedItemsDB.SavedItem asRecentItem = makeRecentColourItem(colour);
        // Removing first keeps the count check from evicting another colour when the list only
        // reorders.
        if (database.containsItem(asRecentItem)) {
            database.deleteItem(asRecentItem);
        }
        List<Colour> recentColoursByDate = getRecentColoursSortedByDate();
        if (recentColoursByDate.size() == MAX_RECENT_ITEMS) {
            database.deleteItem(makeRecentColourItem(recentColoursByDate.get(0)));
        }
        database.insertItem(asRecentItem);
    }

    /**
     * The cast holds because RECENT_COLOUR rows rebuild through getColourWithId. Unlike
     * getAllSavedItemsSortedByDate, null results are not filtered here.
     */
    public List<Colour> getRecentColoursSortedByDate() {
        return from(database.allItemsByDate())
                .filter(new Predicate<SavedItemsDB.SavedItem>() {
                    @Override
                    public boolean apply(SavedItemsDB.SavedItem input) {
                        return input.itemType == SavedItemsDB.ItemType.RECENT_COLOUR;
                    }
                })
                .transform(new Function<SavedItemsDB.SavedItem, Colour>() {
                    @Override
                    public Colour apply(SavedItemsDB.SavedItem input) {
                        return (Colour) saveableFromItem(input);
                    }
                })
                .toList();
    }

    /**
     * Writes the full-size JPEG, then the thumbnail, then the optional photo data, and only then
     * the row. saveBitmap logs and swallows its own failures, so the row is saved even when an
     * image write fails. A failed photo-data write only clears its filename, so hasPhotoData
     * reports false.
     */
    public void saveNewVisualization(Bitmap snapshot, ByteString photoData, List<DecorationColour> decorationColours) {
        String fullsizeFilename = generateUniqueFilename(".jpg");
        String thumbFilename = generateUniqueFilename(".jpg");
        saveBitmap(snapshot, fullsizeFilename);

        Bitmap thumb = createVisualizationThumbnailFromSnapshot(snapshot);
        saveBitmap(thumb, thumbFilename);
        thumb.recycle();

        String photoDataFilename = null;
        if (photoData != null) {
            photoDataFilename = generateUniqueFilename(".dat");
            if (!savePhotoData(photoData, photoDataFilename)) {
                photoDataFilename = null;
            }
        }

        saveItem(new Visualization(fullsizeFilename, thumbFilename, photoDataFilename, decorationColours));
    }

    /**
     * Example: "jpg" becomes ".jpg" and yields "VIS_" plus a random UUID plus ".jpg". The random
     * UUID keeps the full-size and thumbnail names distinct even though both use the same
     * extension.
     */
    private static String generateUniqueFilename(String fileExtension) {
        if (!fileExtension.startsWith(".")) {
            fileExtension = "." + fileExtension;
        }
        return "VIS_" + UUID.randomUUID() + fileExtension;
    }

    private static ImmutableList<Integer> colourIdsFromColours(List<Colour> colours) {
        return from(colours).transform(new Function<Colour, Integer>() {
            @Override
            public Integer apply(Colour input) {
                return input.getId();
            }
        }).toList();
    }

    /**
     * Scales the longer side to MAX_THUMBNAIL_DIMENSION and keeps the aspect ratio. Example:
     * 2000x1500 gives width 500 and height round(500/2000*1500) = 375. A square image takes the
     * else branch and gives 500x500. The float cast avoids integer division, which would round the
     * ratio down to 0. Filtering is off.
     */
    private static Bitmap createVisualizationThumbnailFromSnapshot(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int scaledWidth;
        int scaledHeight;
        if (width > height) {
            scaledWidth = Visualization.MAX_THUMBNAIL_DIMENSION;
            scaledHeight = Math.round((float) scaledWidth / width * height);
        } else {
            scaledHeight = Visualization.MAX_THUMBNAIL_DIMENSION;
            scaledWidth = Math.round((float) scaledHeight / height * width);
        }
        return Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, false);
    }

    /**
     * JPEG at quality 90. Closeables.close with true swallows an IOException from closing. Any
     * exception from opening or compressing is caught and logged, so the caller gets no failure
     * signal.
     */
    private void saveBitmap(Bitmap bitmap, String filename) {
        checkNotNull(bitmap, "Bitmap should not be null when saving");
        try {
            OutputStream fsOut = fileAccess.openFileOutput(filename);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fsOut);
            } finally {
                Closeables.close(fsOut, true);
            }
        } catch (Exception e) {
            Log.e(getTag(), "Unable to save bitmap to internal storage.", e);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    private Bitmap loadBitmap(String filename) {
        Bitmap bitmap = null;
        try {
            InputStream fsIn = fileAccess.openFileInput(filename);
            try {
                bitmap = BitmapFactory.decodeStream(fsIn);
            } finally {
                Closeables.closeQuietly(fsIn);
            }
        } catch (Exception e) {
            Log.e(getTag(), "Unable to load bitmap from internal storage.", e);
        }
        return bitmap;
    }

    /**
     * Returns true only after the file is opened and fully written. A close failure is swallowed
     * by Closeables.close and does not change the result, and only IOException is caught.
     */
    private boolean savePhotoData(ByteString photoData, String filename) {
        checkNotNull(photoData, "PhotoData should not be null when saving");
        boolean succeeded;
        try {
            OutputStream fsOut = fileAccess.openFileOutput(filename);
            try {
                photoData.write(fsOut);
            } finally {
                Closeables.close(fsOut, true);
            }
            succeeded = true;
        } catch (IOException e) {
            Log.e(getTag(), "Unable to save photo data to internal storage", e);
            succeeded = false;
        }
        return succeeded;
    }

    /**
     * Reads the whole file into memory. Any exception is logged and yields null.
     */
    private ByteString loadPhotoData(String filename) {
        ByteString photoData = null;
        try {
            BufferedSource fsIn = Okio.buffer(Okio.source(fileAccess.openFileInput(filename)));
            try {
                photoData = fsIn.readByteString();
            } finally {
                Closeables.close(fsIn, true);
            }
        } catch (Exception e) {
            Log.e(getTag(), "Unable to load photo data from internal storage.", e);
        }
        return photoData;
    }

    /**
     * Rebuilds every saved row on each call and compares the File paths from getFileStreamPath
     * against both images. Returns null when neither image matches any saved visualization.
     */
    public Visualization getVisualizationWithFile(File file) {
        for (Visualization vis : getSavedItemsSortedByDate(Visualization.class)) {
            if (vis.getFullsizeImageFile().equals(file) || vis.getThumbnailImageFile().equals(file)) {
                return vis;
            }
        }
        return null;
    }

    /**
     * Holds the given id list without copying; itemFromSaveable copies every id into the row in
     * order.
     */
    public static class ColourSelection implements Saveable {
        public final List<Integer> colourSelection;

        public ColourSelection(List<Integer> colourSelection) {
            this.colourSelection = colourSelection;
        }

        @Override
        public String toString() {
            return toStringHelper(this)
                    .add("colourSelection", colourSelection)
                    .toString();
        }
    }

    /**
     * colour defaults to Colour.NONE, which is stored as an empty id list. volume stays null when
     * no volume is known.
     */
    public static class ProductWithColour implements Saveable {
        public final String productCode;
        public Colour colour = Colour.NONE;
        public Double volume = null;

        public ProductWithColour(String productCode) {
            this.productCode = productCode;
        }

        @Override
        public String toString() {
            return toStringHelper(this)
                    .add("productCode", productCode)
                    .omitNullValues()
                    .add("colour", colour)
                    .add("volume", volume)
                    .toString();
        }
    }

    /**
     * An inner class so it can reach the repository's fileAccess and load helpers. Its filenames
     * are names inside FileSystemAccess storage, and the package-private constructor limits
     * creation to this package.
     */
    public class Visualization implements Saveable {
        private final String fullsizeFilename;
        private final String thumbnailFilename;
        private final String photoDataFilename;
        private final List<DecorationColour> decorationColours;

        /**
         * Longest thumbnail side in pixels, applied by createVisualizationThumbnailFromSnapshot.
         */
        public final static int MAX_THUMBNAIL_DIMENSION = 500;

        Visualization(String fullsizeImageFilename,
                      String thumbnailImageFilename,
                      String photoDataFilename,
                      List<DecorationColour> decorationColours) {
            this.fullsizeFilename = fullsizeImageFilename;
            this.thumbnailFilename = thumbnailImageFilename;
            this.photoDataFilename = photoDataFilename;
            this.decorationColours = decorationColours;
        }

        public File getFullsizeImageFile() {
            return fileAccess.getFileStreamPath(fullsizeFilename);
        }

        public File getThumbnailImageFile() {
            return fileAccess.getFileStreamPath(thumbnailFilename);
        }

        public boolean hasPhotoData() {
            return photoDataFilename != null;
        }

        /**
         * Reads the file on every call. Returns null when no photo data was stored or the load
         * fails.
         */
        public ByteString getPhotoData() {
            if (photoDataFilename == null) {
                return null;
            }
            return loadPhotoData(photoDataFilename);
        }

        /**
         * Unlike getColourIds, this keeps only colours flagged as used for decoration.
         */
        private List<Integer> getDecorationColourIds() {
            return from(decorationColours)
                    .filter(new Predicate<DecorationColour>() {
                        @Override
                        public boolean apply(DecorationColour input) {
                            return input.isUsedForDecoration();
                        }
                    })
                    .transform(new Function<DecorationColour, Integer>() {
                        @Override
                        public Integer apply(DecorationColour input) {
                            return input.colourId;
                        }
                    })
                    .toList();
        }

        /**
         * Every id in decorationColours order, including any negative ids, which isSavedItemValid
         * skips.
         */
        public List<Integer> getColourIds() {
            return from(decorationColours)
                    .transform(new Function<DecorationColour, Integer>() {
                        @Override
                        public Integer apply(DecorationColour input) {
                            return input.colourId;
                        }
                    })
                    .toList();
        }

        public List<Boolean> getDarkModeStates() {
            return from(decorationColours)
                    .transform(new Function<DecorationColour, Boolean>() {
                        @Override
                        public Boolean apply(DecorationColour input) {
                            return input.darkModeEnabled;
                        }
                    })
                    .toList();
        }

        public List<Boolean> getUsedForDecorationStates() {
            return from(decorationColours)
                    .transform(new Function<DecorationColour, Boolean>() {
                        @Override
                        public Boolean apply(DecorationColour input) {
                            return input.isUsedForDecoration();
                        }
                    })
                    .toList();
        }

        /**
         * Example: decorating ids [5, 3, 5] give [5, 3]. Colours not used for decoration are
         * excluded, and the result is a new mutable ArrayList.
         */
        public List<Integer> getUniqueColourIds() {
            // preserves order following decorationColour order, but will not
            // give colour total, because it won't return duplicates
            return newArrayList(new LinkedHashSet<>(getDecorationColourIds()));
        }

        @Override
        public String toString() {
            return toStringHelper(this)
                    .add("fullsizeFilename", fullsizeFilename)
                    .add("thumbnailFilename", thumbnailFilename)
                    .add("photoDataFilename", photoDataFilename)
                    .add("decorationColours", decorationColours)
                    .toString();
        }

        /**
         * Deletes the photo-data file only when one was stored. Callers run this before deleting
         * the row.
         */
        private void deleteFiles() {
            fileAccess.deleteFile(fullsizeFilename);
            fileAccess.deleteFile(thumbnailFilename);
            if (photoDataFilename != null) {
                fileAccess.deleteFile(photoDataFilename);
            }
        }

        /**
         * Decodes the full-size file on each call and returns null on failure.
         */
        public Bitmap createVisualizationBitmap() {
            return loadBitmap(fullsizeFilename);
        }
    }

    /**
     * Log tag for the file helpers; protected so a subclass can supply its own.
     */
    protected String getTag() {
        return "SavedItemsRepository";
    }

    /**
     * A saved item is removed without consulting the callback. Otherwise shouldSave may veto
     * saving, in which case neither saved() nor removed() is called.
     */
    public void toggleSaveable(final Saveable saveable, final SaveCallback callback) {
        if (isItemSaved(saveable)) {
            removeItem(saveable);
            callback.removed();
        } else if (callback.shouldSave(saveable)) {
            saveItem(saveable);
            callback.saved();
        }
    }

    public interface SaveCallback {
        boolean shouldSave(Saveable saveable);

        void saved();

        void removed();
    }
}
