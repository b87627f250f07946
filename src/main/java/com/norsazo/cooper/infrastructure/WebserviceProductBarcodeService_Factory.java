/*
 * Assembles a WebserviceProductBarcodeService from four providers: a main-thread executor, a web
 * client, the product repository and a barcode service URL template string. get() resolves all
 * four on every call and hands them to newInstance, so each call builds a new service from
 * whatever the providers return at that moment. create and newInstance are static entry points
 * that either wrap the providers or skip them when the values are already at hand.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.product.ProductRepository;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class WebserviceProductBarcodeService_Factory implements Factory<WebserviceProductBarcodeService> {
    private final Provider<Executor> mainThreadExecutorProvider;
    private final Provider<WebClient> webClientProvider;
    private final Provider<ProductRepository> productRepoProvider;
    private final Provider<String> barcodeServiceURLTemplateProvider;

    public WebserviceProductBarcodeService_Factory(Provider<Executor> mainThreadExecutorProvider,
            Provider<WebClient> webClientProvider, Provider<ProductRepository> productRepoProvider,
            Provider<String> barcodeServiceURLTemplateProvider) {
        this.mainThreadExecutorProvider = mainThreadExecutorProvider;
        this.webClientProvider = webClientProvider;
        this.productRepoProvider = productRepoProvider;
        this.barcodeServiceURLTemplateProvider = barcodeServiceURLTemplateProvider;
    }

    @Override
    public WebserviceProductBarcodeService get() {
        // The providers are resolved left to right and passed in the constructor's order:
        // executor, web client, repository, URL template.
        return newInstance(mainThreadExecutorProvider.get(), webClientProvider.get(), productRepoProvider.get(),
                barcodeServiceURLTemplateProvider.get());
    }

    /**
     * Only wraps the four providers; it adds no checks, so a null provider fails later, when get()
     * calls it.
     */
    public static WebserviceProductBarcodeService_Factory create(Provider<Executor> mainThreadExecutorProvider,
            Provider<WebClient> webClientProvider, Provider<ProductRepository> productRepoProvider,
            Provider<String> barcodeServiceURLTemplateProvider) {
        return new WebserviceProductBarcodeService_Factory(mainThreadExecutorProvider, webClientProvider,
                productRepoProvider, barcodeServiceURLTemplateProvider);
    }

    public static WebserviceProductBarcodeService newInstance(Executor mainThreadExecutor,
            WebClient webClient, ProductRepository productRepo, String barcodeServiceURLTemplate) {
        return new WebserviceProductBarcodeService(mainThreadExecutor, webClient, productRepo,
                barcodeServiceURLTemplate);
    }
}
