package com.norsazo.cooper.commerce;

import android.net.Uri;

import com.norsazo.cooper.account.errors.AccountError;

/**
 * Copies the local basket to the online shop and keeps the local basket in step with it.
 */
public abstract class OnlineBasketController {

    public interface OnlineBasketListener {
        void onFinishAddingProductsToBasket(OnlineBasketController onlineBasketController);

        void onFailWithError(OnlineBasketController onlineBasketController, AccountError error);
    }

    protected OnlineBasketListener listener;

    public void setListener(OnlineBasketListener listener) {
        this.listener = listener;
    }

    public abstract void addLocalSkusToOnlineBasket();

    public abstract Uri uriForShoppingBasket();

    public abstract Uri uriForCheckoutSuccess();

    public abstract void updateLocalBasket();

    public abstract void updateLocalPrices();
}
