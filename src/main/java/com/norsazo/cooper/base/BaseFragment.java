/*
 * Base for content fragments, with the same listener default, attach and detach hooks, and
 * two-step injection as the dialog base. AnimatedSaveCallback links saving items to the
 * saved-items menu badge. A product with colour may be sent to a confirmation screen instead of
 * being saved. A save moves the given view toward the badge and refreshes the menu icons when the
 * animation ends, while a removal refreshes them at once.
 */
package com.norsazo.cooper.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.animation.ViewAnimator;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.product.ProductSaveConfirmationFragment;
import com.norsazo.saveditems.Saveable;

public abstract class BaseFragment extends Fragment implements CooperFragment {

    public abstract String getAnalyticsName();

	protected CooperFragmentListener listener = CooperFragmentUtils.DUMMY_LISTENER;

    @Override
    public void setListener(CooperFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        CooperFragmentUtils.onAttach(this, activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CooperFragmentUtils.onDetach(this);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the attached activity to reach the application; the second call fills the concrete
		// subclass's own fields.
		CooperApplication.get(getActivity()).getAppComponent().inject(this);
		FragmentInjector.inject(this, CooperApplication.get(getActivity())
				.getAppComponent());
	}

    @Override
    public void onResume() {
        super.onResume();
    }

	protected void updateMenuIcons() {
		// Delegates so the hosting activity redraws its badge icons, for example after a save or a
		// removal.
		CooperFragmentUtils.updateMenuIcons(this);
	}

    /**
     * An inner, not static, class, so it uses this fragment's activity, listener and
     * updateMenuIcons; it must be used only while the fragment is attached.
     */
    public abstract class AnimatedSaveCallback implements SavedItemsRepository.SaveCallback {
        private final View viewToAnimate;

        public AnimatedSaveCallback(View viewToAnimate) {
            this.viewToAnimate = viewToAnimate;
        }

        protected abstract void onRemoved();
        protected abstract void onSaved();

        @Override
        public final void removed() {
            onRemoved();
            updateMenuIcons();
        }

        @Override
        public final boolean shouldSave(Saveable item) {
            // Example: a ProductWithColour with a non-empty paintCalculatorMeasurementUnits string
            // opens ProductSaveConfirmationFragment for its product code and colour id and returns
            // false; any other item, or an empty units string, returns true.
            boolean hasMeasurementUnit = getActivity().getString(R.string.paintCalculatorMeasurementUnits).length() > 0;
            if (item instanceof SavedItemsRepository.ProductWithColour && hasMeasurementUnit) {
                SavedItemsRepository.ProductWithColour productWithColour = (SavedItemsRepository.ProductWithColour) item;
                Fragment fragment = new ProductSaveConfirmationFragment();
                fragment.setArguments(ProductSaveConfirmationFragment.createArgsBundle(productWithColour.productCode, productWithColour.colour.getId()));
                listener.transitionToFragment(fragment);
                return false;
            } else {
                return true;
            }
        }

        @Override
        public final void saved() {
            onSaved();
            // The animation targets the menu_saveditems view in the activity, and the icon refresh
            // waits for the finished callback, so the count changes after the view arrives.
            ViewAnimator.animateToView(this.viewToAnimate, getActivity().findViewById(R.id.menu_saveditems), new ViewAnimator.CompletionListener() {
                @Override
                public void finished() {
                    updateMenuIcons();
                }
            });
        }
    }

    public void hideBaseMenuItems(Menu menu) {
        // Both items are looked up without a null check, so the menu must already contain the base
        // action bar entries.
        menu.findItem(R.id.menu_saveditems).setVisible(false);
        menu.findItem(R.id.menu_search).setVisible(false);
    }
}
