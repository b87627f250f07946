/*
 * Stand-in for the device camera and its barcode decoder, which are not rebuilt. It shows no
 * picture: each decode run hands over the code set with setNextDecodedCode (once), as if the
 * decoder had read it from the preview, or nothing when no code is waiting.
 */
package com.norsazo.cooper.barcode.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class StandInBarcodeCamera {

    public interface DecodeCallback {
        void onDecoded(String code);
    }

    private static volatile String nextDecodedCode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DecodeCallback callback;

    public static void setNextDecodedCode(String code) {
        nextDecodedCode = code;
    }

    public StandInBarcodeCamera(SurfaceView preview) {
    }

    /**
     * The callback runs on the main thread.
     */
    public void startDecoding(DecodeCallback callback) {
        this.callback = callback;
        final String code = nextDecodedCode;
        if (code != null) {
            nextDecodedCode = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (StandInBarcodeCamera.this.callback != null) {
                        StandInBarcodeCamera.this.callback.onDecoded(code);
                    }
                }
            });
        }
    }

    public void stop() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
