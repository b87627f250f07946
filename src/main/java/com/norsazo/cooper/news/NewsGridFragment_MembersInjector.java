/*
 * Fills NewsGridFragment's newsRepo and bus fields from two Providers. injectMembers takes one
 * value from each provider on every call and writes the non-private fields through the static
 * helpers, repository first and bus second. Both must be set before the fragment resumes, because
 * onResume registers with the bus and spinner selections call the repository.
 */
package com.norsazo.cooper.news;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsGridFragment_MembersInjector implements MembersInjector<NewsGridFragment> {
  private final Provider<NewsRepository> newsRepoProvider;
  private final Provider<Bus> busProvider;

  public NewsGridFragment_MembersInjector(Provider<NewsRepository> newsRepoProvider,
      Provider<Bus> busProvider) {
    this.newsRepoProvider = newsRepoProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<NewsGridFragment> create(
      Provider<NewsRepository> newsRepoProvider, Provider<Bus> busProvider) {
    return new NewsGridFragment_MembersInjector(newsRepoProvider, busProvider);
  }

  @Override
  public void injectMembers(NewsGridFragment instance) {
    injectNewsRepo(instance, newsRepoProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectNewsRepo(NewsGridFragment instance, NewsRepository newsRepo) {
    instance.newsRepo = newsRepo;
  }

  public static void injectBus(NewsGridFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
