/*
 * Backs a sticky-header list of projects whose first row is always an add-new-project button, with
 * a checkbox on every other row for multi-selection. The list given to the constructor is sorted
 * in place and gets the button item inserted at index 0. That same list serves both as the
 * adapter's backing list and as items, so edits to items change what the list shows. Selection
 * state lives in each Project's selected flag: checkbox taps toggle it and report to the
 * ProjectListener, while row taps either add a project or open one only when nothing is selected.
 * Deleting selected projects goes through a confirmation dialog before the list and the optional
 * delete listener are updated.
 */
package com.norsazo.cooper.project;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChooseProjectAdapter extends ArrayAdapter<Project> implements StickyListHeadersAdapter, View.OnClickListener {

  private ProjectListener<Project> projectListener = null;
  private Comparator<? super Project> comparator;
  private OnItemDeleteListener<Project> deleteListener;
  private LayoutInflater inflater;
  /**
   * Position of the most recently tapped row, read from the clicked view's tag; the previous value
   * is reused when a tag is not an Integer.
   */
  private volatile Integer lastPosition;
  /**
   * Same list object that is passed to super, so it holds the button item at index 0 followed by
   * the sorted projects.
   */
  private final List<Project> items;

  public ChooseProjectAdapter(Context context, List<Project> toBeCopied, ProjectListener<Project> listener,
      Comparator<? super Project> comparator) {

    super(context, 0, sort(context, toBeCopied, comparator));
    inflater = LayoutInflater.from(context);
    setComparator(comparator);
    this.projectListener = listener;
    items = toBeCopied;
    // Reports the initial selection state to the listener, with a null view, before any click
    // happens.
    listener.onCheckedChanged(null, hasSelected());
  }

  public void setProjects(List<Project> projects) {
    // clear() empties the backing list, which is items itself, so addAll refills that same list.
    // The incoming list is sorted and given a fresh button item before being copied in.
    clear();
    items.addAll(sort(getContext(), projects, comparator));
    notifyDataSetChanged();
  }

  public boolean hasSelected() {
    return getSelectedCount() > 0;
  }

  public boolean hasMultipleSelected() {
    return getSelectedCount() > 1;
  }

  /**
   * Counts selected entries across every item, the button row included.
   */
  private int getSelectedCount() {
    int result = 0;
    for (Project item : getItems()) {
      if (item.isSelected()) {
        result++;
      }
    }
    return result;
  }

  /**
   * Sorts the given list in place with the comparator, then inserts a new button item at index 0
   * so the button never takes part in sorting. Callers must remove any earlier button first, or
   * the list ends up holding two.
   */
  private static List<Project> sort(Context context, List<Project> toBeCopied, Comparator<? super Project> comparator) {
    Collections.sort(toBeCopied, comparator);
    SpecialButtonProjectItem newButtonitem = new SpecialButtonProjectItem();
    newButtonitem.setTitle(context.getString(R.string.add_new_project_button));
    toBeCopied.add(0, newButtonitem);
    return toBeCopied;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (getCount() == 0) { // To prevent index out of bounds error when the last item is deleted.
      return convertView;
    }
    Project item = this.getItem(position);
    // The listener is attached only when a new row view is created, and recycled rows keep it. It
    // therefore reads the row position from the tapped view's tag instead of the position captured
    // here.
    View.OnClickListener listener = new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        if ((view.getTag() instanceof Integer)) {

          lastPosition = (Integer) view.getTag();
        }
        Project clickedItem = ChooseProjectAdapter.this.getItem(lastPosition);

        if (clickedItem instanceof SpecialButtonProjectItem) {
          projectListener.addNewItem();
        } else {
          // While any project is selected, tapping a project's content does nothing. Otherwise the
          // listener gets the project and its background resource.
          if (!hasSelected()) {
            projectListener.onItemClick(clickedItem, getImage(lastPosition, getCount()));
          }
        }
      }
    };
    ViewHolder holder;

    View view;

    // New row views store their ViewHolder as the root's tag, which is how recycled convertViews
    // get it back.
    if (convertView == null) {
      holder = new ViewHolder(getContext(), parent);
      holder.setContentClickListener(listener);
      holder.setSelectedClickListener(this);
      view = holder.getViewGroup();
    } else {
      view = convertView;
      holder = (ViewHolder) convertView.getTag();
    }

    holder.setTitle(item.getTitle());
    // The position goes onto the checkbox, content and image views so both click handlers can find
    // this row.
    holder.setTag(Integer.valueOf(position));
    // Enabled state and background are reset on every bind, because a recycled view may last have
    // shown the disabled button row with a dark gray background.
    holder.setEnabled(true);

    Resources res = getContext().getResources();
    holder.master.setBackgroundResource(R.drawable.square_border_list_item);
    if (item instanceof SpecialButtonProjectItem) {
      holder.setDateTextVisibility(false);
      holder.setCheckboxVisibility(View.INVISIBLE);

      // While a selection is active, the add-new row is greyed, disabled and shown with the
      // disabled plus icon.
      if (hasSelected()) {
        holder.setMasterBackgroundColor(res.getColor(R.color.darkGray));
        holder.setEnabled(false);
        holder.setImageBackgroundResource(R.drawable.ic_plus_large_disabled);
      } else {
        holder.setImageBackgroundResource(R.drawable.ic_plus_large_enabled);
      }
    } else {
      holder.setDateTextVisibility(true);
      // Formats the last-modified date as a two-digit day, short month name and four-digit year in
      // the device locale.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
      holder.setDateText(getContext().getString(R.string.project_list_last_modified,
          simpleDateFormat.format(item.getLastModifiedDate())));
      this.setChecked(holder.selected, item.isSelected());
      holder.setCheckboxVisibility(View.VISIBLE);
      holder.requestLayout();
      holder.setImageBackgroundResource(getImage(position, getCount()));
    }

    return view;
  }

  @Override
  public void add(Project project) {
    super.add(project);
    items.remove(0);
    sort(getContext(), items, comparator);
    notifyDataSetChanged();
  }

  /**
   * Looks the id up linearly in items and returns the background for that index, or -1 when no
   * item has the id.
   */
  public int getImage(long projId) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getId() == projId) {
        return getImage(i, getCount());
      }
    }

    return -1;
  }

  /**
   * Picks one of eight backgrounds by distance from the end of the list: with count 10, position 0
   * gives 10 % 8 = 2 and the last position 9 gives 1. A position above count makes the remainder
   * negative (for example, 11 with count 10 gives -1), which falls through to the exception.
   */
  public int getImage(int position, int count) {

    position = count - position;
    position = position % 8;
    int result = -1;
    switch (position) {
    case 0:
      result = R.drawable.project_item_bg_0_bg;
      break;
    case 1:
      result = R.drawable.project_item_bg_1_bg;
      break;
    case 2:
      result = R.drawable.project_item_bg_2_bg;
      break;
    case 3:
      result = R.drawable.project_item_bg_3_bg;
      break;
    case 4:
      result = R.drawable.project_item_bg_4_bg;
      break;
    case 5:
      result = R.drawable.project_item_bg_5_bg;
      break;
    case 6:
      result = R.drawable.project_item_bg_6_bg;
      break;
    case 7:
      result = R.drawable.project_item_bg_7_bg;
      break;
    default:
      throw new RuntimeException("Image position is out of bounds.");
    }

    return result;
  }

  /**
   * Marker type for the add-new row; code tells it apart from real projects with instanceof.
   */
  public static class SpecialButtonProjectItem extends Project {

  }

  /**
   * Inflates one project row and keeps references to its child views; the root view carries this
   * holder as its tag for reuse.
   */
  class ViewHolder {
    private TextView title;
    private TextView date;
    private ImageView selected;
    private LinearLayout content;
    private LinearLayout master;
    private ImageView image;

    public ViewHolder(Context context, ViewGroup group) {
      LayoutInflater inflater = LayoutInflater.from(context);
      master = (LinearLayout) inflater.inflate(R.layout.fragment_project_list_item, group, false);
      title = (TextView) master.findViewById(android.R.id.text1);
      date = (TextView) master.findViewById(android.R.id.text2);
      selected = (ImageView) master.findViewById(R.id.checkbox);
      content = (LinearLayout) master.findViewById(R.id.content_holder);
      image = (ImageView) master.findViewById(R.id.fragment_logo);
      master.setTag(this);
    }

    public void setDateTextVisibility(boolean isVisible) {
      date.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public ViewGroup getViewGroup() {
      return master;
    }

    public void setImageBackgroundResource(int id) {
      image.setBackgroundResource(id);
    }

    public void setCheckboxVisibility(int visibility) {
      selected.setVisibility(visibility);
    }

    public void setDateText(String text) {
      date.setText(text);
    }

    public void setMasterBackgroundDrawable(Drawable d) {
      master.setBackgroundDrawable(d);
    }

    public void setMasterBackgroundColor(int color) {
      master.setBackgroundColor(color);
    }

    public void setTitle(String title) {
      this.title.setText(title);
    }

    /**
     * Both the logo image and the content area route taps to the row click listener, while the
     * checkbox has its own listener.
     */
    public void setContentClickListener(View.OnClickListener listener) {
      image.setOnClickListener(listener);
      content.setOnClickListener(listener);
    }

    public void setSelectedClickListener(View.OnClickListener listener) {
      selected.setOnClickListener(listener);
    }

    public void setTag(Object tag) {
      selected.setTag(tag);
      content.setTag(tag);
      image.setTag(tag);
    }

    public void setEnabled(boolean enabled) {
      content.setEnabled(enabled);
      image.setEnabled(enabled);
    }

    public void requestLayout() {
      master.requestLayout();
    }
  }

  class HeaderViewHolder {
    TextView text;
  }

  /**
   * Reads the on and off check drawables from the theme attributes, falling back to the dark
   * defaults when the theme does not set them. Indexes 0 and 1 follow the order of attrs, and the
   * TypedArray is recycled once both ids are read.
   */
  public void setChecked(ImageView image, boolean checked) {
    if (image != null) {
      int[] attrs = { R.attr.checkOffDrawable, R.attr.checkOnDrawable };
      TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs);
      int checkOffDefault = R.drawable.btn_check_off_dark;
      int checkOnDefault = R.drawable.btn_check_on_dark;
      int checkOff = a.getResourceId(0, checkOffDefault);
      int checkOn = a.getResourceId(1, checkOnDefault);
      a.recycle();
      image.setImageResource(checked ? checkOn : checkOff);
    }
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    HeaderViewHolder holder;
    if (convertView == null) {
      holder = new HeaderViewHolder();
      convertView = inflater.inflate(R.layout.list_section_header, parent, false);
      holder.text = (TextView) convertView.findViewById(android.R.id.title);
      convertView.setTag(holder);
    } else {
      holder = (HeaderViewHolder) convertView.getTag();
    }

    // The single header is always made invisible, so the sticky header keeps its space but shows
    // nothing.
    convertView.setVisibility(View.INVISIBLE);

    return convertView;
  }

  @Override
  public long getHeaderId(int position) {
    return 0; // Ensure one header.
  }

  private void setComparator(Comparator<? super Project> comparator) {
    this.comparator = comparator;
  }

  /**
   * Toggles the tapped project's checkbox. hadSelected is taken before the flag changes: checking
   * the first project (true vs false) or unchecking while some were selected (false vs true) calls
   * onCheckedChanged, while checking another while some are already selected does not.
   */
  @Override
  public void onClick(View view) {
    final int position = (Integer) view.getTag();
    Project item = this.getItem(position);

    boolean selected = item.isSelected();
    selected = !selected;

    boolean hadSelected = hasSelected();
    item.setSelected(selected);
    if (selected != hadSelected) {
      projectListener.onCheckedChanged(null, hasSelected());
    }

    // The listener gets the tapped row's background while any project stays selected, or null once
    // none are.
    Integer imageResId = hasSelected() ? getImage(position, getCount()) : null;
    projectListener
        .changeItemSelection(imageResId);
    notifyDataSetChanged();
  }

  /**
   * Collects every selected entry in list order; nothing is removed until the dialog's positive
   * button is pressed.
   */
  public void deleteSelected() {
    ArrayList<Project> toRemove = new ArrayList<Project>();
    for (int i = 0; i < items.size(); i++) {
      Project item = items.get(i);
      if (item.isSelected()) {
        toRemove.add(item);
      }
    }

    confirmDeletion(toRemove);
  }

  /**
   * Removes the projects from the shared list before notifying. It then passes them to the delete
   * listener if one is set and clears the selection image.
   */
  private void deleteProjects(ArrayList<Project> toRemove) {
    items.removeAll(toRemove);
    notifyDataSetChanged();
    if (deleteListener != null) {
      deleteListener.deleteItem(toRemove);
    }
    projectListener.changeItemSelection(null);
  }

  private void confirmDeletion(final ArrayList<Project> toRemove) {
    final Context context = getContext();
    Resources res = context.getResources();
    AlertDialog.Builder builder = AlertDialogs
        .newCustomTitleBuilder(context, context.getString(R.string.project_calc_confirm_delete_title),
            android.R.drawable.ic_dialog_alert);
    // The message includes the plural form of the project word, chosen by how many projects are
    // about to be deleted.
    builder.setMessage(
        context.getString(R.string.project_calc_confirm_delete_message, res.getQuantityString(R.plurals.project, toRemove.size())))
        .setPositiveButton(R.string.project_calc_confirm_delete_yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            if (context instanceof BaseActivity) {
            }
            deleteProjects(toRemove);
            dialog.dismiss();
          }
        }).setNegativeButton(R.string.project_calc_confirm_delete_no, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            if (context instanceof BaseActivity) {
            }
            dialog.cancel();
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
  }

  public List<Project> getItems() {
    return items;
  }

  /**
   * Clears every selected flag, then tells the listener there is no selection image and redraws.
   */
  public void uncheckAllItems() {
    for (Project project : items) {
      project.setSelected(false);
    }
    projectListener.changeItemSelection(null);
    notifyDataSetChanged();
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();

  }

  public void setOnDeleteListener(OnItemDeleteListener<Project> deleteListener) {
    this.deleteListener = deleteListener;

  }

  /**
   * Replaces only the first item with a matching id; with no match the list is unchanged but still
   * redrawn.
   */
  public void updateItem(Project project) {
    long id = project.getId();
    for (int i = 0; i < items.size(); i++) {
      Project currentProject = items.get(i);
      if (currentProject.getId() == id) {
        items.set(i, project);
        break;
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Returns the first selected real project in list order, skipping the button item, or null when
   * there is none.
   */
  public Project getSelectedProject() {
    for (Project project : items) {
      if (project.isSelected() && !(project instanceof SpecialButtonProjectItem)) {
        return project;
      }
    }
    return null;
  }

}
