/*
 * Holds one shop as built from a store-locator reply and carries it between screens through a
 * Parcel. Website and e-mail are normalised to empty strings, so callers need no null check on
 * them, while opening hours stay nullable. The phone number and the display address are derived on
 * demand from the held android.location.Address. writeToParcel and CREATOR must write and read the
 * five fields in the same order.
 */
package com.norsazo.cooper.stockist;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * One shop: name, postal address (with phone and, when known, coordinates), website, e-mail and
 * opening hours. Parcelled so it travels in fragment arguments.
 */
public class Stockist implements Parcelable {
    private final String name;
    private final Address address;
    private final String website;
    private final String emailAddress;
    private final OpeningHours openingHours;

    public Stockist(String name, Address address, String website, String emailAddress, OpeningHours openingHours) {
        this.name = name;
        this.address = address;
        // nullToEmpty turns a missing website into "". A parcelled copy therefore also reads back
        // "" rather than null.
        this.website = Strings.nullToEmpty(website);
        this.emailAddress = Strings.nullToEmpty(emailAddress);
        this.openingHours = openingHours;
    }

    /**
     * Stockists built here have no opening hours, so getOpeningHours returns null for them.
     */
    public Stockist(String name, Address address, String website, String emailAddress) {
        this(name, address, website, emailAddress, null);
    }

    public String getName() {
        return name;
    }

    public Address getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Null when the service gives no opening hours.
     */
    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public String getPhoneNumber() {
        // The phone is stored on the Address. A missing phone becomes "", and surrounding
        // whitespace is dropped.
        return Strings.nullToEmpty(address.getPhone()).trim();
    }

    /**
     * The address lines that are set, then the postcode, one per line.
     */
    public String getFormattedAddress() {
        List<String> lines = Lists.newArrayList();
        // The bound is inclusive. getMaxAddressLineIndex is -1 when no line is set, so the loop
        // body then never runs.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String line = address.getAddressLine(i);
            // Blank and whitespace-only lines are skipped so the joined text has no empty rows.
            // For example, lines "1 High St", " ", "Leeds" with postcode "LS1 4AP" give "1 High
            // St\nLeeds\nLS1 4AP".
            if (!Strings.isNullOrEmpty(line) && !line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        if (!Strings.isNullOrEmpty(address.getPostalCode())) {
            lines.add(address.getPostalCode().trim());
        }
        return Joiner.on('\n').join(lines);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The Address and the OpeningHours are written as nested Parcelables. createFromParcel
        // reads them back in the same positions with their own class loaders.
        dest.writeParcelable(address, flags);
        dest.writeString(website);
        dest.writeString(emailAddress);
        // A null openingHours is written as a null Parcelable and reads back as null.
        dest.writeParcelable(openingHours, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stockist> CREATOR = new Creator<Stockist>() {
        @Override
        public Stockist createFromParcel(Parcel source) {
            // The arguments follow writeToParcel's order: name, address, website, e-mail, opening
            // hours. Changing the order on either side alone would make the reader misread the
            // fields.
            return new Stockist(source.readString(),
                    source.<Address>readParcelable(Address.class.getClassLoader()),
                    source.readString(),
                    source.readString(),
                    source.<OpeningHours>readParcelable(OpeningHours.class.getClassLoader()));
        }

        @Override
        public Stockist[] newArray(int size) {
            return new Stockist[size];
        }
    };
}
