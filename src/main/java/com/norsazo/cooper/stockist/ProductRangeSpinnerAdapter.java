package com.norsazo.cooper.stockist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;

import java.util.List;

/**
 * Spinner of the product range codes a stockist search can be limited to, each shown by its
 * localised name.
 */
public class ProductRangeSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Made by the module with the configured range codes, so each screen can build its own
     * adapter.
     */
    public static class Factory {
        private final DataLocalization dataLocalization;
        private final List<String> productRanges;

        public Factory(DataLocalization dataLocalization, List<String> productRanges) {
            this.dataLocalization = dataLocalization;
            this.productRanges = productRanges;
        }

        public ProductRangeSpinnerAdapter create(Context context) {
            return new ProductRangeSpinnerAdapter(context, dataLocalization, productRanges);
        }
    }

    private final DataLocalization dataLocalization;

    ProductRangeSpinnerAdapter(Context context, DataLocalization dataLocalization, List<String> productRanges) {
        super(context, R.layout.spinner_text_item, productRanges);
        this.dataLocalization = dataLocalization;
        setDropDownViewResource(R.layout.spinner_text_item);
    }

    /**
     * The range code at the position, or null when there are no ranges.
     */
    public String getProductRange(int position) {
        return position >= 0 && position < getCount() ? getItem(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setLabel(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setLabel(position, super.getDropDownView(position, convertView, parent));
    }

    private View setLabel(int position, View view) {
        ((TextView) view).setText(dataLocalization.localizedValue(getItem(position), R.array.keyvalue_productRanges));
        return view;
    }
}
