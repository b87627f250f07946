/*
 * Fills the two injected fields of a PaintCalculatorListFragment, the calculator and its unit
 * type, from a pair of providers kept since construction. injectMembers takes one value from each
 * provider per call, calculator first and unit type second, and passes each to a static setter
 * that assigns the field directly, so the setters also work on their own with ready values.
 */
package com.norsazo.cooper.paintcalculator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaintCalculatorListFragment_MembersInjector implements MembersInjector<PaintCalculatorListFragment> {
  private final Provider<PaintCalculator> paintCalculatorProvider;

  private final Provider<PaintCalculator.UnitType> unitTypeProvider;

  public PaintCalculatorListFragment_MembersInjector(
      Provider<PaintCalculator> paintCalculatorProvider, Provider<PaintCalculator.UnitType> unitTypeProvider) {
    this.paintCalculatorProvider = paintCalculatorProvider;
    this.unitTypeProvider = unitTypeProvider;
  }

  public static MembersInjector<PaintCalculatorListFragment> create(
      Provider<PaintCalculator> paintCalculatorProvider, Provider<PaintCalculator.UnitType> unitTypeProvider) {
    return new PaintCalculatorListFragment_MembersInjector(paintCalculatorProvider, unitTypeProvider);
  }

  @Override
  public void injectMembers(PaintCalculatorListFragment instance) {
    injectPaintCalculator(instance, paintCalculatorProvider.get());
    injectUnitType(instance, unitTypeProvider.get());
  }

  public static void injectPaintCalculator(PaintCalculatorListFragment instance,
      PaintCalculator paintCalculator) {
    // The field is assigned directly, so it must be visible within this package, and a null value
    // is written as is.
    instance.paintCalculator = paintCalculator;
  }

  public static void injectUnitType(PaintCalculatorListFragment instance, PaintCalculator.UnitType unitType) {
    instance.unitType = unitType;
  }
}
