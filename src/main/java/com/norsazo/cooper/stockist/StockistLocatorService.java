package com.norsazo.cooper.stockist;

import android.location.Address;

/**
 * Finds the stockists near a place and posts the outcome on the bus: StockistsFoundEvent,
 * MultiplePlacesEvent when the place is ambiguous, or GeocoderFailedEvent / HttpRequestFailedEvent.
 */
public interface StockistLocatorService {
    void findStockists(Address address, String productRange);

    void findStockists(String location, String productRange);

    void findStockists(double latitude, double longitude, String productRange);

    void findStockists(double latitude, double longitude, String productRange, float radius);
}
