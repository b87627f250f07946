/*
 * Supplies the three injected fields of CapsureHomeFragment from Dagger providers, one provider
 * per field. injectMembers takes a value from each provider and assigns it directly, in the order
 * device, bus, executor. Each static inject method sets a single field. All three must be set
 * before the fragment connects, because connectWithDevice uses the executor, the device and the
 * bus.
 */
package com.norsazo.cooper.colour.capsure;

import com.norsazo.cooper.base.Threading;
import com.squareup.otto.Bus;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CapsureHomeFragment_MembersInjector implements MembersInjector<CapsureHomeFragment> {
  /**
   * Each provider is asked once per injectMembers call, and its result is stored as it is.
   */
  private final Provider<CapsureBluetoothDevice> capsureDeviceProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  public CapsureHomeFragment_MembersInjector(
      Provider<CapsureBluetoothDevice> capsureDeviceProvider,
      Provider<Bus> busProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    this.capsureDeviceProvider = capsureDeviceProvider;
    this.busProvider = busProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  public static MembersInjector<CapsureHomeFragment> create(
      Provider<CapsureBluetoothDevice> capsureDeviceProvider,
      Provider<Bus> busProvider,
      Provider<Executor> mainThreadExecutorProvider) {
    return new CapsureHomeFragment_MembersInjector(
        capsureDeviceProvider, busProvider, mainThreadExecutorProvider);
  }

  @Override
  public void injectMembers(CapsureHomeFragment instance) {
    injectCapsureDevice(instance, capsureDeviceProvider.get());
    injectBus(instance, busProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
  }

  public static void injectCapsureDevice(
      CapsureHomeFragment instance, CapsureBluetoothDevice capsureDevice) {
    instance.capsureDevice = capsureDevice;
  }

  public static void injectBus(CapsureHomeFragment instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Carries the same qualifier as the fragment's field, so the main-thread executor binding is the
   * one injected.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(
      CapsureHomeFragment instance, Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }
}
