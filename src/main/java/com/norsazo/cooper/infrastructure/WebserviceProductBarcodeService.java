/*
 * Turns a scanned barcode into a product code the app knows. identifyProduct fills the URL
 * template, and WebClient runs the GET on its own thread and passes the response to an anonymous
 * DefaultJsonResponseHandler. Every outcome ends in finish, which moves the callback onto the main
 * thread. A code counts only when the product repository reports holding it: a 404 or an unknown
 * code gives NO_PRODUCT, an unreadable body gives INVALID_RESPONSE, and any other failure gives
 * NO_SERVER_RESPONSE.
 */
package com.norsazo.cooper.infrastructure;

import android.net.Uri;
import android.util.Log;

import com.norsazo.cooper.barcode.ProductBarcodeService;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.http.DefaultJsonResponseHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.product.ProductRepository;
import com.google.gson.stream.JsonReader;

import org.apache.http.client.HttpResponseException;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Asks the barcode web service for the product code of a barcode. The URL template holds a
 * {barcode} placeholder; the answer is {"barcode": ..., "productCode": ...}, and 404 means no
 * product carries the barcode.
 */
public class WebserviceProductBarcodeService implements ProductBarcodeService {
    private static final String TAG = WebserviceProductBarcodeService.class.getSimpleName();
    /**
     * This is shorter than WebClient's 30-second default, so a lookup that gets no answer fails
     * after 10 seconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final Executor mainThreadExecutor;
    private final WebClient webClient;
    private final ProductRepository productRepo;
    private final String barcodeServiceURLTemplate;

    @Inject
    public WebserviceProductBarcodeService(@Threading.MainThread Executor mainThreadExecutor, WebClient webClient,
                                           ProductRepository productRepo,
                                           @Named("BarcodeServiceURL") String barcodeServiceURLTemplate) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.webClient = webClient;
        this.productRepo = productRepo;
        this.barcodeServiceURLTemplate = barcodeServiceURLTemplate;
    }

    @Override
    public void identifyProduct(String barcode, final Callback callback) {
        // The barcode is percent-encoded before it replaces the placeholder, so characters such as
        // spaces or slashes cannot change the path or query of the request.
        String url = barcodeServiceURLTemplate.replace("{barcode}", Uri.encode(barcode));
        webClient.get(url, TIMEOUT_MILLIS, new DefaultJsonResponseHandler() {
            @Override
            public void handleJsonResponse(JsonReader reader) throws IOException {
                String productCode = null;
                // Syntax errors land in the catch below, and so do wrong token types: a body that
                // is an array, or a null productCode, makes the reader throw
                // IllegalStateException.
                try {
                    reader.beginObject();
                    // Only "productCode" is read and every other member is skipped, so extra
                    // fields in the answer do no harm.
                    while (reader.hasNext()) {
                        if ("productCode".equals(reader.nextName())) {
                            productCode = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } catch (IOException | IllegalStateException e) {
                    Log.w(TAG, "Unreadable barcode response", e);
                    finish(callback, null, Failure.INVALID_RESPONSE);
                    return;
                }

                if (productCode != null && productRepo.containsProductWithCode(productCode)) {
                    finish(callback, productCode, null);
                } else {
                    finish(callback, null, Failure.NO_PRODUCT);
                }
            }

            @Override
            public void handleException(Exception exception) {
                // Non-2xx statuses arrive here as HttpResponseException from
                // DefaultJsonResponseHandler. Only 404 means the barcode is unknown; other
                // statuses, timeouts and connection errors count as the service not answering.
                if (exception instanceof HttpResponseException
                        && ((HttpResponseException) exception).getStatusCode() == 404) {
                    finish(callback, null, Failure.NO_PRODUCT);
                } else {
                    finish(callback, null, Failure.NO_SERVER_RESPONSE);
                }
            }
        });
    }

    private void finish(final Callback callback, final String productCode, final Failure failure) {
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A non-null code decides success, so failure is read only when productCode is
                // null. Each call to finish yields exactly one callback.
                if (productCode != null) {
                    callback.onProductIdentified(productCode);
                } else {
                    callback.onFailure(failure);
                }
            }
        });
    }
}
