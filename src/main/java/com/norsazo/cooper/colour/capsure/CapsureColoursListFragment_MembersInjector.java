/*
 * Supplies the five injected fields of CapsureColoursListFragment from Dagger providers. create
 * builds the injector from one provider per field. injectMembers asks each provider for a value
 * and writes it straight into the fragment's package-visible fields. Each static inject method
 * sets a single field, so they can also be called on their own. Injection has to finish before
 * onCreate, because the fragment uses capsureDevice there.
 */
package com.norsazo.cooper.colour.capsure;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Threading;
import com.squareup.otto.Bus;
import com.xrite.bluetooth.capsuredevice.CapsureBluetoothDevice;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CapsureColoursListFragment_MembersInjector implements MembersInjector<CapsureColoursListFragment> {
  /**
   * There is one provider per injected field; whether get() hands back a shared or a new object
   * depends on that provider's binding.
   */
  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<CapsureBluetoothDevice> capsureDeviceProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  public CapsureColoursListFragment_MembersInjector(
      Provider<Executor> mainThreadExecutorProvider,
      Provider<CapsureBluetoothDevice> capsureDeviceProvider,
      Provider<Bus> busProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.capsureDeviceProvider = capsureDeviceProvider;
    this.busProvider = busProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.colourRepoProvider = colourRepoProvider;
  }

  /**
   * Does the same as the constructor and takes the providers in the same order.
   */
  public static MembersInjector<CapsureColoursListFragment> create(
      Provider<Executor> mainThreadExecutorProvider,
      Provider<CapsureBluetoothDevice> capsureDeviceProvider,
      Provider<Bus> busProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<ColourDataRepository> colourRepoProvider) {
    return new CapsureColoursListFragment_MembersInjector(
        mainThreadExecutorProvider,
        capsureDeviceProvider,
        busProvider,
        dataLocalizationProvider,
        colourRepoProvider);
  }

  @Override
  public void injectMembers(CapsureColoursListFragment instance) {
    // Fields are set in declaration order, and each provider is asked once per injectMembers call.
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
    injectCapsureDevice(instance, capsureDeviceProvider.get());
    injectBus(instance, busProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
  }

  /**
   * Carries the same qualifier as the fragment's field, so the executor bound for the main thread
   * is the one supplied.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(
      CapsureColoursListFragment instance, Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }

  public static void injectCapsureDevice(
      CapsureColoursListFragment instance, CapsureBluetoothDevice capsureDevice) {
    instance.capsureDevice = capsureDevice;
  }

  public static void injectBus(CapsureColoursListFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectDataLocalization(
      CapsureColoursListFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectColourRepo(
      CapsureColoursListFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }
}
