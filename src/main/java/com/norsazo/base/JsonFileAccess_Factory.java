/*
 * Builds JsonFileAccess instances for Dagger: create wraps a provider of the file system, and each
 * get asks that provider for a FileSystemAccess and hands it to newInstance, which calls the
 * constructor.
 */
package com.norsazo.base;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new JsonFileAccess over the file system resolved at that moment.
 */
public final class JsonFileAccess_Factory implements Factory<JsonFileAccess> {
  private final Provider<FileSystemAccess> fileSystemProvider;

  public JsonFileAccess_Factory(Provider<FileSystemAccess> fileSystemProvider) {
    this.fileSystemProvider = fileSystemProvider;
  }

  @Override
  public JsonFileAccess get() {
    return newInstance(fileSystemProvider.get());
  }

  public static JsonFileAccess_Factory create(Provider<FileSystemAccess> fileSystemProvider) {
    return new JsonFileAccess_Factory(fileSystemProvider);
  }

  /**
   * Skips the provider, so a caller that already holds a FileSystemAccess can build one directly.
   */
  public static JsonFileAccess newInstance(FileSystemAccess fileSystem) {
    return new JsonFileAccess(fileSystem);
  }
}
