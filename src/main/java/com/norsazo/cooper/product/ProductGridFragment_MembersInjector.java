/*
 * A Dagger members injector that fills the three @Inject fields of ProductGridFragment from
 * providers. injectMembers calls get() on each provider once per call, setting the colour
 * repository, then the product repository, then the qualified filter repository. The static inject
 * methods set a single field directly and write the package-visible fields, so they rely on the
 * fragment and this class sharing a package.
 */
package com.norsazo.cooper.product;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductGridFragment_MembersInjector
    implements MembersInjector<ProductGridFragment> {
  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<ProductRepository> productRepoProvider;

  /**
   * Supplies the repository bound under the fragment's ProductWizard qualifier, not an unqualified
   * one.
   */
  private final Provider<ProductFiltersRepository> productFilterRepoProvider;

  public ProductGridFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ProductFiltersRepository> productFilterRepoProvider) {
    this.colourRepoProvider = colourRepoProvider;
    this.productRepoProvider = productRepoProvider;
    this.productFilterRepoProvider = productFilterRepoProvider;
  }

  public static MembersInjector<ProductGridFragment> create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<ProductRepository> productRepoProvider,
      Provider<ProductFiltersRepository> productFilterRepoProvider) {
    return new ProductGridFragment_MembersInjector(
        colourRepoProvider, productRepoProvider, productFilterRepoProvider);
  }

  @Override
  public void injectMembers(ProductGridFragment instance) {
    // Each get() hands over whatever instance the binding's scope gives, shared or fresh.
    injectColourRepo(instance, colourRepoProvider.get());
    injectProductRepo(instance, productRepoProvider.get());
    injectProductFilterRepo(instance, productFilterRepoProvider.get());
  }

  public static void injectColourRepo(
      ProductGridFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectProductRepo(
      ProductGridFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  /**
   * The qualifier is repeated here so the method names the same binding the field does.
   */
  @ProductFilters.ProductWizard
  public static void injectProductFilterRepo(
      ProductGridFragment instance, ProductFiltersRepository productFilterRepo) {
    instance.productFilterRepo = productFilterRepo;
  }
}
