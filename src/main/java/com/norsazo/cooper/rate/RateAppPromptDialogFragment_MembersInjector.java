/*
 * Assigns a SocialEngagement taken from a Provider to a RateAppPromptDialogFragment, following the
 * MembersInjector contract. injectMembers asks the provider for a value on each call and hands it
 * to the static injectSocialEngagement, which callers can also use directly with a value they
 * already hold.
 */
package com.norsazo.cooper.rate;

import com.norsazo.cooper.connect.SocialEngagement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateAppPromptDialogFragment_MembersInjector
    implements MembersInjector<RateAppPromptDialogFragment> {
  private final Provider<SocialEngagement> socialEngagementProvider;

  public RateAppPromptDialogFragment_MembersInjector(
      Provider<SocialEngagement> socialEngagementProvider) {
    this.socialEngagementProvider = socialEngagementProvider;
  }

  public static MembersInjector<RateAppPromptDialogFragment> create(
      Provider<SocialEngagement> socialEngagementProvider) {
    return new RateAppPromptDialogFragment_MembersInjector(socialEngagementProvider);
  }

  @Override
  public void injectMembers(RateAppPromptDialogFragment instance) {
    injectSocialEngagement(instance, socialEngagementProvider.get());
  }

  public static void injectSocialEngagement(
      RateAppPromptDialogFragment instance, SocialEngagement socialEngagement) {
    // A direct field write works only because socialEngagement is package-private and this class
    // shares its package.
    instance.socialEngagement = socialEngagement;
  }
}
