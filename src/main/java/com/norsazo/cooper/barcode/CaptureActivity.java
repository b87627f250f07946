package com.norsazo.cooper.barcode;

import android.os.Bundle;

import com.norsazo.cooper.base.BaseActivity;

import javax.inject.Inject;

public class CaptureActivity extends BaseActivity {

    @Inject ProductBarcodeService productIdentifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
