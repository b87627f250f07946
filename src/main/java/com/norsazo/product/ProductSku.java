/*
 * Holds one saleable variant of a product. The constructor sets the identity and price fields
 * once, and the caller sets quantity and colour id afterwards. The getters for pack size, colour
 * group and both prices return an empty string or BigDecimal.ZERO in place of null, so callers can
 * format or add them without null checks. The id, code and title getters return whatever was
 * stored, null included.
 */
package com.norsazo.product;

import java.math.BigDecimal;

import static com.google.common.base.MoreObjects.toStringHelper;

/**
 * A saleable item (pack size / colour group) of a product, with its prices and, once in the
 * basket, the quantity and the chosen colour.
 */
public class ProductSku {
    private String skuId;
    private String productCode;
    private String skuTitle;
    private String packSize;
    private String colourGroup;
    private BigDecimal priceExcVat;
    private BigDecimal priceIncVat;
    /**
     * Starts at 0 until setQuantity is called, and no range check is made, so a zero or negative
     * value is kept as given.
     */
    private int quantity;
    /**
     * Defaults to -1 rather than Java's 0, so a newly built SKU reads as having no colour instead
     * of colour 0.
     */
    private int colourId = -1;

    public ProductSku(String skuId, String productCode, String skuTitle, String packSize, String colourGroup,
            BigDecimal priceExcVat, BigDecimal priceIncVat) {
        this.skuId = skuId;
        this.productCode = productCode;
        this.skuTitle = skuTitle;
        this.packSize = packSize;
        this.colourGroup = colourGroup;
        this.priceExcVat = priceExcVat;
        this.priceIncVat = priceIncVat;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getPackSize() {
        return packSize == null ? "" : packSize;
    }

    public String getColourGroup() {
        return colourGroup == null ? "" : colourGroup;
    }

    public BigDecimal getPriceExcVat() {
        // A null price reads as zero, so a total summed over SKUs counts an unpriced SKU as free
        // instead of throwing.
        return priceExcVat == null ? BigDecimal.ZERO : priceExcVat;
    }

    public BigDecimal getPriceIncVat() {
        return priceIncVat == null ? BigDecimal.ZERO : priceIncVat;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Colour.NONE's id (-1) when no colour is chosen.
     */
    public int getColourId() {
        return colourId;
    }

    public void setColourId(int colourId) {
        this.colourId = colourId;
    }

    @Override
    public String toString() {
        // Only the identity and basket fields are printed; the title, pack size and prices are
        // left out.
        return toStringHelper(this)
                .add("skuId", skuId)
                .add("productCode", productCode)
                .add("colourId", colourId)
                .add("quantity", quantity)
                .toString();
    }
}
