/*
 * Wraps an Otto bus so that posts from any thread reach subscribers on the main thread.
 * ThreadEnforcer.ANY lifts Otto's own thread check, and post forwards events from other threads
 * through the injected executor, which must run its tasks on the main thread.
 */
package com.norsazo.cooper.infrastructure;

import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.concurrent.Executor;

/**
 * A bus that delivers every event on the main thread, whichever thread posts it.
 */
public class MainThreadBus extends Bus {

    private final Executor mainThreadExecutor;

    public MainThreadBus(Executor mainThreadExecutor) {
        super(ThreadEnforcer.ANY);
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public void postOnMainThread(Object event) {
        post(event);
    }

    @Override
    public void post(final Object event) {
        // On the main thread the event is delivered synchronously rather than queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
