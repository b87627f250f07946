/*
 * Tests the barcode capture screen and the local product lookup. setUp starts BarcodeServer on the
 * bundled products file and stores the same products in the database, so both lookups answer from
 * the same data. The first test sets the code the camera will decode next and opens
 * CaptureActivity. A known code must finish it with RESULT_OK and the product code; an unknown
 * code must leave it open, showing the no-product status. The second test calls
 * LocalProductBarcodeService with a direct executor, so its callbacks run before identifyProduct
 * returns.
 */
package com.norsazo.cooper.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.norsazo.cooper.barcode.camera.StandInBarcodeCamera;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.LocalProductBarcodeService;
import com.norsazo.stubs.BarcodeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * A decoded barcode is looked up by the barcode server named in the settings and returns its
 * product's code; the bundled products answer the local lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private BarcodeServer server;
    private JsonProductRepository products;

    @Before
    public void setUp() throws IOException {
        server = BarcodeServer.start(new File("src/main/assets/data/en/Products.json"), BarcodeServer.DEFAULT_PORT);
        products = BundledData.storeProducts();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 150 times, 20 ms apart, until isFinishing equals untilFinishing. It returns
     * quietly on timeout, so callers assert afterwards.
     */
    private static void idleFor(Activity activity, boolean untilFinishing) throws InterruptedException {
        for (int i = 0; i < 150 && activity.isFinishing() != untilFinishing; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aScannedBarcodeReturnsItsProductCode() throws InterruptedException {
        // Set before the activity is built, so this is the code its capture yields.
        StandInBarcodeCamera.setNextDecodedCode("5010001000035");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        idleFor(capture, true);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("P1002", shadowOf(capture).getResultIntent().getStringExtra(Extras.PRODUCT_CODE));

        StandInBarcodeCamera.setNextDecodedCode("4000000000000");
        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        TextView status = capture.findViewById(R.id.status_view);
        // Waits for the status text rather than for finishing, since an unknown product keeps the
        // screen open.
        for (int i = 0; i < 150 && !status.getText().toString().equals(capture.getString(R.string.barcode_no_product_status)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(capture.getString(R.string.barcode_no_product_status), status.getText().toString());
        assertFalse(capture.isFinishing());
    }

    @Test
    public void theLocalLookupFindsTheProductOfABarcode() {
        // Slot 0 takes a found product code and slot 1 a failure name. An array lets the anonymous
        // callbacks write results that the test reads afterwards.
        final String[] found = new String[2];
        // Runs each task on the calling thread, so both lookups complete before the assertions and
        // nothing needs waiting for.
        Executor direct = Runnable::run;
        LocalProductBarcodeService local = new LocalProductBarcodeService(direct, products);
        local.identifyProduct("5010001000028", new ProductBarcodeService.Callback() {
            @Override
            public void onProductIdentified(String productCode) {
                found[0] = productCode;
            }

            @Override
            public void onFailure(ProductBarcodeService.Failure failure) {
                found[1] = failure.name();
            }
        });
        local.identifyProduct("4000000000000", new ProductBarcodeService.Callback() {
            @Override
            public void onProductIdentified(String productCode) {
                // An unexpected success overwrites slot 0, so the P1001 check would then fail.
                found[0] = "unexpected " + productCode;
            }

            @Override
            public void onFailure(ProductBarcodeService.Failure failure) {
                found[1] = failure.name();
            }
        });
        assertEquals("P1001", found[0]);
        assertEquals("NO_PRODUCT", found[1]);
        // The returned code must also exist in the stored repository.
        assertTrue(products.containsProductWithCode(found[0]));
    }
}
