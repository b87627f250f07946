/*
 * Holds a delivery contact and postal address as eight public final strings, set once in the
 * constructor and never checked for null.
 */
package com.norsazo.cooper.infrastructure.ordertesters;

public class DeliveryAddress {
    public final String title;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String street;
    public final String town;
    public final String county;
    public final String postcode;

    /**
     * All eight parameters are Strings in field order, so swapping two of them still compiles.
     */
    public DeliveryAddress(String title, String firstName, String lastName, String email,
                           String street, String town, String county, String postcode) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.street = street;
        this.town = town;
        this.county = county;
        this.postcode = postcode;
    }
}
