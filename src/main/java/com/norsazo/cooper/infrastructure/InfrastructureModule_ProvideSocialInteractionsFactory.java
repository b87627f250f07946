/*
 * Builds SocialInteractions from a SocialEngagement and a DataLocalization. Each get() resolves
 * both from their providers and passes them to the module's provideSocialInteractions, which must
 * not return null. The factory stores no result, so every get() resolves both dependencies and
 * goes through the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.connect.SocialEngagement;
import com.norsazo.cooper.connect.SocialInteractions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideSocialInteractionsFactory
    implements Factory<SocialInteractions> {
  private final InfrastructureModule module;

  /**
   * Resolved in get(), not at construction, so the engagement is obtained only when
   * SocialInteractions are requested.
   */
  private final Provider<SocialEngagement> socialEngagementProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  public InfrastructureModule_ProvideSocialInteractionsFactory(
      InfrastructureModule module,
      Provider<SocialEngagement> socialEngagementProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.module = module;
    this.socialEngagementProvider = socialEngagementProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  @Override
  public SocialInteractions get() {
    // The engagement is resolved before the localization, following Java's left-to-right argument
    // order, and both are ready before the module is called.
    return provideSocialInteractions(module, socialEngagementProvider.get(), dataLocalizationProvider.get());
  }

  public static InfrastructureModule_ProvideSocialInteractionsFactory create(
      InfrastructureModule module,
      Provider<SocialEngagement> socialEngagementProvider,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new InfrastructureModule_ProvideSocialInteractionsFactory(module, socialEngagementProvider, dataLocalizationProvider);
  }

  /**
   * Static, taking resolved dependencies; checkNotNullFromProvides throws if the module returns
   * null.
   */
  public static SocialInteractions provideSocialInteractions(InfrastructureModule instance,
      SocialEngagement socialEngagement, DataLocalization dataLocalization) {
    return Preconditions.checkNotNullFromProvides(instance.provideSocialInteractions(socialEngagement, dataLocalization));
  }
}
