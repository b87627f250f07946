package com.norsazo.cooper.connect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norsazo.cooper.R;
import com.norsazo.cooper.views.CooperActionButton;

import java.util.List;

/**
 * Lays the social buttons out two to a row; a click starts the button's intent.
 */
public class SocialButtonsGridView extends LinearLayout {
    private static final int COLUMNS = 2;

    public SocialButtonsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSocialInteractions(List<SocialInteractions.SocialInteraction> interactions) {
        removeAllViews();
        int height = getResources().getDimensionPixelSize(R.dimen.connect_action_button_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.connect_action_button_margin);

        LinearLayout row = null;
        for (int i = 0; i < interactions.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final SocialInteractions.SocialInteraction interaction = interactions.get(i);
            CooperActionButton button = new CooperActionButton(getContext(), null);
            button.setIconDrawable(getResources().getDrawable(interaction.iconRes));
            button.setTitle(interaction.title);
            button.setBackgroundColor(getResources().getColor(interaction.colourRes));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(interaction.intent);
                }
            });
            LayoutParams params = new LayoutParams(0, height, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(button, params);
        }
        if (interactions.size() % COLUMNS != 0) {
            row.addView(new View(getContext()), new LayoutParams(0, height, COLUMNS - interactions.size() % COLUMNS));
        }
    }
}
