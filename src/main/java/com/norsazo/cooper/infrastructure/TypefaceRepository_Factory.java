/*
 * Builds TypefaceRepository instances. get() pulls an AssetManager from its provider and passes it
 * to newInstance, which only calls the constructor. Nothing is cached, so each get() creates a new
 * repository.
 */
package com.norsazo.cooper.infrastructure;

import android.content.res.AssetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TypefaceRepository_Factory implements Factory<TypefaceRepository> {
    private final Provider<AssetManager> assetManagerProvider;

    public TypefaceRepository_Factory(Provider<AssetManager> assetManagerProvider) {
        this.assetManagerProvider = assetManagerProvider;
    }

    @Override
    public TypefaceRepository get() {
        return newInstance(assetManagerProvider.get());
    }

    public static TypefaceRepository_Factory create(Provider<AssetManager> assetManagerProvider) {
        return new TypefaceRepository_Factory(assetManagerProvider);
    }

    /**
     * Lets a caller that already holds an AssetManager build a repository without going through a
     * provider.
     */
    public static TypefaceRepository newInstance(AssetManager assetManager) {
        return new TypefaceRepository(assetManager);
    }
}
