/*
 * Dagger members injector that fills CooperApplication's four @Inject fields. injectMembers calls
 * each provider's get once per call and passes the result to a static setter. Each setter writes
 * the non-private field directly, which only works because this class is in the same package as
 * the application. The static setters can also be called alone to set a single field.
 */
package com.norsazo.cooper;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.infrastructure.NetworkReceiver;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CooperApplication_MembersInjector implements MembersInjector<CooperApplication> {
  /**
   * Providers are kept, not their values, so each injectMembers call fetches again, and whether
   * that gives the same instance depends on the provider's binding.
   */
  private final Provider<NetworkReceiver> networkReceiverProvider;
  private final Provider<Bus> busProvider;
  private final Provider<ColourDataRepository> colourDataProvider;
  private final Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider;

  public CooperApplication_MembersInjector(Provider<NetworkReceiver> networkReceiverProvider,
      Provider<Bus> busProvider, Provider<ColourDataRepository> colourDataProvider,
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    this.networkReceiverProvider = networkReceiverProvider;
    this.busProvider = busProvider;
    this.colourDataProvider = colourDataProvider;
    this.vimeoVideoRepositoryProvider = vimeoVideoRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, with the providers in the same order.
   */
  public static MembersInjector<CooperApplication> create(
      Provider<NetworkReceiver> networkReceiverProvider, Provider<Bus> busProvider,
      Provider<ColourDataRepository> colourDataProvider,
      Provider<VimeoVideoRepository> vimeoVideoRepositoryProvider) {
    return new CooperApplication_MembersInjector(networkReceiverProvider, busProvider, colourDataProvider, vimeoVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(CooperApplication instance) {
    // The order follows the field declarations, and no field depends on another being set first.
    injectNetworkReceiver(instance, networkReceiverProvider.get());
    injectBus(instance, busProvider.get());
    injectColourData(instance, colourDataProvider.get());
    injectVimeoVideoRepository(instance, vimeoVideoRepositoryProvider.get());
  }

  public static void injectNetworkReceiver(CooperApplication instance,
      NetworkReceiver networkReceiver) {
    // A plain field write with no null check, so a null from the provider is stored as is.
    instance.networkReceiver = networkReceiver;
  }

  public static void injectBus(CooperApplication instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectColourData(CooperApplication instance, ColourDataRepository colourData) {
    instance.colourData = colourData;
  }

  public static void injectVimeoVideoRepository(CooperApplication instance,
          VimeoVideoRepository vimeoVideoRepository) {
    instance.vimeoVideoRepository = vimeoVideoRepository;
  }

}
