/*
 * Fills the six dependency fields of a ProductSaveConfirmationFragment from Provider instances
 * held by this injector. The providers are fixed at construction, either directly or through the
 * create factory. injectMembers asks each provider for a value on every call and hands each value
 * to a matching static setter, which writes straight into the fragment's field. The static setters
 * can also be called alone to set one field without touching the others. Because the setters
 * assign the fields directly, those fields must be visible from this package rather than private.
 */
package com.norsazo.cooper.product;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.paintcalculator.PaintCalculator;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per fragment dependency in final fields, so the same providers serve every
 * fragment passed to injectMembers.
 */
public final class ProductSaveConfirmationFragment_MembersInjector
    implements MembersInjector<ProductSaveConfirmationFragment> {
  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<ColourDataRepository> colourRepoProvider;

  private final Provider<SavedItemsRepository> savedItemsRepositoryProvider;

  private final Provider<DataLocalization> dataLocalizationProvider;

  private final Provider<Bus> busProvider;

  private final Provider<PaintCalculator> paintCalculatorProvider;

  public ProductSaveConfirmationFragment_MembersInjector(
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<Bus> busProvider,
      Provider<PaintCalculator> paintCalculatorProvider) {
    this.productRepoProvider = productRepoProvider;
    this.colourRepoProvider = colourRepoProvider;
    this.savedItemsRepositoryProvider = savedItemsRepositoryProvider;
    this.dataLocalizationProvider = dataLocalizationProvider;
    this.busProvider = busProvider;
    this.paintCalculatorProvider = paintCalculatorProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ProductSaveConfirmationFragment> create(
      Provider<ProductRepository> productRepoProvider,
      Provider<ColourDataRepository> colourRepoProvider,
      Provider<SavedItemsRepository> savedItemsRepositoryProvider,
      Provider<DataLocalization> dataLocalizationProvider,
      Provider<Bus> busProvider,
      Provider<PaintCalculator> paintCalculatorProvider) {
    return new ProductSaveConfirmationFragment_MembersInjector(
        productRepoProvider,
        colourRepoProvider,
        savedItemsRepositoryProvider,
        dataLocalizationProvider,
        busProvider,
        paintCalculatorProvider);
  }

  /**
   * Calls get() on every provider once per invocation, in the order the fields are declared. A
   * provider that returns fresh objects therefore gives each fragment its own instance, and
   * injecting the same fragment again overwrites all six fields.
   */
  @Override
  public void injectMembers(ProductSaveConfirmationFragment instance) {
    injectProductRepo(instance, productRepoProvider.get());
    injectColourRepo(instance, colourRepoProvider.get());
    injectSavedItemsRepository(instance, savedItemsRepositoryProvider.get());
    injectDataLocalization(instance, dataLocalizationProvider.get());
    injectBus(instance, busProvider.get());
    injectPaintCalculator(instance, paintCalculatorProvider.get());
  }

  /**
   * Plain field assignment with no null check; the value is stored exactly as passed.
   */
  public static void injectProductRepo(
      ProductSaveConfirmationFragment instance, ProductRepository productRepo) {
    instance.productRepo = productRepo;
  }

  public static void injectColourRepo(
      ProductSaveConfirmationFragment instance, ColourDataRepository colourRepo) {
    instance.colourRepo = colourRepo;
  }

  public static void injectSavedItemsRepository(
      ProductSaveConfirmationFragment instance, SavedItemsRepository savedItemsRepository) {
    instance.savedItemsRepository = savedItemsRepository;
  }

  public static void injectDataLocalization(
      ProductSaveConfirmationFragment instance, DataLocalization dataLocalization) {
    instance.dataLocalization = dataLocalization;
  }

  public static void injectBus(ProductSaveConfirmationFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPaintCalculator(
      ProductSaveConfirmationFragment instance, PaintCalculator paintCalculator) {
    instance.paintCalculator = paintCalculator;
  }
}
