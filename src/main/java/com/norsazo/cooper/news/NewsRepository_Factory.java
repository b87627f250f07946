/*
 * Builds NewsRepository instances for the dependency graph from three Providers. get takes one
 * executor, one web client and one feed URL from the providers and passes them to newInstance,
 * which calls the constructor in that order. This class creates a new repository on every get
 * call, so any sharing has to come from how the factory is used.
 */
package com.norsazo.cooper.news;

import com.norsazo.cooper.infrastructure.network.http.WebClient;

import dagger.internal.Factory;

import java.net.URL;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<WebClient> webClientProvider;

  private final Provider<URL> newsUrlProvider;

  public NewsRepository_Factory(Provider<Executor> mainThreadExecutorProvider,
      Provider<WebClient> webClientProvider, Provider<URL> newsUrlProvider) {
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.webClientProvider = webClientProvider;
    this.newsUrlProvider = newsUrlProvider;
  }

  @Override
  public NewsRepository get() {
    // Providers are asked on each call, so each repository gets the values current at that time.
    return newInstance(
        mainThreadExecutorProvider.get(), webClientProvider.get(), newsUrlProvider.get());
  }

  public static NewsRepository_Factory create(
      Provider<Executor> mainThreadExecutorProvider,
      Provider<WebClient> webClientProvider,
      Provider<URL> newsUrlProvider) {
    return new NewsRepository_Factory(
        mainThreadExecutorProvider, webClientProvider, newsUrlProvider);
  }

  public static NewsRepository newInstance(
      Executor mainThreadExecutor, WebClient webclient, URL newsUrl) {
    return new NewsRepository(mainThreadExecutor, webclient, newsUrl);
  }
}
