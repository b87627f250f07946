package com.norsazo.cooper.project;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog preset to today. The chosen date goes to the listener given in the
 * constructor.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener dateListener;

    public DatePickerFragment() {
    }

    public DatePickerFragment(DatePickerDialog.OnDateSetListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, which matches what DatePickerDialog expects.
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), dateListener, yy, mm, dd);
    }
}
