/*
 * Shows the basket's colours in a list between a header holding the price per tester and a footer
 * holding the subtotal and an add-saved-colours button. A Next button posts
 * ChooseTestersFinishedEvent on the bus. The fragment listens to the basket only between onResume
 * and onPause, and redraws through updateViews when totals change. The adapter reads the basket on
 * every call, so notifyDataSetChanged is enough to show changes. Removing a colour goes through a
 * confirmation dialog first.
 */
package com.norsazo.cooper.ordertesters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The testers in the basket, each removable, with the saved colours one tap away.
 */
public class ChooseTestersFragment extends BaseFragment implements ShoppingBasket.ShoppingBasketListener {

  // region - Lifecycle

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_choose_testers, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ListView listView = (ListView) view.findViewById(R.id.list_view);
    header = LayoutInflater.from(getActivity()).inflate(R.layout.list_choose_testers_header, listView, false);
    footer = LayoutInflater.from(getActivity()).inflate(R.layout.list_choose_testers_footer, listView, false);
    // The header and footer are passed isSelectable=false and added before setAdapter, which older
    // platform versions required for header and footer views.
    listView.addHeaderView(header, null, false);
    listView.addFooterView(footer, null, false);
    listView.setAdapter(adapter);

    footer.findViewById(R.id.add_saved_colours_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Makes one addItem call per saved Colour, in the repository's date order.
        for (Colour colour : savedItemsRepo.getSavedItemsSortedByDate(Colour.class)) {
          basket.addItem(colour);
        }
      }
    });

    nextButton = view.findViewById(R.id.button_testers_delivery_details_next);
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bus.post(new ChooseTestersFinishedEvent());
      }
    });

    // header, footer and nextButton are assigned above, so updateViews can use them on this first
    // pass.
    updateViews();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The listener is set only while the fragment is resumed. Calling updateViews here picks up
    // basket changes made while it was paused.
    basket.setListener(this);
    updateViews();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clearing the listener keeps basket callbacks from reaching a paused fragment.
    basket.setListener(null);
  }

  // endregion


  // region - Events

  public static class ChooseTestersFinishedEvent {
  }

  /**
   * Delivery options are not shown on this screen, so there is nothing to refresh.
   */
  @Override
  public void onInvalidateDeliveryOptions(ShoppingBasket basket) {
  }

  @Override
  public void onInvalidateTotals(ShoppingBasket basket) {
    updateViews();
  }

  // endregion


  private void updateViews() {
    View view = getView();
    // getView is null before onCreateView and after the view is destroyed. Returning early keeps
    // basket callbacks from touching views that are not there.
    if (view == null) return;

    // An empty basket shows the no-items view and disables Next, so the flow cannot move on with
    // no testers.
    boolean empty = basket.getItemCount() == 0;
    view.findViewById(R.id.no_items).setVisibility(empty ? View.VISIBLE : View.GONE);
    nextButton.setEnabled(!empty);

    ((TextView) header.findViewById(R.id.testers_price)).setText(basket.currencyFormatter.format(basket.getSingleItemPrice()));
    ((TextView) footer.findViewById(R.id.price)).setText(basket.currencyFormatter.format(basket.getItemSubtotal()));

    // The adapter reads the basket directly, so this redraws the rows with the current contents.
    adapter.notifyDataSetChanged();
    updateMenuIcons();
  }

  /**
   * The colour is removed only on the positive button. The negative button just closes the dialog.
   */
  private void confirmRemoval(final Colour colour) {
    AlertDialogs.newThemedBuilder(getActivity())
        .setTitle(R.string.order_testers_confirm_remove_title)
        .setMessage(getString(R.string.order_testers_confirm_remove_message, colour.getName()))
        .setPositiveButton(R.string.order_testers_confirm_remove_yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            basket.removeItem(colour);
          }
        })
        .setNegativeButton(R.string.order_testers_confirm_remove_no, null)
        .show();
  }

  /**
   * Positions here exclude the header. ListView offsets them before calling these methods.
   */
  private final BaseAdapter adapter = new BaseAdapter() {
    @Override
    public int getCount() {
      return basket.getItemCount();
    }

    @Override
    public Colour getItem(int position) {
      return basket.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
      // Uses the colour's own id as the row id.
      return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused and only inflated when none is available.
      if (convertView == null) {
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_choose_testers_item, parent, false);
      }
      final Colour colour = getItem(position);
      convertView.findViewById(R.id.chip).setBackgroundColor(
          android.graphics.Color.rgb(colour.getRed(), colour.getGreen(), colour.getBlue()));
      ((TextView) convertView.findViewById(R.id.colour_name)).setText(colour.getName());
      // The click listener is replaced on every bind because rows are recycled. The captured
      // colour must be the one currently shown in the row.
      convertView.findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          confirmRemoval(colour);
        }
      });
      return convertView;
    }
  };


  @Override
  public String getAnalyticsName() {
    // This fixed name identifies the screen to analytics.
    return "TestersChoose";
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_testers_order_testers);
  }


  // region - Accessors

  @Inject Bus bus;
  /**
   * These fields are package-private so ChooseTestersFragment_MembersInjector can assign them.
   * They are set by injection before the views use them.
   */
  @Inject ShoppingBasket basket;
  @Inject ColourDataRepository colourRepo;
  @Inject SavedItemsRepository savedItemsRepo;

  // endregion


  // region - Members

  private View header;
  private View footer;
  private View nextButton;

  // endregion
}
