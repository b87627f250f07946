/*
 * Renders the row of action buttons (browse palette, pick from photo, connect Capsure, search) and
 * forwards each click to the section listener. The constructor decides from the palette count
 * whether browse is shown. getView decides the rest from resources: the Capsure button shows only
 * when the device name string is non-empty. On large screens every button gets a fixed width; on
 * other screens the search button is dropped when the visible count is more than two.
 */
package com.norsazo.cooper.colour.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.ButtonColourIterator;
import com.norsazo.cooper.views.CooperActionButton;
import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * Displays the action buttons for picking a colour. Designed
 * to be the first item in the list of choices.
 */
public class ChooseColourSectionActions extends ChooseColourSection {

    /**
     * Set to false for any palette count other than one, because browse opens the single main
     * palette and onBrowsePalette requires exactly one.
     */
    boolean shouldShowBrowseButton = true;

    public ChooseColourSectionActions(Context context, int paletteCount,
            ChooseColourSectionListener listener) {
        super(context, listener);
        if (paletteCount != 1) {
            shouldShowBrowseButton = false;
        }
    }

    @Override
    View getView(View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, which is why every visibility below is reset before
        // it is decided.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_choose_colour_actions, parent, false);
        }

        ViewGroup container = (ViewGroup)convertView;
        // Starts from the container's number of children and goes down by one for each of browse
        // and Capsure that is hidden; it is only used for the small-screen search rule.
        int visibleButtonCount = container.getChildCount();

        // What action buttons should we show?
        String capsureName = getContext().getString(R.string.capsureDeviceName);
        // An empty device-name string hides the Capsure button and still lets the title below
        // format with it.
        boolean showConnectCapsureButton = capsureName.length() > 0;

        // One iterator instance serves all four buttons, called in the order browse, pick,
        // Capsure, search, each with its own fallback colour.
        ButtonColourIterator colourIterator = new ButtonColourIterator(getContext().getResources());

        CooperActionButton browseButton = (CooperActionButton)convertView
                .findViewById(R.id.browse_range_button);
        browseButton.setBackgroundColor(colourIterator
                .nextColourWithFallback(R.color.action_button_browse_colours_bg));
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onBrowsePalette();
            }
        });
        // Reset to visible first, since a recycled view may have hidden it on an earlier bind.
        browseButton.setVisibility(View.VISIBLE);
        if (!shouldShowBrowseButton) {
            browseButton.setVisibility(View.GONE);
            visibleButtonCount--;
        }

        CooperActionButton pickFromPhotoButton = (CooperActionButton)convertView
                .findViewById(R.id.pick_colour_button);
        pickFromPhotoButton.setBackgroundColor(colourIterator
                .nextColourWithFallback(R.color.action_button_pick_bg));
        pickFromPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onPickColour();
            }
        });

        CooperActionButton connectCapsureButton = (CooperActionButton)convertView
                .findViewById(R.id.connect_capsure_button);
        connectCapsureButton.setBackgroundColor(
                colourIterator.nextColourWithFallback(R.color.action_button_capsure_bg));
        connectCapsureButton.setTitle(
                getContext().getString(R.string.action_button_title_connect_capsure, capsureName));
        connectCapsureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onConnectCapsure();
            }
        });
        connectCapsureButton.setVisibility(View.VISIBLE);
        if (!showConnectCapsureButton) {
            connectCapsureButton.setVisibility(View.GONE);
            visibleButtonCount--;
        }

        CooperActionButton searchColourButton = (CooperActionButton)convertView
                .findViewById(R.id.search_colour_button);
        searchColourButton.setBackgroundColor(
                colourIterator.nextColourWithFallback(R.color.action_button_search_bg));
        searchColourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onSearch();
            }
        });

        searchColourButton.setVisibility(View.VISIBLE);
        // On large screens the search button always stays, and every button gets a fixed width
        // with zero weight, so the weights in the layout no longer share out the row.
        if (getContext().getResources().getBoolean(R.bool.large_screen)) {
            // On large screens make the buttons regular width
            ArrayList<CooperActionButton> buttons = Lists.newArrayList(browseButton,
                    pickFromPhotoButton,
                    connectCapsureButton,
                    searchColourButton);
            int buttonWidth = getContext().getResources().getDimensionPixelSize(
                    R.dimen.choose_colour_actions_button_width);
            boolean tenInchScreen = getContext().getResources().getBoolean(R.bool.ten_inch_screen);
            // The narrower width applies only when the Capsure button is shown and the screen is
            // not the ten-inch size.
            if (showConnectCapsureButton && !tenInchScreen) {
                // 20% less wide if we have an extra button if we're not on the
                // largest size screen
                buttonWidth *= 0.8;
            }
            // The width is applied to all four buttons, including hidden ones, so showing one
            // later needs no further change.
            for (CooperActionButton button : buttons) {
                // Assumes each button's parent is a LinearLayout; layout params of any other type
                // would make this cast throw.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
                params.width = buttonWidth;
                params.weight = 0;
                button.setLayoutParams(params);
            }
        } else {
            // On small screens hide the search button if not all the actions
            // fit in one row
            if (visibleButtonCount > 2) {
                searchColourButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
