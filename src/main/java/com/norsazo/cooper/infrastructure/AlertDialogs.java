package com.norsazo.cooper.infrastructure;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsazo.cooper.R;

/**
 * Alert dialog builders in the app's light or dark look.
 */
public class AlertDialogs {

    private AlertDialogs() {
    }

    public static AlertDialog.Builder newThemedBuilder(Context context) {
        int theme = context.getResources().getBoolean(R.bool.useLightInterface)
                ? android.R.style.Theme_Material_Light_Dialog_Alert
                : android.R.style.Theme_Material_Dialog_Alert;
        return new AlertDialog.Builder(context, theme);
    }

    /**
     * A builder whose title is the dialog_title layout. A null title and a 0 icon leave the dialog
     * without a title.
     */
    public static AlertDialog.Builder newCustomTitleBuilder(Context context, String title, int iconRes) {
        AlertDialog.Builder builder = newThemedBuilder(context);
        if (title == null && iconRes == 0) {
            return builder;
        }
        View titleView = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_title, null, false);
        TextView titleText = (TextView) titleView.findViewById(R.id.title_text_view);
        titleText.setText(title);
        ImageView icon = (ImageView) titleView.findViewById(R.id.icon);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        builder.setCustomTitle(titleView);
        return builder;
    }

    /**
     * Shows the message, with no title and an OK button that closes it.
     */
    public static void showMessage(Context context, int messageRes) {
        newCustomTitleBuilder(context, null, 0)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
