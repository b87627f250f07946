/*
 * Loads the prices file on first use and keeps it for the life of this instance. The tester price
 * and the delivery prices are both answered from that cached copy. A failed read surfaces as
 * IllegalStateException on whichever call triggered the load. Because the cache stays null after a
 * failure, the next call tries the read again.
 */
package com.norsazo.cooper.infrastructure.ordertesters;

import com.norsazo.base.JsonFileAccess;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

/**
 * Tester and delivery prices, read from the bundled prices file. A delivery costs its base price
 * plus a price per tester.
 */
public class PriceRepository {
    static final String PRICES_ASSET = "data/tester_prices.json";

    private final JsonFileAccess json;
    private Prices prices;

    @Inject
    public PriceRepository(JsonFileAccess json) {
        this.json = json;
    }

    public BigDecimal getTesterPrice() {
        return getPrices().testerPrice;
    }

    /**
     * For example, Base 3.50 and PerItem 0.25 with 4 testers gives 3.50 + 0.25 × 4 = 4.50. An
     * unknown code throws instead of pricing the delivery at zero.
     */
    public BigDecimal getDeliveryPrice(String deliveryCode, int itemCount) {
        DeliveryPrice price = getPrices().delivery.get(deliveryCode);
        if (price == null) {
            throw new IllegalArgumentException("No price for delivery option " + deliveryCode);
        }
        return price.base.add(price.perItem.multiply(new BigDecimal(itemCount)));
    }

    /**
     * This method is synchronized, so concurrent first calls read the asset only once and all of
     * them see the same cached Prices.
     */
    private synchronized Prices getPrices() {
        if (prices == null) {
            try {
                prices = json.readAsset(PRICES_ASSET, Prices.class);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + PRICES_ASSET, e);
            }
        }
        return prices;
    }

    private static class Prices {
        @SerializedName("TesterPrice") BigDecimal testerPrice;
        @SerializedName("Delivery") Map<String, DeliveryPrice> delivery;
    }

    private static class DeliveryPrice {
        @SerializedName("Base") BigDecimal base;
        @SerializedName("PerItem") BigDecimal perItem;
    }
}
