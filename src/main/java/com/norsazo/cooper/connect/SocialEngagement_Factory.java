/*
 * Creates SocialEngagement objects by passing the value from the held Resources provider into the
 * constructor. get() asks the provider on each call, so every call returns a new SocialEngagement.
 */
package com.norsazo.cooper.connect;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialEngagement_Factory implements Factory<SocialEngagement> {
  private final Provider<Resources> resourcesProvider;

  public SocialEngagement_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SocialEngagement get() {
    return newInstance(resourcesProvider.get());
  }

  public static SocialEngagement_Factory create(Provider<Resources> resourcesProvider) {
    return new SocialEngagement_Factory(resourcesProvider);
  }

  /**
   * Lets callers build an instance directly from a Resources value, skipping the provider.
   */
  public static SocialEngagement newInstance(Resources resources) {
    return new SocialEngagement(resources);
  }
}
