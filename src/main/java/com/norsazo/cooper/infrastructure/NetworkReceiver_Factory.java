/*
 * Builds a NetworkReceiver from an otto Bus on each get() or newInstance call, creating a new
 * receiver every time.
 */
package com.norsazo.cooper.infrastructure;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkReceiver_Factory implements Factory<NetworkReceiver>
{
	/**
	 * The type is written fully qualified here, but it is the same com.squareup.otto.Bus that
	 * create() and newInstance use through the import.
	 */
	private final Provider<com.squareup.otto.Bus> busProvider;
	
	public NetworkReceiver_Factory(Provider<com.squareup.otto.Bus> busProvider)
	{
		this.busProvider = busProvider;
	}
	
	@Override
	public NetworkReceiver get()
	{
		return newInstance(busProvider.get());
	}
	
	public static NetworkReceiver_Factory create(Provider<Bus> busProvider)
	{
		return new NetworkReceiver_Factory(busProvider);
	}
	
	public static NetworkReceiver newInstance(Bus bus)
	{
		return new NetworkReceiver(bus);
	}
}
