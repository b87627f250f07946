/*
 * Static helpers that check whether the device can place calls and build a dialler intent for a
 * number.
 */
package com.norsazo.cooper.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class Telephony {

    private Telephony() {
    }

    public static boolean deviceCanMakePhoneCalls(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The feature check alone is not enough: a telephony service that reports PHONE_TYPE_NONE
        // also counts as unable to call, and so does a null service.
        return telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static Intent getDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber.trim(), null));
    }
}
