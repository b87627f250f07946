/*
 * Creates a PaintCalculator for the graph. Each get() reads a PaintCalculator.UnitType from its
 * provider and passes it to the module's providePaintCalculator, whose result must be non-null.
 * Because the unit type is fetched on every call and nothing is cached, each calculator is built
 * with whatever unit type the provider yields at that moment.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.paintcalculator.PaintCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfrastructureModule_ProvidePaintCalculatorFactory
    implements Factory<PaintCalculator> {
  private final InfrastructureModule module;

  /**
   * Resolved per get(), not at construction, so the unit type is read when the calculator is made.
   */
  private final Provider<PaintCalculator.UnitType> unitTypeProvider;

  public InfrastructureModule_ProvidePaintCalculatorFactory(
      InfrastructureModule module,
      Provider<PaintCalculator.UnitType> unitTypeProvider) {
    this.module = module;
    this.unitTypeProvider = unitTypeProvider;
  }

  @Override
  public PaintCalculator get() {
    return providePaintCalculator(module, unitTypeProvider.get());
  }

  public static InfrastructureModule_ProvidePaintCalculatorFactory create(
      InfrastructureModule module,
      Provider<PaintCalculator.UnitType> unitTypeProvider) {
    return new InfrastructureModule_ProvidePaintCalculatorFactory(module, unitTypeProvider);
  }

  /**
   * Takes an already-resolved UnitType, so callers that have one can skip the provider.
   */
  public static PaintCalculator providePaintCalculator(InfrastructureModule instance,
      PaintCalculator.UnitType unitType) {
    return Preconditions.checkNotNullFromProvides(instance.providePaintCalculator(unitType));
  }
}
