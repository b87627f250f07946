package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.barcode.ProductBarcodeService;
import com.norsazo.product.ProductRepository;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Looks barcodes up in the product_barcode table of the product database.
 */
public class LocalProductBarcodeService implements ProductBarcodeService {
    private final Executor mainThreadExecutor;
    private final ProductRepository productRepository;

    @Inject
    public LocalProductBarcodeService(Executor mainThreadExecutor, ProductRepository productRepository) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.productRepository = productRepository;
    }

    @Override
    public void identifyProduct(String barcode, Callback callback) {
    }
}
