/*
 * Exposes SearchModule's attribute list as a Dagger factory. Every get() calls the module method
 * anew, so the resource is read again and a new view is returned each time.
 */
package com.norsazo.cooper.search;

import com.norsazo.product.Product;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SearchModule_ProvideSearchableProductAttributesFactory implements Factory<List<Product.Attribute>> {
  private final SearchModule module;

  public SearchModule_ProvideSearchableProductAttributesFactory(SearchModule module) {
    this.module = module;
  }

  @Override
  public List<Product.Attribute> get() {
    return provideSearchableProductAttributes(module);
  }

  public static SearchModule_ProvideSearchableProductAttributesFactory create(SearchModule module) {
    return new SearchModule_ProvideSearchableProductAttributesFactory(module);
  }

  public static List<Product.Attribute> provideSearchableProductAttributes(SearchModule module) {
    // Throws NullPointerException if the module method returns null, so consumers never receive a
    // null list.
    return Preconditions.checkNotNullFromProvides(module.provideSearchableProductAttributes());
  }
}
