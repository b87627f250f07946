/*
 * Supplies the PaintCalculator.UnitType returned by InfrastructureModule.provideUnitType. The
 * module method takes no inputs and is called again on each get().
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.paintcalculator.PaintCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideUnitTypeFactory implements Factory<PaintCalculator.UnitType>
{
	private final InfrastructureModule module;
	
	public InfrastructureModule_ProvideUnitTypeFactory(InfrastructureModule module)
	{
		this.module = module;
	}
	
	@Override
	public PaintCalculator.UnitType get()
	{
		return provideUnitType(module);
	}
	
	public static InfrastructureModule_ProvideUnitTypeFactory create(InfrastructureModule module)
	{
		return new InfrastructureModule_ProvideUnitTypeFactory(module);
	}
	
	public static PaintCalculator.UnitType provideUnitType(InfrastructureModule instance)
	{
		// A null unit type from the module raises NullPointerException here instead of being
		// injected.
		return Preconditions.checkNotNullFromProvides(instance.provideUnitType());
	}
}
