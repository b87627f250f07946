package com.norsazo.cooper.base;

import android.app.Application;

/**
 * The application-wide module. Its bindings moved into the other modules; the component builder
 * still takes it, so it remains without bindings of its own.
 */
@dagger.Module
public class AppModule {
    private final Application app;

    public AppModule(Application app) {
        this.app = app;
    }
}
