/*
 * Lists the stockists stored in its arguments. A tap hands a detail fragment for that stockist to
 * the listener's transitionToFragment. createArgsBundle and getStockists write and read the same
 * key. ChooseStockistActivity uses getStockists on its intent extras to decide whether to show
 * this list at all.
 */
package com.norsazo.cooper.stockist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;

import java.util.ArrayList;

/**
 * The stockists at one place on the map; choosing one shows its details.
 */
public class ChooseStockistFragment extends BaseFragment {
    private static final String ARG_STOCKISTS = "com.norsazo.cooper.STOCKISTS";

    public static Bundle createArgsBundle(ArrayList<Stockist> stockists) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_STOCKISTS, stockists);
        return args;
    }

    /**
     * Package-visible so ChooseStockistActivity can count the stockists before choosing a
     * fragment.
     */
    static ArrayList<Stockist> getStockists(Bundle args) {
        return args.getParcelableArrayList(ARG_STOCKISTS);
    }

    @Override
    public String getAnalyticsName() {
        return "ChooseStockist";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_choose_stockist);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_stockist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stockists are read from the arguments each time the view is built, so a recreated
        // view shows the same list.
        final StockistListAdapter adapter = new StockistListAdapter(getActivity(), getStockists(getArguments()), null);
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // In ChooseStockistActivity this replaces the list with the detail and puts it on
                // the back stack.
                listener.transitionToFragment(StockistDetailFragment.newInstance(adapter.getItem(position)));
            }
        });
    }
}
