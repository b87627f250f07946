/*
 * Holds a stockist's opening and closing time strings in two lists that can be passed between
 * components as a Parcelable. getInstance builds the lists from a string map, and writeToParcel
 * and the Parcel constructor mirror each other, handling the open list before the closed list.
 */
package com.norsazo.cooper.stockist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

public class OpeningHours implements Parcelable {
    public ArrayList<String> open;
    public ArrayList<String> closed;

    public OpeningHours() {
        this.open = new ArrayList<>();
        this.closed = new ArrayList<>();
    }

    /**
     * Keeps the caller's list objects as given, so later changes to those lists show through here.
     */
    public OpeningHours(ArrayList<String> open, ArrayList<String> closed) {
        this.open = open;
        this.closed = closed;
    }

    /**
     * Must read in the order writeToParcel writes: open first, then closed.
     */
    public OpeningHours(Parcel src) {
        open = src.readArrayList(String.class.getClassLoader());
        closed = src.readArrayList(String.class.getClassLoader());
    }

    /**
     * Example: {Open_1: "Mon-Fri 9-5", Open_2: "", Closed_1: "Sun"} gives open ["Mon-Fri 9-5"] and
     * closed ["Sun"]. Each list holds at most two entries, in key order.
     */
    public static OpeningHours getInstance(Map<String, String> data) {
        ArrayList<String> openData = new ArrayList<>();
        appendData(data, "Open_1", openData);
        appendData(data, "Open_2", openData);

        ArrayList<String> closedData = new ArrayList<>();
        appendData(data, "Closed_1", closedData);
        appendData(data, "Closed_2", closedData);

        return new OpeningHours(openData, closedData);
    }

    private static void appendData(Map<String, String> data, String key, ArrayList<String> container) {
        String val = data.get(key);
        // Missing keys and empty strings are both skipped, but whitespace-only values are kept.
        if (val != null && !val.isEmpty())
            container.add(val);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(open);
        dest.writeList(closed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpeningHours> CREATOR = new Creator<OpeningHours>() {
        @Override
        public OpeningHours createFromParcel(Parcel source) {
            return new OpeningHours(source);
        }

        @Override
        public OpeningHours[] newArray(int size) {
            return new OpeningHours[size];
        }
    };
}
