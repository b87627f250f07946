package com.norsazo.cooper.dataupdate;

import java.util.concurrent.ConcurrentMap;

/**
 * Loads the current versions of the data sections, grouped by entity name and then by language.
 */
public interface DataVersionLoader {

    interface Callback<T> {
        void finished(T result);

        void failed(Exception e);
    }

    interface DataVersion {
        String getEntityName();

        String getLanguage();

        String getVersionNumber();

        long getTimestamp();

        String getUri();

        String getChecksum();
    }

    void loadWebServiceVersions(Callback<ConcurrentMap<String, ConcurrentMap<String, DataVersion>>> callback);
}
