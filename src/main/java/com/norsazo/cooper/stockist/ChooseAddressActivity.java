/*
 * Hosts ChooseAddressFragment in a frame built in code, giving it the intent extras from
 * createIntent as its arguments. When the fragment reports that stockists were found,
 * finishWithStockists packs them, the searched point and the product range under the EXTRA_ keys
 * and finishes. FindStockistFragment reads the result back under those same keys.
 */
package com.norsazo.cooper.stockist;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of several places that matched a stockist search, then searches there.
 * Returns RESULT_OK with the stockists found, the searched point and the product range.
 */
public class ChooseAddressActivity extends BaseActivity {
    /**
     * These keys are shared with FindStockistFragment.onActivityResult, which reads the result
     * under the same names.
     */
    public static final String EXTRA_STOCKISTS = "com.norsazo.cooper.STOCKISTS";
    public static final String EXTRA_LOCATION = "com.norsazo.cooper.LOCATION";
    public static final String EXTRA_PRODUCT_RANGE = "com.norsazo.cooper.PRODUCT_RANGE";

    public static Intent createIntent(Context context, List<Address> addresses, String productRange) {
        Intent intent = new Intent(context, ChooseAddressActivity.class);
        // The addresses are copied into an ArrayList because the Bundle stores parcelable lists
        // only as ArrayList.
        intent.putExtras(ChooseAddressFragment.createArgsBundle(new ArrayList<>(addresses), productRange));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(R.id.fragment_frame);
        setContentView(contentView);
        setTitle(R.string.title_activity_choose_address);

        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ChooseAddressFragment fragment = new ChooseAddressFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_frame, fragment).commit();
        }
    }

    void finishWithStockists(StockistsFoundEvent event) {
        Intent data = new Intent();
        // The stockists are copied into an ArrayList because putParcelableArrayListExtra takes
        // only that type.
        data.putParcelableArrayListExtra(EXTRA_STOCKISTS, new ArrayList<>(event.getStockists()));
        data.putExtra(EXTRA_LOCATION, event.getLocation());
        data.putExtra(EXTRA_PRODUCT_RANGE, event.getProductRange());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public String getAnalyticsName() {
        return "ChooseAddress";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }
}
