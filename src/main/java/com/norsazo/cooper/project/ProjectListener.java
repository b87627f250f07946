package com.norsazo.cooper.project;

import android.widget.CompoundButton;

/**
 * Callbacks from the project and surface lists to the fragment that shows them.
 */
public interface ProjectListener<T> extends CompoundButton.OnCheckedChangeListener, OnItemAddListener {

    void onItemClick(T item, int imageReference);

    /**
     * @param backgroundRes the selected row's image, or null once nothing is selected.
     */
    void changeItemSelection(Integer backgroundRes);

    void setActionBarVisibility(boolean visible);
}
