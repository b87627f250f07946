/*
 * Fills VideoListFragment's two injected fields. injectMembers takes one value from each provider
 * and hands it to the matching static setter, repository first and bus second, and each setter
 * writes its package-private field directly. The bus must be set before onResume registers the
 * fragment, and the repository before any network event triggers a load.
 */
package com.norsazo.cooper.video;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListFragment_MembersInjector implements MembersInjector<VideoListFragment> {
  private final Provider<VimeoVideoRepository> videoRepoProvider;

  private final Provider<Bus> busProvider;

  public VideoListFragment_MembersInjector(
      Provider<VimeoVideoRepository> videoRepoProvider, Provider<Bus> busProvider) {
    this.videoRepoProvider = videoRepoProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<VideoListFragment> create(
      Provider<VimeoVideoRepository> videoRepoProvider, Provider<Bus> busProvider) {
    return new VideoListFragment_MembersInjector(videoRepoProvider, busProvider);
  }

  @Override
  public void injectMembers(VideoListFragment instance) {
    injectVideoRepo(instance, videoRepoProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectVideoRepo(VideoListFragment instance, VimeoVideoRepository videoRepo) {
    instance.videoRepo = videoRepo;
  }

  public static void injectBus(VideoListFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
