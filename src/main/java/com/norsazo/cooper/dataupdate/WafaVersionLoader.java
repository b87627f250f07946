/*
 * Downloads one JSON manifest and turns the entries of its CurrentContent array into DataVersion
 * objects grouped by entity name and then by language. loadWebServiceVersions issues a single
 * request, and its handler calls readVersionsFromManifest. That method reads the root's Timestamp
 * and CurrentContent, building each entry with readVersionObject, which resolves the entry's file
 * name against the manifest URI through relativeUri. The manifest-wide timestamp is copied into
 * every entry only after the whole root object has been read. Each entry's language must be one of
 * the configured localizations before the entry is added to the result.
 */
package com.norsazo.cooper.dataupdate;

import android.net.Uri;
import android.util.Log;

import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentMap;

/**
 * Load the current version information for data from the WAFA manifest file.
 *
 */
public class WafaVersionLoader implements DataVersionLoader {

    /**
     * Log tag used by parseTimestamp.
     */
    private static final String TAG = WafaVersionLoader.class.getSimpleName();

    /**
     * Fields are written only by readVersionObject, and timestamp only by
     * readVersionsFromManifest.
     */
    private class WafaVersion implements DataVersion {

        private String entityName;
        private String language;

        /**
         * Read with nextInt from the manifest and returned as a decimal string by
         * getVersionNumber.
         */
        private int version;
        private long timestamp;
        private Uri fileUri;
        private String checksum;

        @Override
        public String getEntityName() {
            return entityName;
        }

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public String getVersionNumber() {
            return String.valueOf(version);
        }

        @Override
        public String getChecksum() {
            return checksum;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String getUri() {
            // Needs a ContentInstanceUniqueName field to have been read, because fileUri is null
            // otherwise. A manifest URI with a scheme produces a full URI string that is returned
            // unchanged. A path-only manifest such as "/content/manifest.json" with entry "x.json"
            // gives "/content/x.json", which this method returns as "content/x.json".
            String uri = fileUri.toString();
            // strip a leading '/' since we want to use this as a relative path
            if (uri.startsWith("/")) {
                return uri.substring(1);
            }
            else {
                return uri;
            }
        }
    }

    /**
     * Static formatter shared by all parseTimestamp calls. It parses text such as year-month-day
     * hour:minute:second, read in the default time zone.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    
    private final ImmutableList<String> dataLocalizations;
    private final Uri manifestUri;
    private final WebClient webClient;

    /**
     * The language list is copied and is used only to validate the languages of manifest entries.
     */
    public WafaVersionLoader(List<String> dataLocalizations, Uri manifestUri, WebClient webClient) {
        this.dataLocalizations = ImmutableList.copyOf(dataLocalizations);
        this.manifestUri = manifestUri;
        this.webClient = webClient;
    }

    @Override
    public void loadWebServiceVersions(final Callback<ConcurrentMap<String, ConcurrentMap<String, DataVersion>>> callback) {
        final ConcurrentMap<String, ConcurrentMap<String, DataVersion>> result = Maps.newConcurrentMap();
        // One request fetches the whole manifest, so there is nothing to count. The handler either
        // calls finished once or lets an exception escape.
        webClient.get(manifestUri.toString(), 10000, new DefaultJsonResponseHandler() {
            @Override
            public void handleJsonResponse(JsonReader jsonReader) throws IOException {
                for (WafaVersion version: readVersionsFromManifest(jsonReader)) {
                    // An entry whose language is missing from the configured list throws
                    // IllegalArgumentException out of this handler, and then finished is not
                    // called. An entry with no Language field has a null language, which contains
                    // reports as absent, so it fails the same way.
                    Preconditions.checkArgument(dataLocalizations.contains(version.language), "Version encountered in manifest file for a language unknown to this configuration");
                    // Same merge as for entity names: the inner map is created once per entity,
                    // and a later entry with the same entity and language replaces the earlier
                    // one.
                    result.putIfAbsent(version.entityName, Maps.<String, DataVersion>newConcurrentMap());
                    result.get(version.entityName).put(version.language, version);
                }
                callback.finished(result);
            }

            @Override
            public void handleException(Exception e) {
                callback.failed(e);
            }
        });
    }

