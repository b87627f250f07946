/*
 * Treats the product repository's saved SKUs as the basket. Reads go straight to that repository.
 * Each add, quantity change or removal writes through it and then posts a fresh
 * CommerceBasketChangedContentsEvent on the Otto bus. The total sums price including VAT times
 * quantity and formats it with the injected currency formatter.
 */
package com.norsazo.cooper.commerce;

import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductSku;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * The e-commerce basket kept on the device: SKUs with a colour and a quantity, stored through the
 * product repository. Every change is announced on the bus.
 */
public class LocalBasketRepository implements BaseActivity.OrderableItemsContainer {

    /**
     * Carries no data; subscribers re-read the basket when they receive it.
     */
    public static final class CommerceBasketChangedContentsEvent {
    }

    private final Bus bus;
    private final ProductRepository productRepo;
    private final NumberFormat currencyFormatter;

    @Inject
    public LocalBasketRepository(Bus bus, ProductRepository productRepo, NumberFormat currencyFormatter) {
        this.bus = bus;
        this.productRepo = productRepo;
        this.currencyFormatter = currencyFormatter;
    }

    public List<ProductSku> getSavedSkus() {
        return productRepo.getSavedSkus();
    }

    @Override
    public int getItemCount() {
        // Counts SKU entries, not units: two SKUs with quantity 3 each give 2.
        return getSavedSkus().size();
    }

    public void addBasketItem(ProductSku productSku) {
        productRepo.addSavedSku(productSku);
        // The event is posted after the write, so a subscriber that reads the basket sees the
        // change.
        bus.post(new CommerceBasketChangedContentsEvent());
    }

    public void updateBasketItemQuantity(ProductSku productSku, int quantity) {
        productRepo.updateSavedSkuQuantity(productSku, quantity);
        bus.post(new CommerceBasketChangedContentsEvent());
    }

    public void removeBasketItem(ProductSku productSku) {
        productRepo.deleteSavedSku(productSku);
        bus.post(new CommerceBasketChangedContentsEvent());
    }

    public NumberFormat getCurrencyFormatter() {
        return currencyFormatter;
    }

    /**
     * Sums over the repository passed in rather than productRepo. For example, 12.50 × 2 + 4.00 ×
     * 1 gives 29.00 before formatting, and an empty basket formats zero. BigDecimal keeps the sum
     * exact.
     */
    public String getFormattedTotal(ProductRepository productRepository) {
        BigDecimal total = BigDecimal.ZERO;
        for (ProductSku sku : productRepository.getSavedSkus()) {
            total = total.add(sku.getPriceIncVat().multiply(new BigDecimal(sku.getQuantity())));
        }
        return currencyFormatter.format(total);
    }
}
