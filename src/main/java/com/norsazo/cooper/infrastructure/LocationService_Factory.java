/*
 * Builds a LocationService through its constructor from an Android LocationManager and an otto
 * Bus, creating a new service on each get() or newInstance call. Its bus has the general
 * com.squareup.otto.Bus type, not the MainThreadBus type used by the module-backed factories.
 */
package com.norsazo.cooper.infrastructure;

import android.location.LocationManager;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationService_Factory implements Factory<LocationService>
{
	private final Provider<LocationManager> locManagerProvider;
	private final Provider<Bus> busProvider;
	
	public LocationService_Factory(Provider<LocationManager> locManagerProvider, Provider<Bus> busProvider)
	{
		this.locManagerProvider = locManagerProvider;
		this.busProvider = busProvider;
	}
	
	@Override
	public LocationService get()
	{
		return newInstance(locManagerProvider.get(), busProvider.get());
	}
	
	public static LocationService_Factory create(Provider<LocationManager> locManagerProvider,
		Provider<Bus> busProvider)
	{
		return new LocationService_Factory(locManagerProvider, busProvider);
	}
	
	public static LocationService newInstance(LocationManager locManager, Bus bus)
	{
		// Both arguments are passed straight to the constructor with no null check.
		return new LocationService(locManager, bus);
	}
}
