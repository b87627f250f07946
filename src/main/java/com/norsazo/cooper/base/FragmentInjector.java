/*
 * Calls the component's inject overload whose parameter is exactly the fragment's runtime class,
 * found by reflection, so base-class code can inject fields declared in subclasses.
 */
package com.norsazo.cooper.base;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

public class FragmentInjector {

	public static void inject(Fragment fragment, AppComponent appComponent) {

		try {
			// getMethod finds only public methods and matches parameter types exactly, so an
			// overload declared for a superclass does not match a subclass.
			Method injectFragmentMethod = appComponent.getClass()
					.getMethod("inject", fragment.getClass());
			injectFragmentMethod.invoke(appComponent, fragment);
		} catch (NoSuchMethodException e) {
			// A missing overload becomes an unchecked exception naming the fragment class; any
			// other failure, including an exception thrown inside inject, is wrapped the same way.
			throw new RuntimeException("No inject() method for "
					+ fragment.getClass().getSimpleName()
					+ " in AppComponent", e);
		} catch (Exception e) {
			throw new RuntimeException("Failed to inject "
					+ fragment.getClass().getSimpleName(), e);
		}

	}

}
