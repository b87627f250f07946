/*
 * Form field around an EditText. The constructor reads entryType from the styled attributes, sets
 * the matching input type and treats any editor action as the end of entry, which it reports to
 * the FormView listener. Focus requests on the whole field go straight to the text box.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norsazo.cooper.R;

/**
 * A text field; the entryType attribute picks the keyboard (name, email or password). The
 * keyboard's action key ends the entry.
 */
public class FormTextEntryView extends FormView {

    public enum EntryType {NAME, EMAIL, PASSWORD}

    private final EditText field;

    public FormTextEntryView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_form_text_entry);
        field = (EditText) findViewById(R.id.field);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormTextEntryView);
        // The attribute's integer indexes EntryType directly, so it must follow the enum's order
        // (0 name, 1 email, 2 password); when the attribute is absent it falls back to NAME's
        // ordinal.
        EntryType entryType = EntryType.values()[a.getInt(R.styleable.FormTextEntryView_entryType, EntryType.NAME.ordinal())];
        a.recycle();

        switch (entryType) {
            case EMAIL:
                field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PASSWORD:
                field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                // NAME capitalises the first letter of each word.
                field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
        }
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                notifyFinishedEntry();
                // Returning true consumes the action, so the keyboard's own handling does not also
                // run.
                return true;
            }
        });
        // Shows a Next key, but the listener above treats every action alike.
        field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public String getValue() {
        return field.getText().toString();
    }

    public void setValue(String value) {
        field.setText(value);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return field.requestFocus(direction, previouslyFocusedRect);
    }
}
