/*
 * Sets VideoDetailFragment's repository field. injectMembers takes a value from the provider on
 * each call and passes it to the static injectVimeoVideoRepository, which writes the
 * package-private field directly.
 */
package com.norsazo.cooper.video;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetailFragment_MembersInjector implements MembersInjector<VideoDetailFragment> {
  private final Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider;

  public VideoDetailFragment_MembersInjector(
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    this.vimeoVideoRepositoryProvider = vimeoVideoRepositoryProvider;
  }

  public static MembersInjector<VideoDetailFragment> create(
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    return new VideoDetailFragment_MembersInjector(vimeoVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoDetailFragment instance) {
    injectVimeoVideoRepository(instance, vimeoVideoRepositoryProvider.get());
  }

  /**
   * Can be called directly with an existing repository, bypassing the provider.
   */
  public static void injectVimeoVideoRepository(
      VideoDetailFragment instance, VimeoVideoRepository vimeoVideoRepository) {
    instance.vimeoVideoRepository = vimeoVideoRepository;
  }
}
