/*
 * Binds each found stockist to a list row showing its name, its address on one line and its
 * distance from the searched point. Rows are recycled through convertView. setStockists replaces
 * the whole list with a single change notification.
 */
package com.norsazo.cooper.stockist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsazo.cooper.R;

import java.util.List;

/**
 * Rows of list_stockist_item: name, address and, when the searched point is known, the distance
 * in the configured units (km, or miles when stockistDistanceUnits says so).
 */
class StockistListAdapter extends ArrayAdapter<Stockist> {
    /**
     * The exact international mile, used to turn metres into miles.
     */
    private static final double METRES_PER_MILE = 1609.344;

    private final GeoLocation location;
    private final String units;

    /**
     * Layout id 0 is passed because getView inflates the rows itself. When location is null, every
     * row hides its distance.
     */
    StockistListAdapter(Context context, List<Stockist> stockists, GeoLocation location) {
        super(context, 0, stockists);
        this.location = location;
        this.units = context.getString(R.string.stockistDistanceUnits);
    }

    void setStockists(List<Stockist> stockists) {
        // Notifications are held back so that clear and addAll do not each redraw the list;
        // notifyDataSetChanged then redraws once.
        setNotifyOnChange(false);
        clear();
        addAll(stockists);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.list_stockist_item, parent, false);
        }
        Stockist stockist = getItem(position);
        ((TextView) row.findViewById(R.id.stockist_name)).setText(stockist.getName());
        ((TextView) row.findViewById(R.id.stockist_address)).setText(stockist.getFormattedAddress().replace("\n", ", "));

        TextView distanceText = (TextView) row.findViewById(R.id.stockist_distance);
        // -1 stands for "no searched point". Any negative value hides the distance view.
        float metres = location == null ? -1 : location.distanceTo(stockist.getAddress());
        if (metres < 0) {
            distanceText.setVisibility(View.GONE);
        } else {
            // Any units string starting with "mi", in any case, selects miles. For example,
            // 8046.72 m gives 5.0 with "miles" and 8.04672 with "km".
            double distance = units.toLowerCase().startsWith("mi") ? metres / METRES_PER_MILE : metres / 1000;
            distanceText.setText(getContext().getString(R.string.title_stockists_detail_distance_format, distance, units));
            distanceText.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
