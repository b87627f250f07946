/*
 * Feeds a list of Surface items into a selectable list view, with an extra add-new-surface entry
 * kept at the top. Items are sorted with the caller's comparator, and the special entry is
 * inserted at index 0. The adapter superclass and the items field share one list, so every change
 * to items is what the view shows. Rows are built and recycled through ViewHolder, whose child
 * views carry the row position as a tag that the click handlers read back. Checkbox taps toggle
 * selection and report to the ProjectListener. Content taps open an item or ask for a new one.
 * Deleting the selected items goes through a confirmation dialog before the OnItemDeleteListener
 * is told.
 */
package com.norsazo.cooper.project.overview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.project.OnItemDeleteListener;
import com.norsazo.cooper.project.ProjectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProjectOverviewSurfacesAdapter extends ArrayAdapter<Surface> implements View.OnClickListener {
    /**
     * This is the same list object handed to the ArrayAdapter superclass, so clear(), super.add()
     * and direct edits here all change what getCount() and getItem() return. After every sort,
     * index 0 holds the special add entry.
     */
    private final List<Surface> items;
    private OnItemDeleteListener<Surface> onDeleteListener;
    /**
     * Kept so setSurfaces and add can re-sort with the same order the constructor used.
     */
    private Comparator<? super Surface> comparator;
    private ProjectListener<Surface> parentListener = null;

    public ProjectOverviewSurfacesAdapter(Context context, List<Surface> items,
            ProjectListener<Surface> l, Comparator<? super Surface> comparator) {
        // sort runs before the superclass receives the list, so the caller's list is sorted in
        // place and gains the add entry at index 0. For example, [B, A] with a by-name comparator
        // becomes [add, A, B].
        super(context, 0, sort(context, items, comparator));
        setComparator(comparator);
        parentListener = l;
        this.items = items;
        // Tells the listener once at construction whether any item is already selected, so its UI
        // starts in step with the data.
        l.onCheckedChanged(null, hasSelected());
    }

    public void setSurfaces(List<Surface> items) {
        // clear() empties the shared list, which is also this.items. The incoming list is then
        // sorted in place, given a fresh add entry at index 0, and copied in.
        this.clear();
        this.items.addAll(sort(this.getContext(), items, this.comparator));
        this.notifyDataSetChanged();
    }

    public boolean hasSelected() {
        // Counts over the whole list, including the add entry at index 0.
        return getSelectCount(this.getItems()) > 0;
    }

    public boolean hasMultipleSelected() {
        return getSelectCount(this.getItems()) > 1;
    }

    private int getSelectCount(List<Surface> items) {
        int selectCount = 0;
        for (Surface item : items) {
            if (item.isSelected()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    private static List<Surface> sort(Context c, List<Surface> items, Comparator<? super Surface> comparator) {
        // Sorts in place, inserts a new add entry at index 0 and returns the same list. It must
        // only be given a list without an add entry; otherwise a second one appears.
        Collections.sort(items, comparator);
        SpecialButtonSurfaceItem addItem = new SpecialButtonSurfaceItem();
        addItem.setName(c.getString(R.string.add_new_surface));
        items.add(0, addItem);
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;
        // With nothing to show, the given convertView is returned unchanged, and it may be null.
        if(0 == this.getCount()) {
            return row;
        }

        Surface item = this.getItem(position);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer i = null;
                if(v.getTag() instanceof Integer) {
                    i = (Integer) v.getTag();
                }
                // The position comes from the tag that ViewHolder.setTag placed on the tapped
                // child view.
                Surface clickedItem = getItem(i);
                //ignore click if we have a selected item and don't add a new surface
                if(!(clickedItem instanceof SpecialButtonSurfaceItem )) {
                    parentListener.onItemClick(clickedItem, -1);
                }
                else {
                    // The add entry starts a new surface only when nothing is selected, which
                    // matches the disabled look given to it below.
                    if(!hasSelected()) {
                        parentListener.addNewItem();
                    }
                }
            }
        };
        // Listeners are attached only when a row is first built. They read the position from the
        // view tags, so they stay correct after the row is recycled and re-tagged.
        if (row == null) {
            holder = new ViewHolder(this.getContext(), parent);
            row = holder.getViewGroup();
            holder.setTag(position);
            holder.setContentClick(clickListener);
            holder.setSelectedClickListener(this);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder)row.getTag();
            // a recycled row must point at its new position
            holder.setTag(position);
        }
        holder.setTitle(item.getName());
        holder.setEnabled(true);

        Resources resources = this.getContext().getResources();
        // The background is reset on every bind because the add entry replaces it with a flat
        // colour. Without the reset, a recycled row that last showed the add entry would keep the
        // gray.
        holder.master.setBackgroundResource(R.drawable.square_border_list_item_very_translucent);

        // the special "add new surface" item
        if(item instanceof SpecialButtonSurfaceItem) {
            holder.setImageVisibility(View.VISIBLE);
            holder.setCheckboxVisibility(View.INVISIBLE);
            // While any item is selected, the add entry is grayed and its title disabled.
            if(hasSelected()) {
                holder.setMasterBackgroundColor(resources.getColor(R.color.darkGray));
                holder.setEnabled(false);
                holder.setImageBackgroundResource(R.drawable.ic_plus_large_disabled);
            }
            else {
                holder.setImageBackgroundResource(R.drawable.ic_plus_large_enabled);
                holder.setMasterBackgroundColor(resources.getColor(R.color.projects_faded_gray_accent));
            }
        }
        else {
            // Regular rows show a checkbox reflecting selection and hide the image with GONE, so
            // it takes no space.
            this.setChecked(holder.selected, item.isSelected());
            holder.setCheckboxVisibility(View.VISIBLE);
            holder.setImageVisibility(View.GONE);
        }
        holder.requestLayout();
        return row;
    }

    @Override
    public void add(Surface object) {
        // super.add appends to the shared list, so the add entry is dropped from index 0 before
        // sorting and sort puts a new one back. For example, [add, A, C] plus B becomes [add, A,
        // B, C].
        super.add(object);
        this.items.remove(0); // remove the add item so sort works
        sort(this.getContext(), this.items, this.comparator);
        notifyDataSetChanged();
    }

    public void setChecked(ImageView checkBox, boolean isChecked) {
        if(null != checkBox) {
            // Index 0 is the off drawable and index 1 is the on drawable. The defaults below apply
            // when the current theme does not define these attributes.
            int[] attrs = { R.attr.checkOffDrawable, R.attr.checkOnDrawable };
            TypedArray ta = this.getContext().getTheme().obtainStyledAttributes(attrs);
            int offArrayID = ta.getResourceId(0, R.drawable.btn_check_off_dark);
            int onArrayID = ta.getResourceId(1, R.drawable.btn_check_on_dark);
            // The TypedArray must be recycled once its values are read; the resource ids stay
            // valid afterwards.
            ta.recycle();
            checkBox.setImageResource(isChecked ? onArrayID : offArrayID);
        }
    }

    private void setComparator(Comparator<? super Surface> comparator) {
        this.comparator = comparator;

    }

    @Override
    public void onClick(View view) {
        Integer i = (Integer) view.getTag();
        Surface item = this.getItem(i);
        // A tap flips the tapped item's own state; oldChecked records whether anything was
        // selected before the flip.
        boolean isChecked = !item.isSelected();
        boolean oldChecked = hasSelected();
        item.setSelected(isChecked);
        // The listener is notified only when the new state differs from the old any-selected flag.
        // Checking the first item (true vs false) notifies, unchecking while something was
        // selected (false vs true) notifies, and checking a second item (true vs true) does not.
        if (isChecked != oldChecked) {
            parentListener.onCheckedChanged(null, hasSelected());
        }
        // Called after every toggle, whether or not onCheckedChanged fired.
        parentListener.changeItemSelection(null);
        notifyDataSetChanged();
    }

    public void deleteSelected() {
        ArrayList<Surface> removed = new ArrayList<Surface>();
        // Scans the whole shared list, index 0 included, in display order.
        for (int i = 0; i < this.items.size(); i++) {
            Surface surface = this.items.get(i);
            if (surface.isSelected()) {
                removed.add(surface);
            }
        }
        confirmDeletion(removed);
    }

    private void deleteSurfaces(ArrayList<Surface> removed) {
        // Runs only from the dialog's positive button. removeAll drops every list element equal to
        // one of the collected surfaces.
        this.items.removeAll(removed);
        notifyDataSetChanged();
        if (null != onDeleteListener) {
            onDeleteListener.deleteItem(removed);
        }
        parentListener.changeItemSelection(null);
    }

    private void confirmDeletion(final ArrayList<Surface> toRemove) {
        final Context context = getContext();
        Resources resources = context.getResources();

        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(context, context.getString(R.string.surface_calc_confirm_delete_title),
                android.R.drawable.ic_dialog_alert);
        // The plural form of the surface word is chosen by how many items are about to be removed.
        builder.setMessage(
                        context.getString(R.string.surface_calc_confirm_delete_message, resources.getQuantityString(R.plurals.surface, toRemove.size())))
                .setPositiveButton(R.string.surface_calc_confirm_delete_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteSurfaces(toRemove);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.surface_calc_confirm_delete_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling leaves the list and all selections unchanged.
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public List<Surface> getItems() {
        // Returns the live shared list, add entry included, so callers' edits change what the
        // adapter shows.
        return this.items;
    }

    public void uncheckAllItems() {
        // Clears every item, including the add entry. It does not call onCheckedChanged, only
        // changeItemSelection.
        for (Surface item : this.items) {
            item.setSelected(false);
        }
        this.parentListener.changeItemSelection(null);
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnItemDeleteListener<Surface> onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void updateItem(Surface item) {
        long id = item.getId();
        // Replaces every element whose id matches, not just the first; the loop does not stop
        // early.
        for(int i=0;i<this.items.size();i++) {
            if(this.items.get(i).getId() == id) {
                this.items.set(i,item);
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView title;
        private ImageView selected;
        private ImageView image;
        private ViewGroup master;

        public ViewHolder(Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false because the list view adds the returned row itself.
            master = (LinearLayout) inflater.inflate(R.layout.fragment_surface_list_item, parent, false);
            title = (TextView) master.findViewById(android.R.id.text1);
            selected = (ImageView) master.findViewById(R.id.checkbox);
            image = (ImageView) master.findViewById(R.id.fragment_logo);
            // The root view's tag points at this holder, which lets a recycled row be mapped back
            // to its child views.
            master.setTag(this);
        }

        public void requestLayout() {
            master.requestLayout();
        }

        public void setImageBackgroundResource(int resourceId) {
            image.setBackgroundResource(resourceId);
        }

        public void setMasterBackgroundColor(int color) {
            master.setBackgroundColor(color);
        }

        public void setEnabled(boolean enabled) {
            title.setEnabled(enabled);
        }

        public void setCheckboxVisibility(int visibility) {
            selected.setVisibility(visibility);
        }

        public void setImageVisibility(int visibility) {
            image.setVisibility(visibility);
        }

        public void setTitle(String name) {
            title.setText(name);
        }

        /**
         * The same position goes on all three children because each one has a click listener that
         * reads it.
         */
        public void setTag(Object tag) {
            selected.setTag(tag);
            title.setTag(tag);
            image.setTag(tag);
        }

        public void setMasterBackgroundDrawable(Drawable background) {
            master.setBackgroundDrawable(background);
        }

        public ViewGroup getViewGroup() {
            return this.master;
        }

        public void setContentClick(View.OnClickListener clickListener) {
            title.setOnClickListener(clickListener);
            image.setOnClickListener(clickListener);
        }


        public void setSelectedClickListener(View.OnClickListener clickListener) {
            selected.setOnClickListener(clickListener);
        }


    }

    class HeaderViewHolder {
        TextView text;

    }
    /**
     * Marks the add-new-surface entry. The adapter tells it apart from real surfaces only through
     * instanceof checks.
     */
    public static class SpecialButtonSurfaceItem extends Surface {
        public SpecialButtonSurfaceItem() {}
    }

    public Surface getSelectedSurface() {
        // Returns the first selected real surface in the current sorted order, skipping the add
        // entry, or null if none is selected.
        for(Surface s : items) {
            if(s.isSelected() && !(s instanceof SpecialButtonSurfaceItem)) {
                return s;
            }
        }
        return null;
    }
}
