package com.norsazo.cooper.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.norsazo.cooper.R;

/**
 * Grid variant of BaseFragment, in the manner of ListFragment: the subclass's layout holds a
 * GridView with the id gridView, and optionally a status_view shown while the grid is empty.
 */
public abstract class BaseGridFragment extends BaseFragment {

    private GridView gridView;
    private ListAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gridView);
        View emptyView = view.findViewById(R.id.status_view);
        if (emptyView != null) {
            gridView.setEmptyView(emptyView);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onGridItemClick((GridView) parent, v, position, id);
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        gridView = null;
        super.onDestroyView();
    }

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Kept until the grid exists, so an adapter can be set before the view is created.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (gridView != null) {
            gridView.setAdapter(adapter);
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void onGridItemClick(GridView grid, View view, int position, long id) {
    }
}
