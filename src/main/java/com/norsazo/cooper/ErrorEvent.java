package com.norsazo.cooper;

import android.content.Context;

/**
 * A NotificationEvent for a failure: an alert icon and the message, no title.
 */
public class ErrorEvent extends NotificationEvent {

    public ErrorEvent(Context context, String message) {
        super(context, null, message);
    }

    @Override
    public int getIconRes() {
        return android.R.drawable.ic_dialog_alert;
    }
}
