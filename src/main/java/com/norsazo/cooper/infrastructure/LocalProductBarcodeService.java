/*
 * Resolves a scanned barcode to a product code by searching every product in the repository, then
 * reports the outcome to the callback on the main thread through the injected executor. The search
 * itself runs on whichever thread calls identifyProduct, so a caller off the main thread keeps the
 * full product scan off the UI.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.barcode.ProductBarcodeService;
import com.norsazo.cooper.base.Threading;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;

import java.util.Collections;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Looks barcodes up in the product_barcode table of the product database.
 */
public class LocalProductBarcodeService implements ProductBarcodeService {
    private final Executor mainThreadExecutor;
    private final ProductRepository productRepository;

    @Inject
    public LocalProductBarcodeService(@Threading.MainThread Executor mainThreadExecutor, ProductRepository productRepository) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.productRepository = productRepository;
    }

    @Override
    public void identifyProduct(String barcode, final Callback callback) {
        String found = null;
        // Products are fetched with no extra attributes. The first product that lists the barcode
        // wins, so a barcode shared by several products resolves to whichever comes first in the
        // repository's order.
        for (Product product : productRepository.getAllProducts(Collections.<Product.Attribute>emptySet())) {
            if (product.getBarcodes().contains(barcode)) {
                found = product.getProductCode();
                break;
            }
        }

        // Copied into a final local because the anonymous Runnable can only capture final
        // variables.
        final String productCode = found;
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (productCode != null) {
                    callback.onProductIdentified(productCode);
                } else {
                    callback.onFailure(Failure.NO_PRODUCT);
                }
            }
        });
    }
}
