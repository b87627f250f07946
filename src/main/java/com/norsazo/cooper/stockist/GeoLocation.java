/*
 * An unchanging latitude and longitude that is Parcelable, so it can travel in intent extras and
 * fragment arguments. distanceTo measures from it to an Address with Location.distanceBetween.
 */
package com.norsazo.cooper.stockist;

import android.location.Address;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The point a stockist search was made around.
 */
public class GeoLocation implements Parcelable {
    private final double latitude;
    private final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Metres from this point to the address, or -1 when the address has no coordinates.
     */
    public float distanceTo(Address address) {
        if (!address.hasLatitude() || !address.hasLongitude()) {
            // Real distances are never negative, so callers can test for a result below 0.
            return -1;
        }
        // One slot is enough, because distanceBetween puts the distance in results[0] and uses
        // further slots only for bearings.
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), results);
        return results[0];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: latitude first, then longitude.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GeoLocation> CREATOR = new Creator<GeoLocation>() {
        @Override
        public GeoLocation createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readDouble is the latitude.
            return new GeoLocation(source.readDouble(), source.readDouble());
        }

        @Override
        public GeoLocation[] newArray(int size) {
            return new GeoLocation[size];
        }
    };
}
