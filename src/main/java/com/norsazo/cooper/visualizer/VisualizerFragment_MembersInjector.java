/*
 * Fills VisualizerFragment's three injected fields from providers. injectMembers takes one value
 * from each provider per call and assigns the colour repository, the main-thread executor and the
 * saved-items repository in that order. The static inject methods write the fields directly, which
 * needs those fields to be non-private and this class to share their package.
 */
package com.norsazo.cooper.visualizer;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class VisualizerFragment_MembersInjector implements MembersInjector<VisualizerFragment> {
  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<SavedItemsRepository> savedItemsRepoProvider;

  /**
   * Keeps the providers and reads none of them until injectMembers is called, so each injection
   * gets whatever the providers supply at that moment.
   */
  public VisualizerFragment_MembersInjector(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {
    this.colourRepoProvider = colourRepoProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.savedItemsRepoProvider = savedItemsRepoProvider;
  }

  /**
   * Factory that only wraps the constructor.
   */
  public static MembersInjector<VisualizerFragment> create(
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<SavedItemsRepository> savedItemsRepoProvider) {
    return new VisualizerFragment_MembersInjector(
        colourRepoProvider, mainThreadExecutorProvider, savedItemsRepoProvider);
  }

  @Override
  public void injectMembers(VisualizerFragment instance) {
    // Has to run before the fragment's onCreate, which uses the colour and saved-items
    // repositories.
    injectColourRepo(instance, colourRepoProvider.get());
    injectMainThreadExecutor(instance, mainThreadExecutorProvider.get());
    injectSavedItemsRepo(instance, savedItemsRepoProvider.get());
  }

  public static void injectColourRepo(
      VisualizerFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  /**
   * Carries the same qualifier as the field, which is what selects the main-thread executor
   * binding.
   */
  @Threading.MainThread
  public static void injectMainThreadExecutor(
      VisualizerFragment instance, Executor mainThreadExecutor) {
    instance.mainThreadExecutor = mainThreadExecutor;
  }

  public static void injectSavedItemsRepo(
      VisualizerFragment instance, SavedItemsRepository savedItemsRepo) {
    instance.savedItemsRepo = savedItemsRepo;
  }
}
