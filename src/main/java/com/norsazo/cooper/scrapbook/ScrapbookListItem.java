/*
 * Forms the base of the scrapbook list's rows, each of which builds or reuses its own view from a
 * context and reports user actions to a shared listener. Subclasses call bindSaveButton so that
 * the save icon reflects the saved-items repository. Rows are enabled by default, and a subclass
 * overrides isEnabled to make its row non-clickable.
 */
package com.norsazo.cooper.scrapbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.saveditems.Saveable;

/**
 * One row of the scrapbook list; it builds and binds its own view.
 */
public abstract class ScrapbookListItem {
    protected final Context context;
    protected final ScrapbookListItemListener listener;

    protected ScrapbookListItem(Context context, ScrapbookListItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Implementations reuse convertView when it is not null and must rebind every view, because
     * the view may come from an earlier row.
     */
    public abstract View getView(View convertView, ViewGroup parent);

    public boolean isEnabled() {
        return true;
    }

    /**
     * Shows whether the saveable is saved and toggles it on a click.
     */
    protected void bindSaveButton(View row, final Saveable saveable, final SavedItemsRepository savedItemsRepository) {
        final ImageButton saveButton = row.findViewById(R.id.save_button);
        // The state is set on every bind, because a recycled button may still show another item's
        // icon.
        showSavedState(saveButton, saveable, savedItemsRepository);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSaveItem(saveable, saveButton);
                // The icon is read back from the repository after the listener returns, so it
                // shows the change only if the listener saves or removes the item before
                // returning.
                showSavedState(saveButton, saveable, savedItemsRepository);
            }
        });
    }

    private static void showSavedState(ImageButton saveButton, Saveable saveable, SavedItemsRepository savedItemsRepository) {
        saveButton.setImageResource(savedItemsRepository.isItemSaved(saveable) ? R.drawable.ic_saveable_saveditems_saved
                                            : R.drawable.ic_saveable_saveditems_normal);
    }

    /**
     * Receives the actions of all rows: logging out, saving an item and visualising a colour.
     */
    public interface ScrapbookListItemListener {
        void onLogOut();

        void onSaveItem(Saveable saveable, View view);

        void onVisualize(Colour colour);
    }
}
