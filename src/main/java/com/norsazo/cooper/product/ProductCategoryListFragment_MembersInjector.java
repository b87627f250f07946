/*
 * Sets the repository field of the category list fragment. injectMembers asks the stored provider
 * for a repository on each call and hands it to the static setter, which writes the field
 * directly.
 */
package com.norsazo.cooper.product;

import com.norsazo.product.ProductRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductCategoryListFragment_MembersInjector implements MembersInjector<ProductCategoryListFragment> {
  private final Provider<ProductRepository> productRepoProvider;

  public ProductCategoryListFragment_MembersInjector(Provider<ProductRepository> productRepoProvider) {
    this.productRepoProvider = productRepoProvider;
  }

  public static MembersInjector<ProductCategoryListFragment> create(Provider<ProductRepository> productRepoProvider) {
    return new ProductCategoryListFragment_MembersInjector(productRepoProvider);
  }

  @Override
  public void injectMembers(ProductCategoryListFragment instance) {
    // The fragment's onCreate runs injection before it reads productRepo to look up its root
    // category, so this must have run by then.
    injectProductRepo(instance, productRepoProvider.get());
  }

  public static void injectProductRepo(ProductCategoryListFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }
}
