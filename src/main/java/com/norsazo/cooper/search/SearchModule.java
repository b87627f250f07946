/*
 * Supplies the product attributes that search may match. They are read from an app string-array
 * resource and converted to Product.Attribute constants.
 */
package com.norsazo.cooper.search;

import android.content.Context;

import com.norsazo.cooper.R;
import com.norsazo.product.Product;
import com.google.common.base.Enums;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import dagger.Provides;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;

@dagger.Module
public class SearchModule {
	private final Context appContext;

	public SearchModule(Context appContext) {
		this.appContext = appContext;
	}

	@Provides
	@Named("SearchableProductAttributes")
	List<Product.Attribute> provideSearchableProductAttributes() {
		String[] searchAttributesArray = appContext.getResources().getStringArray(R.array.searchProductAttributes);
		List<String> searchProductAttributeStrings = Arrays.asList(searchAttributesArray);
		Function<String, Product.Attribute> stringToAttributeTransformer = Enums.stringConverter(Product.Attribute.class);
		// Lists.transform returns a lazy view, so Enums.stringConverter converts each element when
		// it is accessed. A resource entry that names no constant throws IllegalArgumentException
		// when that element is read, not when the list is provided.
		return Lists.transform(searchProductAttributeStrings, stringToAttributeTransformer);
	}

}