    /**
     * Returns milliseconds since the epoch. Text that cannot be parsed is logged with Log.wtf and
     * yields 0, the same value an entry gets when the manifest has no Timestamp.
     */
    private long parseTimestamp(String timestamp) {
        try {
            return DATE_FORMATTER.parse(timestamp).getTime();
        } catch (ParseException e) {
            Log.wtf(TAG, "The timestamp '" + timestamp + "' from the manifest couldn't be parsed.");
            return 0;
        }
    }

    /**
     * Root keys may come in any order. Because Timestamp can follow CurrentContent, the timestamp
     * is applied only after endObject. For example, {"CurrentContent":[a,b],"Timestamp":...} still
     * stamps both a and b. Without CurrentContent the result is an empty list.
     */
    private ImmutableList<WafaVersion> readVersionsFromManifest(JsonReader manifestReader) throws IOException {
        // root object
        ImmutableList<WafaVersion> result = ImmutableList.of();
        long timestamp = 0;
        manifestReader.beginObject();
        while(manifestReader.hasNext()) {
            switch(manifestReader.nextName()) {
                case "Timestamp":
                    timestamp = parseTimestamp(manifestReader.nextString());
                    break;
                case "CurrentContent":
                    result = readVersionsArray(manifestReader);
                    break;
                default:
                    manifestReader.skipValue();
            }
        }
        manifestReader.endObject();

        // now we have to patch the timestamp in each version
        for (WafaVersion version: result) {
            version.timestamp = timestamp;
        }

        return result;
    }

    /**
     * Reads the CurrentContent array one object at a time. The reader is left just after the
     * closing bracket so that the root loop can continue.
     */
    private ImmutableList<WafaVersion> readVersionsArray(JsonReader manifestReader) throws IOException {
        ImmutableList.Builder<WafaVersion> versionsBuilder = ImmutableList.builder();
        // content array
        manifestReader.beginArray();
        while (manifestReader.hasNext()) {
            versionsBuilder.add(readVersionObject(manifestReader));
        }
        manifestReader.endArray();
        return versionsBuilder.build();
    }

    private WafaVersion readVersionObject(JsonReader manifestReader) throws IOException {
        WafaVersion version = new WafaVersion();
        // content element
        manifestReader.beginObject();
        while(manifestReader.hasNext()) {
            // Names are matched case-sensitively, and absent fields keep their defaults: null
            // strings and a version of 0.
            switch (manifestReader.nextName()) {
                case "Language":
                    version.language = manifestReader.nextString();
                    break;
                case "EntityName":
                    version.entityName = manifestReader.nextString();
                    break;
                case "Version":
                    version.version = manifestReader.nextInt();
                    break;
                case "CheckSum":
                    version.checksum = manifestReader.nextString();
                    break;
                case "ContentInstanceUniqueName":
                    // Only the file name is stored in the manifest. It is resolved now, while
                    // manifestUri is at hand, so getUri needs no context.
                    version.fileUri = relativeUri(manifestUri, manifestReader.nextString());
                    break;
                default: // skip all the other fields
                    manifestReader.skipValue();
            }
        }

        manifestReader.endObject();
        return version;
    }

    /**
     * Builds on manifestUri, which keeps its scheme, authority, query and fragment, and rebuilds
     * the path from base. For example, a path of /a/b/manifest.json with relative x.json becomes
     * /a/b/x.json. appendPath encodes its argument as one segment, so a '/' inside relative is
     * escaped rather than treated as a separator.
     */
    private Uri relativeUri(Uri base, String relative) {
        // replace the last segment of the base URI
        // by the relative segment

        Uri.Builder result = manifestUri.buildUpon();
        // Clears the path so that the segments appended below form the whole new path.
        result.path("");
        List<String> basePathSegments = base.getPathSegments();
        // Stopping at size-1 drops the last segment, which is the manifest file name. If base has
        // no path segments, the loop does not run and relative is the only segment.
        for (int i = 0; i < basePathSegments.size()-1; i++) {
            result.appendPath(basePathSegments.get(i));
        }
        result.appendPath(relative);
        return result.build();
    }
}
