/*
 * Builds and shows toasts from a custom full-width layout; the two shorter overloads fill in a
 * message string or a long duration and pass the call on to the three-argument version.
 */
package com.norsazo.cooper.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsazo.cooper.R;

/**
 * Toasts that stretch across the top of the screen, so they are hard to miss.
 */
public class Toasts {

    private Toasts() {
    }

    public static Toast showProminentToast(Context context, int messageRes, int duration) {
        return showProminentToast(context, context.getString(messageRes), duration);
    }

    public static Toast showProminentToast(Context context, String message) {
        return showProminentToast(context, message, Toast.LENGTH_LONG);
    }

    public static Toast showProminentToast(Context context, String message, int duration) {
        // Inflated with no parent, since the system attaches a toast's view when it is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.timed_full_width_toast_popup, null, false);
        ((TextView) view.findViewById(android.R.id.message)).setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        // This gravity, with zero offsets, pins the view flush to the top edge at full screen
        // width.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.show();
        return toast;
    }
}
