package com.norsazo.cooper.commerce;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.product.ProductSku;

import java.text.NumberFormat;
import java.util.List;

class ProductSkuGridAdapter extends BaseAdapter {

    interface ProductSkuListItemCallbackHandler {
        void onAddToBasket(View view, ProductSku productSku);

        void onChooseColour(ProductSku productSku);
    }

    private final Context context;
    private final List<ProductSku> productSkus;
    private final String specialOfferSkuItemId;
    private final DataLocalization dataLocalization;
    private final NumberFormat currencyFormatter;
    private final ColourDataRepository colourRepo;
    private final ProductSkuListItemCallbackHandler callbackHandler;

    ProductSkuGridAdapter(Context context, List<ProductSku> productSkus, String specialOfferSkuItemId,
                          DataLocalization dataLocalization, NumberFormat currencyFormatter,
                          ColourDataRepository colourRepo, ProductSkuListItemCallbackHandler callbackHandler) {
        this.context = context;
        this.productSkus = productSkus;
        this.specialOfferSkuItemId = specialOfferSkuItemId;
        this.dataLocalization = dataLocalization;
        this.currencyFormatter = currencyFormatter;
        this.colourRepo = colourRepo;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public int getCount() {
        return productSkus.size();
    }

    @Override
    public ProductSku getItem(int position) {
        return productSkus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
