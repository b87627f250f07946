package com.norsazo.cooper;

import android.content.Context;

/**
 * Posted on the bus to show an alert. CooperApplication shows it on the event's context.
 */
public class NotificationEvent {
    public final Context context;
    public final String title;
    public final String message;

    public NotificationEvent(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public int getIconRes() {
        return 0;
    }
}
