package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.barcode.ProductBarcodeService;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.product.ProductRepository;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Asks the barcode web service for the product code of a barcode.
 */
public class WebserviceProductBarcodeService implements ProductBarcodeService {
    private final Executor mainThreadExecutor;
    private final WebClient webClient;
    private final ProductRepository productRepo;
    private final String barcodeServiceURLTemplate;

    @Inject
    public WebserviceProductBarcodeService(Executor mainThreadExecutor, WebClient webClient,
                                           ProductRepository productRepo, String barcodeServiceURLTemplate) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.webClient = webClient;
        this.productRepo = productRepo;
        this.barcodeServiceURLTemplate = barcodeServiceURLTemplate;
    }

    @Override
    public void identifyProduct(String barcode, Callback callback) {
    }
}
