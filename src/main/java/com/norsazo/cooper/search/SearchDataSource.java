/*
 * Searches the colour and product repositories for a term, using a case-insensitive substring
 * match after trimming the term. Colours are compared on their name and code. Products are loaded
 * with the searchable attributes plus the attributes a result row shows, and the first matching
 * attribute adds a product once. An empty or blank term gives empty results instead of everything.
 */
package com.norsazo.cooper.search;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Finds the colours and products that match a search term. A colour matches on its name or code,
 * a product on any of the searchable attributes; case is ignored.
 */
public class SearchDataSource {
	private final ColourDataRepository colourRepo;
	private final ProductRepository productRepo;
	/**
	 * When this list is empty, findProducts always returns nothing.
	 */
	private final List<Product.Attribute> searchableProductAttributes;

	public SearchDataSource(ColourDataRepository colourRepo, ProductRepository productRepo,
			List<Product.Attribute> searchableProductAttributes) {
		this.colourRepo = colourRepo;
		this.productRepo = productRepo;
		this.searchableProductAttributes = searchableProductAttributes;
	}

	public List<Colour> findColours(String term) {
		List<Colour> found = Lists.newArrayList();
		String needle = normalise(term);
		// A blank term returns no colours rather than every colour, since an empty needle would
		// match any text.
		if (needle.length() == 0) {
			return found;
		}
		for (Colour colour : colourRepo.getAllColours()) {
			// For example, the term " RED " becomes "red", which matches a colour named "Dark
			// Red". A null name or code becomes "" and so cannot match a non-empty needle.
			if (normalise(colour.getName()).contains(needle) || normalise(colour.getCode()).contains(needle)) {
				found.add(colour);
			}
		}
		return found;
	}

	public List<Product> findProducts(String term) {
		List<Product> found = Lists.newArrayList();
		String needle = normalise(term);
		if (needle.length() == 0 || searchableProductAttributes.isEmpty()) {
			return found;
		}
		// Besides the searched attributes, what a result row shows.
		EnumSet<Product.Attribute> attributes = EnumSet.of(Product.Attribute.PRODUCT_NAME,
				Product.Attribute.SMALL_PACKSHOT_URL, Product.Attribute.MEDIUM_PACKSHOT_URL,
				Product.Attribute.LARGE_PACKSHOT_URL);
		// The searched attributes are added so that the repository loads their values; otherwise
		// getAttributeValue below might have nothing to compare.
		attributes.addAll(searchableProductAttributes);
		for (Product product : productRepo.getAllProducts(attributes)) {
			for (Product.Attribute attribute : searchableProductAttributes) {
				String value = product.getAttributeValue(attribute);
				if (value != null && normalise(value).contains(needle)) {
					found.add(product);
					// Stopping at the first match adds each product once, even when several of its
					// attributes contain the term.
					break;
				}
			}
		}
		return found;
	}

	private static String normalise(String text) {
		// Trimming and lowercasing with the default locale are applied to both the term and the
		// compared values, so both sides of contains() are normalised the same way.
		return text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
	}
}
