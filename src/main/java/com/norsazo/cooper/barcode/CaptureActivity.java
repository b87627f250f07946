/*
 * Runs a barcode scan loop. While the activity is resumed, the camera decodes codes and each
 * decoded code goes to the injected product lookup. A found product's code is returned to the
 * caller as the activity result. A failed lookup shows its reason in the status line, and scanning
 * starts again after a delay. The lookingUp flag and the main-thread handler are the shared state:
 * the flag keeps scanning from restarting during a lookup, and the handler holds the pending
 * restart that onPause cancels.
 */
package com.norsazo.cooper.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.barcode.camera.StandInBarcodeCamera;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.Extras;

import javax.inject.Inject;

/**
 * Scans a product barcode and returns the product's code (Extras.PRODUCT_CODE). A code that finds
 * no product shows why and scanning starts again.
 */
public class CaptureActivity extends BaseActivity implements StandInBarcodeCamera.DecodeCallback, ProductBarcodeService.Callback {
    /**
     * How long a failure status stays visible before scanning starts again.
     */
    private static final long RESTART_DELAY_MILLIS = 2000;

    @Inject ProductBarcodeService productIdentifier;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandInBarcodeCamera camera;
    private TextView statusView;
    private boolean lookingUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity only fills its own fields.
        CooperApplication.get(this).getAppComponent().inject(this);

        setContentView(R.layout.activity_capture_barcode);
        statusView = viewById(R.id.status_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If the camera cannot be built, camera stays null, the status line explains why, and
            // no scanning starts until the next resume.
            camera = new StandInBarcodeCamera(this.<SurfaceView>viewById(R.id.preview_view));
        } catch (RuntimeException e) {
            statusView.setText(R.string.barcode_camera_framework_bug);
            return;
        }
        restartScanning();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending restart so it cannot run after the camera is stopped.
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.stop();
            camera = null;
        }
    }

    private void restartScanning() {
        // Does nothing without a camera or while a lookup is running.
        if (camera == null || lookingUp) return;
        statusView.setText(R.string.barcode_default_status);
        camera.startDecoding(this);
    }

    @Override
    public void onDecoded(String code) {
        // Marks the lookup so that a resume in the meantime does not start decoding; the result
        // arrives in onProductIdentified or onFailure.
        lookingUp = true;
        statusView.setText(R.string.barcode_found_status);
        productIdentifier.identifyProduct(code, this);
    }

    @Override
    public void onProductIdentified(String productCode) {
        lookingUp = false;
        Intent result = new Intent();
        result.putExtra(Extras.PRODUCT_CODE, productCode);
        // Uses the same extra as Extras.finishWithResultFromProductCode, so callers read both
        // results the same way.
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onFailure(ProductBarcodeService.Failure failure) {
        lookingUp = false;
        switch (failure) {
            case NO_PRODUCT:
                statusView.setText(R.string.barcode_no_product_status);
                break;
            case NO_SERVER_RESPONSE:
                statusView.setText(R.string.barcode_no_server_response_status);
                break;
            // Covers INVALID_RESPONSE.
            default:
                statusView.setText(R.string.barcode_response_invalid_status);
                break;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartScanning();
            }
        }, RESTART_DELAY_MILLIS);
    }

    @Override
    public String getAnalyticsName() {
        return "ScanBarcode";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }
}
