package com.norsazo.cooper.infrastructure.ordertesters;

import java.math.BigDecimal;

/**
 * A way of delivering testers. A capped option is offered only while it is the cheapest one.
 */
public class DeliveryOption {
    private final PriceRepository priceRepo;
    public final String code;
    public final String name;
    public final boolean capped;

    public DeliveryOption(PriceRepository priceRepo, String code, String name, boolean capped) {
        this.priceRepo = priceRepo;
        this.code = code;
        this.name = name;
        this.capped = capped;
    }

    public BigDecimal getPrice(int itemCount) {
        return priceRepo.getDeliveryPrice(code, itemCount);
    }
}
