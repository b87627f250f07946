package com.norsazo.cooper.stockist;

import android.location.Address;

import java.util.List;

/**
 * The searched place matched several places; the user picks one of these addresses.
 */
public class MultiplePlacesEvent {
    private final List<Address> addresses;

    public MultiplePlacesEvent(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
}
