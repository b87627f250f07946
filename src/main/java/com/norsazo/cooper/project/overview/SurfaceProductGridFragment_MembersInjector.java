/*
 * Supplies SurfaceProductGridFragment with its two package-private repositories. On each call,
 * injectMembers takes a ColourDataRepository and then a ProductRepository from their providers and
 * writes them into the fields.
 */
package com.norsazo.cooper.project.overview;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurfaceProductGridFragment_MembersInjector implements MembersInjector<SurfaceProductGridFragment> {
  /**
   * The providers are kept and asked again on every injection, so each call gets whatever its
   * provider returns at that time.
   */
  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<ProductRepository> productRepoProvider;

  public SurfaceProductGridFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider) {
    this.colourRepoProvider = colourRepoProvider;
    this.productRepoProvider = productRepoProvider;
  }

  public static MembersInjector<SurfaceProductGridFragment> create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider) {
    return new SurfaceProductGridFragment_MembersInjector(colourRepoProvider, productRepoProvider);
  }

  @Override
  public void injectMembers(SurfaceProductGridFragment instance) {
    injectColourRepo(instance, colourRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
  }

  /**
   * The static setters each write one field, so callers that already hold a repository can inject
   * it without a provider.
   */
  public static void injectColourRepo(SurfaceProductGridFragment instance,
      ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectProductRepo(SurfaceProductGridFragment instance,
      ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }
}
