/*
 * Fills NewsArticleDetailFragment's newsRepo field with a repository taken from a Provider.
 * injectMembers asks the provider for a value on every call and hands it to the static
 * injectNewsRepo. That helper writes the field directly, so the field must stay non-private and in
 * this package.
 */
package com.norsazo.cooper.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsArticleDetailFragment_MembersInjector implements MembersInjector<NewsArticleDetailFragment> {
  private final Provider<NewsRepository> newsRepoProvider;

  public NewsArticleDetailFragment_MembersInjector(Provider<NewsRepository> newsRepoProvider) {
    this.newsRepoProvider = newsRepoProvider;
  }

  public static MembersInjector<NewsArticleDetailFragment> create(
      Provider<NewsRepository> newsRepoProvider) {
    return new NewsArticleDetailFragment_MembersInjector(newsRepoProvider);
  }

  @Override
  public void injectMembers(NewsArticleDetailFragment instance) {
    injectNewsRepo(instance, newsRepoProvider.get());
  }

  public static void injectNewsRepo(NewsArticleDetailFragment instance,
      NewsRepository newsRepo) {
    // This must run before the fragment's onCreate, which calls the repository.
    instance.newsRepo = newsRepo;
  }
}
