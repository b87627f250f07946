/*
 * Form field backed by a spinner. The constructor reads the values resource, fills a plain
 * ArrayAdapter with it and reports each selection as a finished entry; getValue returns the text
 * of the selected entry.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.norsazo.cooper.R;

/**
 * A choice from a list. multipleChoiceValues names a string array, or a string of comma-separated
 * values. The value is the chosen entry.
 */
public class FormMultipleChoiceView extends FormView {

    private final Spinner spinner;

    public FormMultipleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_form_multiple_choice);
        spinner = (Spinner) findViewById(R.id.spinner);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormMultipleChoiceView);
        // 0 means the attribute is absent, which leaves the list empty.
        int valuesRes = a.getResourceId(R.styleable.FormMultipleChoiceView_multipleChoiceValues, 0);
        a.recycle();

        String[] values = new String[0];
        if (valuesRes != 0) {
            // The resource's type name decides the form: an array resource is used as it is, and
            // any other resource is read as a string and split.
            if ("array".equals(getResources().getResourceTypeName(valuesRes))) {
                values = getResources().getStringArray(valuesRes);
            } else {
                // The pattern splits on commas and trims the spaces around them, so "Red ,
                // Blue,Green" gives Red, Blue and Green.
                values = getResources().getString(valuesRes).split("\\s*,\\s*");
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                notifyFinishedEntry();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public String getValue() {
        Object selected = spinner.getSelectedItem();
        // With no entries nothing is selected, so an empty string stands for no choice instead of
        // null.
        return selected == null ? "" : selected.toString();
    }
}
