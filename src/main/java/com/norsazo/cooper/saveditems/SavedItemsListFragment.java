package com.norsazo.cooper.saveditems;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseListFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.product.ProductRepository;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The saved items, grouped by kind. Tapping one opens it; a long press starts a delete selection.
 */
public class SavedItemsListFragment extends BaseListFragment {

    @Inject Bus bus;
    @Inject ColourDataRepository colourRepository;
    @Inject ProductRepository productRepository;
    @Inject SavedItemsRepository savedItemsRepository;
    @Inject DataLocalization dataLocalization;
    @Inject ShoppingBasket basket;
    @Inject SelectedSaveableFragment selectedSaveableFragment;

    @Override
    public String getAnalyticsName() {
        return "SavedItems";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_saved_items);
    }
}
