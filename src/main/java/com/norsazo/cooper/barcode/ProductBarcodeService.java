package com.norsazo.cooper.barcode;

/**
 * Finds the product that carries a scanned barcode. The callback runs on the main thread.
 */
public interface ProductBarcodeService {

    enum Failure {
        NO_PRODUCT,
        NO_SERVER_RESPONSE,
        INVALID_RESPONSE
    }

    interface Callback {
        void onProductIdentified(String productCode);

        void onFailure(Failure failure);
    }

    void identifyProduct(String barcode, Callback callback);
}
