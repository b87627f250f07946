package com.norsazo.cooper.base;

import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifiers of the app's executors, and a check for the main thread.
 */
public class Threading {

    /**
     * The executor that runs its tasks on the main thread.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainThread {
    }

    /**
     * The executor for network requests and parsing, off the main thread.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Network {
    }

    private Threading() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
