/*
 * A Dagger members injector that sets ProductListFragment's colour repository, product repository
 * and event bus fields from three providers. injectMembers takes one instance from each provider
 * per call, in that order. The static methods let a single field be set alone.
 */
package com.norsazo.cooper.product;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector
    implements MembersInjector<ProductListFragment> {
  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<ProductRepository> productRepoProvider;

  /**
   * Supplies the Otto Bus that the fragment registers on in onResume.
   */
  private final Provider<Bus> busProvider;

  public ProductListFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<Bus> busProvider) {
    this.colourRepoProvider = colourRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ProductListFragment> create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<Bus> busProvider) {
    return new ProductListFragment_MembersInjector(colourRepoProvider, productRepoProvider, busProvider);
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    // Every field is reassigned on each call, so injecting twice replaces the earlier instances.
    injectColourRepo(instance, colourRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectColourRepo(
      ProductListFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectProductRepo(
      ProductListFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  /**
   * A direct write to the package-visible bus field.
   */
  public static void injectBus(ProductListFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
