package com.norsazo.cooper.stockist;

import java.util.List;

/**
 * The stockists of a search, nearest first, with the point searched around (null when the
 * service searched by name) and the product range asked for.
 */
public class StockistsFoundEvent {
    private final List<Stockist> stockists;
    private final GeoLocation location;
    private final String productRange;

    public StockistsFoundEvent(List<Stockist> stockists, GeoLocation location, String productRange) {
        this.stockists = stockists;
        this.location = location;
        this.productRange = productRange;
    }

    public List<Stockist> getStockists() {
        return stockists;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public String getProductRange() {
        return productRange;
    }
}
