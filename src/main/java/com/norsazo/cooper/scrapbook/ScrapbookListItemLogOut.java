/*
 * Shows the row that carries the log-out button. The row itself is disabled, and the button inside
 * it calls the listener's onLogOut.
 */
package com.norsazo.cooper.scrapbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.cooper.R;

/**
 * The row with the log-out button. The row itself is not clickable.
 */
public class ScrapbookListItemLogOut extends ScrapbookListItem {

    public ScrapbookListItemLogOut(Context context, ScrapbookListItemListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_scrapbook_log_out_item, parent, false);
        }
        convertView.findViewById(R.id.log_out_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLogOut();
            }
        });
        return convertView;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
