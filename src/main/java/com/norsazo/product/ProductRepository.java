package com.norsazo.product;

import com.norsazo.colour.Colour;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The products of the data update with their availability and categories, and the SKUs kept in
 * the local basket.
 */
public interface ProductRepository {
    /**
     * How a colour is chosen for a product: not at all, from a palette, from a plain list of
     * colours, or from a colour collection.
     */
    enum ProductColourAvailability {
        NONE,
        HIGH,
        LOW,
        COLLECTION
    }

    /**
     * The product with only the given attributes filled, in the configuration language; null when
     * no product has the code.
     */
    Product getProductByCode(String productCode, Set<Product.Attribute> attributes);

    /**
     * Every product that is not marked deleted, with only the given attributes filled.
     */
    List<Product> getAllProducts(Set<Product.Attribute> attributes);

    boolean containsProductWithCode(String productCode);

    /**
     * Codes of the products whose name contains the text, ignoring case, in name order.
     */
    List<String> getProductCodesForNamesContaining(String text);

    void insertOrUpdateProduct(String language, Product product);

    /**
     * Removes every stored product whose code is not among the given products.
     */
    void removeAllProductsNotIn(List<Product> products);

    void updateProductAvailability(ProductAvailability availability);

    void updateProductCategories(String language, CategoryEntry categories);

    /**
     * The category with the id in the configuration language's tree; the root for a null id.
     */
    CategoryEntry getCategoryById(String categoryId);

    ProductColourAvailability getColourAvailabilityForProductCode(String productCode);

    Set<String> getAvailabilityGroupsForProductCode(String productCode);

    /**
     * Null unless the product's colours come from a collection.
     */
    String getAvailabilityCollectionNameForProductCode(String productCode);

    /**
     * Codes of the products that come in the colour, grouped by their top-level category, in
     * category order. Empty when no product does.
     */
    Map<String, List<String>> getCategorisedProductCodesForColour(Colour colour);

    List<ProductSku> getSavedSkus();

    void addSavedSku(ProductSku productSku);

    void updateSavedSkuQuantity(ProductSku productSku, int quantity);

    void deleteSavedSku(ProductSku productSku);

    void updateSavedSkuPrices(String skuId, BigDecimal priceExcVat, BigDecimal priceIncVat);
}
