/*
 * Form field with a tick box. The constructor inflates its layout through FormView, sets the box's
 * text from the styled attribute and reports every change of the tick as a finished entry to the
 * field's listener.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norsazo.cooper.R;

/**
 * A tick box with its description (checkBoxDescription attribute). The value is "true" or "false".
 */
public class FormCheckBoxView extends FormView {

    private final CheckBox checkBox;

    public FormCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_form_check_box);
        checkBox = (CheckBox) findViewById(R.id.check_box);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormCheckBoxView);
        checkBox.setText(a.getText(R.styleable.FormCheckBoxView_checkBoxDescription));
        a.recycle();

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyFinishedEntry();
            }
        });
    }

    @Override
    public String getValue() {
        // String.valueOf gives exactly "true" or "false", which Boolean.parseBoolean turns back
        // into the state.
        return String.valueOf(checkBox.isChecked());
    }
}
