/*
 * Supplies a ProductRangeSpinnerAdapter.Factory, which is itself a factory object, not a spinner
 * adapter. Each get() resolves a DataLocalization from its provider and passes it to the module's
 * provideProductRangeSpinnerAdapterFactory, and the result must be non-null. Nothing is cached, so
 * every get() produces the adapter factory through the module again.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.stockist.ProductRangeSpinnerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvideProductRangeSpinnerAdapterFactoryFactory
    implements Factory<ProductRangeSpinnerAdapter.Factory> {
  private final InfrastructureModule module;

  /**
   * Looked up in get() rather than in the constructor, so the localization is resolved only when
   * an adapter factory is requested.
   */
  private final Provider<DataLocalization> dataLocalizationProvider;

  public InfrastructureModule_ProvideProductRangeSpinnerAdapterFactoryFactory(
      InfrastructureModule module,
      Provider<DataLocalization> dataLocalizationProvider) {
    this.module = module;
    this.dataLocalizationProvider = dataLocalizationProvider;
  }

  @Override
  public ProductRangeSpinnerAdapter.Factory get() {
    return provideProductRangeSpinnerAdapterFactory(module, dataLocalizationProvider.get());
  }

  public static InfrastructureModule_ProvideProductRangeSpinnerAdapterFactoryFactory create(
      InfrastructureModule module,
      Provider<DataLocalization> dataLocalizationProvider) {
    return new InfrastructureModule_ProvideProductRangeSpinnerAdapterFactoryFactory(module, dataLocalizationProvider);
  }

  /**
   * Takes an already-resolved DataLocalization; checkNotNullFromProvides throws if the module
   * returns null.
   */
  public static ProductRangeSpinnerAdapter.Factory provideProductRangeSpinnerAdapterFactory(
      InfrastructureModule instance, DataLocalization dataLocalization) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductRangeSpinnerAdapterFactory(dataLocalization));
  }
}
