/*
 * Fetches, for each configured language, a JSON array of data versions from a URL that the
 * Configuration supplies, and merges all responses into one concurrent map keyed by data type and
 * then by language. loadWebServiceVersions sends one request per language through the WebClient.
 * Each response handler parses the array with readVersionsArray and readVersionObject, stamps the
 * request's language on every entry, and adds the entries to a result map shared by all handlers.
 * A shared counter calls the callback's finished method after the last successful response, while
 * each failed request goes to failed instead.
 */
package com.norsazo.cooper.dataupdate;

import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Load the current version information for data from the DecoWeb web service.
 */

public class DecoWSVersionLoader implements DataVersionLoader {

    /**
     * ImmutableList.copyOf copies the caller's list, so changing that list later does not change
     * which languages are requested.
     */
    private final ImmutableList<String> dataLocalizations;
    private final Configuration config;
    private final WebClient webClient;

    /**
     * Called once per language on every load to get the address of that language's version list.
     */
    public interface Configuration {
        String getVersionControlURLForLanguage(String language);
    }

    public DecoWSVersionLoader(List<String> dataLocalizations, Configuration config, WebClient webClient) {
        this.dataLocalizations = ImmutableList.copyOf(dataLocalizations);
        this.config = config;
        this.webClient = webClient;
    }

    @Override
    public void loadWebServiceVersions(final Callback<ConcurrentMap<String, ConcurrentMap<String, DataVersion>>> callback) {
        // The handlers of one load all fill this map, and the callback receives it as it is. With
        // an empty language list no request is sent and neither callback method runs.
        final ConcurrentMap<String, ConcurrentMap<String, DataVersion>> result = Maps.newConcurrentMap();
        // an atomic int to keep track of the number of requests in flight. Every request is
        // counted before the first is sent, so an early response cannot bring it to zero.
        final AtomicInteger loadingCount = new AtomicInteger(dataLocalizations.size());
        for (final String language : dataLocalizations) {
            String url = config.getVersionControlURLForLanguage(language);
            // Each handler captures its own final language, so every response is stamped with the
            // language it was requested for, whatever order the responses arrive in.
            webClient.get(url, 10000, new DefaultJsonResponseHandler() {
                @Override
                public void handleJsonResponse(JsonReader jsonReader) throws IOException {
                    // The JSON objects carry no language field, so the language comes from the
                    // request instead.
                    for (DecoVersion version: readVersionsArray(jsonReader)) {
                        version.language = language;
                        // putIfAbsent creates the inner map only the first time any response has
                        // this data type, so get always returns the single shared inner map. For
                        // example, "en" and "fr" responses that both contain Key "Colours" end up
                        // as result["Colours"] = {en, fr}. A repeated data type within one
                        // language replaces the earlier entry.
                        result.putIfAbsent(version.dataType, Maps.<String, DataVersion>newConcurrentMap());
                        result.get(version.dataType).put(language, version);
                    }
                    // With three languages the counter starts at 3, and the third successful
                    // response brings it to 0 and triggers finished. A failed request never
                    // decrements the counter, so finished is not reached for that load.
                    if (loadingCount.decrementAndGet() == 0) {
                        callback.finished(result);
                    }
                }

                @Override
                public void handleException(Exception e) {
                    // Forwards the error for this one language. The counter is left unchanged.
                    callback.failed(e);
                }
            });
        }
    }

    /**
     * Non-static inner class whose fields are set by readVersionObject and by the response
     * handler. This service provides no checksum or timestamp, so those getters return null and 0.
     */
    private class DecoVersion implements DataVersion {

        private String dataType;
        private String language;
        private String version;
        private String serviceURI;

        @Override
        public String getEntityName() {
            return dataType;
        }

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public String getVersionNumber() {
            return version;
        }

        @Override
        public String getUri() {
            return serviceURI;
        }

        @Override
        public String getChecksum() {
            return null;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }
    }

    /**
     * Expects the body to be a JSON array of objects. An empty array yields an empty list, which
     * adds nothing to the result.
     */
    private ImmutableList<DecoVersion> readVersionsArray(JsonReader jsonReader) throws IOException {
        ImmutableList.Builder<DecoVersion> versionsBuilder = ImmutableList.builder();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            versionsBuilder.add(readVersionObject(jsonReader));
        }
        jsonReader.endArray();
        return versionsBuilder.build();
    }

    private DecoVersion readVersionObject(JsonReader jsonReader) throws IOException {
        DecoVersion version = new DecoVersion();
        jsonReader.beginObject();
        while(jsonReader.hasNext()) {
            // Names are matched case-sensitively. Any other field is consumed with skipValue,
            // which keeps the reader positioned for the next name. If a field is absent, its
            // member stays null.
            switch (jsonReader.nextName()) {
                case "Key":
                    version.dataType = jsonReader.nextString();
                    break;
                case "Version":
                    version.version = jsonReader.nextString();
                    break;
                case "ServiceUrl":
                    version.serviceURI = jsonReader.nextString();
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return version;
    }

}
