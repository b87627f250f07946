/*
 * Builds SharingService instances from a cache directory: get() asks the held provider for a File
 * on every call and passes it to newInstance, so each call yields a new service.
 */
package com.norsazo.cooper.infrastructure;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class SharingService_Factory implements Factory<SharingService> {
	private final Provider<File> cacheDirProvider;

	public SharingService_Factory(Provider<File> cacheDirProvider) {
		this.cacheDirProvider = cacheDirProvider;
	}

	@Override
	public SharingService get() {
		return newInstance(cacheDirProvider.get());
	}

	public static SharingService_Factory create(Provider<File> cacheDirProvider) {
		return new SharingService_Factory(cacheDirProvider);
	}

	public static SharingService newInstance(File cacheDir) {
		return new SharingService(cacheDir);
	}
}
