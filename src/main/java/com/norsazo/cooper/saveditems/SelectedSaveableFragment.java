/*
 * Holds one pending Fragment for the most recently chosen Saveable and hands it out once over the
 * Otto bus. setSaveable picks a detail fragment by the saveable's runtime type.
 * fragmentForSaveable, the bus producer, returns that fragment and clears it, so a later
 * subscriber gets null until setSaveable runs again.
 */
package com.norsazo.cooper.saveditems;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.colour.ColourDetailFragment;
import com.norsazo.cooper.colour.ColourSchemeDetailFragment;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.saveditems.Saveable;
import com.google.common.primitives.Ints;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Produces the fragment based on the property set.
 */
@Singleton
public class SelectedSaveableFragment {

	private Fragment fragment;
	private ColourDataRepository colourRepo;

	@Inject
	public SelectedSaveableFragment(final Bus bus, final ColourDataRepository colourRepo) {
		// Registering in the constructor makes the producer active as soon as the object is built.
		// Otto calls the producer for each new subscriber to Fragment events.
		bus.register(this);
		this.colourRepo = colourRepo;
	}

	public void setSaveable(final Saveable saveable) {
		// A null or unrecognised saveable leaves any earlier pending fragment in place.
		if (saveable == null) {
			return;
		} else if (saveable instanceof Colour) {
			fragment = ColourDetailFragment.newInstance(((Colour) saveable).getId());
		} else if (saveable instanceof ColourScheme) {
			// For example, coordinating colour ids [3, 7, 9] become int[] {3, 7, 9} for the scheme
			// arguments bundle.
			int[] selection = Ints.toArray(((ColourScheme) saveable).getCoordinatingColourIdsByRow());
			fragment = new ColourSchemeDetailFragment();
			fragment.setArguments(ColourSchemeDetailFragment.createSchemeArgsBundle(selection));
		} else if (saveable instanceof SavedItemsRepository.ColourSelection) {
			int[] selection = Ints.toArray(((SavedItemsRepository.ColourSelection) saveable).colourSelection);
			fragment = new ColourSchemeDetailFragment();
			fragment.setArguments(ColourSchemeDetailFragment.createColourSelectionArgsBundle(selection));
		} else if (saveable instanceof SavedItemsRepository.ProductWithColour) {
			SavedItemsRepository.ProductWithColour pwc = (SavedItemsRepository.ProductWithColour) saveable;
			fragment = ProductDetailsFragment.newInstance(pwc.productCode, pwc.colour.getId());
		}
	}

	@Produce
	public Fragment fragmentForSaveable() {
		Fragment result = fragment;
		fragment = null;
		return result;
	}
}
