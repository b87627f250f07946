/*
 * Supplies the SurfacesDb by calling InfrastructureModule.provideSurfaceDB with no inputs. Each
 * get() calls the module again, and this class keeps no reference to the database it returns.
 */
package com.norsazo.cooper.infrastructure;

import com.norsazo.cooper.project.persistence.SurfacesDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfrastructureModule_ProvideSurfaceDBFactory implements Factory<SurfacesDb>
{
	private final InfrastructureModule module;
	
	public InfrastructureModule_ProvideSurfaceDBFactory(InfrastructureModule module)
	{
		this.module = module;
	}
	
	@Override
	public SurfacesDb get()
	{
		return provideSurfaceDB(module);
	}
	
	public static InfrastructureModule_ProvideSurfaceDBFactory create(InfrastructureModule module)
	{
		return new InfrastructureModule_ProvideSurfaceDBFactory(module);
	}
	
	public static SurfacesDb provideSurfaceDB(InfrastructureModule instance)
	{
		// A null database from the module fails here with NullPointerException.
		return Preconditions.checkNotNullFromProvides(instance.provideSurfaceDB());
	}
}
