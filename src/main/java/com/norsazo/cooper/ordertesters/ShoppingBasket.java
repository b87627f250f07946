/*
 * Holds the colours chosen as testers, saves them in SharedPreferences as comma-separated IDs, and
 * works out which delivery options are enabled and what the order costs. Adding or removing a
 * colour rewrites the saved list, checks that the selected delivery option is still enabled, and
 * notifies the optional listener; clearing only saves and notifies. It also builds the checkout
 * query parameters from the basket, the selected option and the address, and reads an order ID
 * back from a result URL.
 */
package com.norsazo.cooper.ordertesters;

import android.content.SharedPreferences;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.infrastructure.ordertesters.DeliveryAddress;
import com.norsazo.cooper.infrastructure.ordertesters.DeliveryOption;
import com.norsazo.cooper.infrastructure.ordertesters.PriceRepository;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

public class ShoppingBasket implements BaseActivity.OrderableItemsContainer {
  // region - Construct

  public ShoppingBasket(PriceRepository priceRepo, String deliveryInfo, NumberFormat currencyFormatter,
                        ArrayList<HashMap<DeliveryOptionKey, String>> deliveryOptions, SharedPreferences preferences,
                        ColourDataRepository colourRepo) {

    // checkNotNull throws NullPointerException at construction instead of on first use.
    this.priceRepo = Preconditions.checkNotNull(priceRepo);
    this.currencyFormatter = Preconditions.checkNotNull(currencyFormatter);
    this.deliveryInfo = Preconditions.checkNotNull(deliveryInfo);
    this.preferences = Preconditions.checkNotNull(preferences);
    this.colourRepo = Preconditions.checkNotNull(colourRepo);

    for (HashMap<DeliveryOptionKey, String> deliveryOptionMap : deliveryOptions) {
      String code = deliveryOptionMap.get(DeliveryOptionKey.CODE);
      String name = deliveryOptionMap.get(DeliveryOptionKey.NAME);
      // Any CAPPED value other than "true", in any letter case, counts as false; every map must
      // hold a CAPPED value.
      boolean isCapped = deliveryOptionMap.get(DeliveryOptionKey.CAPPED).toLowerCase(Locale.US).equals("true");

      DeliveryOption option = new DeliveryOption(priceRepo, code, name, isCapped);
      this.deliveryOptions.add(option);

      // Fill the capped courier price placeholder in the delivery info text.
      if (option.name.toLowerCase(Locale.US).contains("courier")) {
        // Uses the courier option's price for one item, formatted as currency; quoteReplacement
        // stops a $ or \ in that text from being read as a group reference. Once the first courier
        // option replaces the placeholder, later ones find nothing to replace.
        this.deliveryInfo = this.deliveryInfo.replaceAll("\\{capped_courier_price\\}", Matcher.quoteReplacement(currencyFormatter.format(option.getPrice(1))));
      }
    }

    // Runs after the options list is filled, because addItem consults the enabled options; the
    // listener is still null, so restoring raises no callbacks.
    loadBasketColours();
  }

  // endregion


  // region - Inner Classes

  public interface ShoppingBasketListener {
    public void onInvalidateDeliveryOptions(ShoppingBasket basket);
    public void onInvalidateTotals(ShoppingBasket basket);
  }

  public enum PaymentOption {
    CREDIT_CARD,
    PAYPAL
  }

  public enum DeliveryOptionKey {
    CODE,
    NAME,
    CAPPED
  }

  // endregion


  // region - Class Lifecycle

  private void loadBasketColours() {
    // A missing or empty value means an empty basket; otherwise "3,7" restores colours 3 and 7 in
    // that order.
    String coloursCsv = preferences.getString(SAVED_COLOURS_KEY, "");
    if (coloursCsv.length() > 0) {
      String[] ids = coloursCsv.split(",");

      for (String coloursId : ids) {
        // Going through addItem drops repeated IDs and re-saves the list after each colour.
        addItem(colourRepo.getColourWithId(Integer.parseInt(coloursId)));
      }
    }
  }

  private void saveBasketColours() {
    List<Colour> colours = getItems();
    List<String> coloursIds = Lists.newArrayList();

    for (Colour colour : colours) {
      coloursIds.add(String.valueOf(colour.getId()));
    }

    // Joined in basket order; an empty basket saves an empty value, which loadBasketColours treats
    // as no colours.
    String coloursCsv = Joiner.on(",").join(coloursIds);
    preferences.edit().putString(SAVED_COLOURS_KEY, coloursCsv).commit();
  }

  // endregion


  // region - Accessors and Mutators

  public void setListener(ShoppingBasketListener listener) {
    this.listener = listener;
  }

  public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
    this.deliveryAddress = deliveryAddress;
  }

  public void setSelectedDeliveryOption(DeliveryOption selectedDeliveryOption) {
    // Compares references, so selecting the option already chosen sends no callbacks.
    if (this.selectedDeliveryOption != selectedDeliveryOption) {
      this.selectedDeliveryOption = selectedDeliveryOption;

      if (listener != null) {
        listener.onInvalidateDeliveryOptions(this);
        listener.onInvalidateTotals(this);
      }
    }
  }

  public DeliveryOption getSelectedDeliveryOption() {
    // Lazily picks the first enabled option through the setter, which notifies the listener; at
    // least one enabled option must exist.
    if (selectedDeliveryOption == null) setSelectedDeliveryOption(getEnabledDeliveryOptions().get(0));
    return selectedDeliveryOption;
  }

  public void addItem(Colour colour) {
    // A colour already in the basket (by equals) is ignored, with no save and no callbacks.
    if (items.contains(colour)) return;

    items.add(colour);

    saveBasketColours();

    // A new item count can drop a capped option from the enabled list; the selection then falls
    // back to the first enabled option.
    if (getEnabledDeliveryOptions().size() > 0 && !getEnabledDeliveryOptions().contains(getSelectedDeliveryOption()))
      setSelectedDeliveryOption(getEnabledDeliveryOptions().get(0));

    if (listener != null) {
      listener.onInvalidateDeliveryOptions(this);
      listener.onInvalidateTotals(this);
    }
  }

  public void removeItem(Colour colour) {
    if (!items.contains(colour)) return;

    items.remove(colour);

    saveBasketColours();

    if (getEnabledDeliveryOptions().size() > 0 && !getEnabledDeliveryOptions().contains(getSelectedDeliveryOption()))
      setSelectedDeliveryOption(getEnabledDeliveryOptions().get(0));

    if (listener != null) {
      listener.onInvalidateDeliveryOptions(this);
      listener.onInvalidateTotals(this);
    }
  }

  public void removeAllItems() {
    // Leaves the delivery selection as it is, and notifies even when the basket was already empty.
    items.clear();

    saveBasketColours();

    if (listener != null) {
      listener.onInvalidateDeliveryOptions(this);
      listener.onInvalidateTotals(this);
    }
  }

  public boolean hasItem(Colour colour)   {
    return items.contains(colour);
  }

  public List<DeliveryOption> getAvailableDeliveryOptions() {
    List<DeliveryOption> options = Lists.newArrayList();

    for (DeliveryOption option : deliveryOptions) {
      options.add(option);
    }

    return options;
  }

  public List<DeliveryOption> getEnabledDeliveryOptions() {
    // Starts at Float.MAX_VALUE so any real price replaces it; with no options the list below is
    // empty.
    BigDecimal cheapestPrice = new BigDecimal(Float.MAX_VALUE);
    for (DeliveryOption option : deliveryOptions) {
      cheapestPrice = cheapestPrice.min(option.getPrice(items.size()));
    }

    List<DeliveryOption> options = Lists.newArrayList();

    // Uncapped options are always enabled; a capped one only when its price for the current count
    // is the lowest, ties included. Example: capped 3.00 against 3.00 stays, capped 4.00 against
    // 3.00 is dropped.
    for (DeliveryOption option : deliveryOptions) {
      if (option.capped) {
        if (option.getPrice(items.size()).compareTo(cheapestPrice) <= 0) {
          options.add(option);
        }
      } else {
        options.add(option);
      }
    }

    return options;
  }

  public List<Colour> getItems() {
    // A snapshot copy that cannot be changed and doesn't follow later basket changes.
    return ImmutableList.copyOf(items);
  }

  @Override
  public int getItemCount() {
    return getItems().size();
  }

  public String getDeliveryInfo() {
    return deliveryInfo;
  }

  public BigDecimal getSingleItemPrice() {
    return priceRepo.getTesterPrice();
  }

  public BigDecimal getItemSubtotal() {
    // For example, 3 items at 1.50 gives 4.50.
    BigDecimal itemCount = new BigDecimal(getItemCount());
    return priceRepo.getTesterPrice().multiply(itemCount);
  }

  public BigDecimal getDeliverySubtotal() {
    return getSelectedDeliveryOption().getPrice(getItemCount());
  }

  public BigDecimal getGrandTotal() {
    return getItemSubtotal().add(getDeliverySubtotal());
  }

  public boolean areDeliveryDetailsNeeded(PaymentOption paymentOption) {
    return paymentOption == PaymentOption.CREDIT_CARD;
  }

  // endregion


  // region - Helpers

  private String getPaintColourId(Colour colour) {
    // For example, "Sky Blue" becomes "sky_blue".
    return colour.getName().toLowerCase(Locale.US).replaceAll(" ", "_");
  }

  private String getBasketItemsParameter() {
    List<String> colourNames = Lists.newArrayList();
    for (Colour colour : getItems()) {
      colourNames.add(getPaintColourId(colour));
    }

    return Joiner.on(",").join(colourNames);
  }

  /**
   * Without an address the map is empty, so credit card parameters carry no address fields.
   */
  private Map<String, String> getQueryStringParamsForDeliveryDetails() {
    Map<String, String> params = Maps.newHashMap();

    if (deliveryAddress != null) {
      params.put("title", deliveryAddress.title);
      params.put("firstname", deliveryAddress.firstName);
      params.put("lastname", deliveryAddress.lastName);
      params.put("companyname", "--");
      params.put("email", deliveryAddress.email);
      params.put("address", deliveryAddress.street);
      params.put("town", deliveryAddress.town);
      params.put("county", deliveryAddress.county);
      params.put("postcode", deliveryAddress.postcode);
    }

    return params;
  }

  private Map<String, String> getQueryStringParamsForOrder() {
    Map<String, String> params = Maps.newHashMap();

    params.put("siteId", "EUKDLX");
    params.put("action", "multiadd");
    params.put("ItemType", "sku");
    params.put("ItemIDs", getBasketItemsParameter());
    params.put("additionalinfo", "iPhone");
    params.put("Submit", "Submit");
    params.put("reset", "Y");
    // Reads the field, not getSelectedDeliveryOption, so an option must already be selected; only
    // a name equal to Courier in any case sends Y.
    params.put("courier", selectedDeliveryOption.name.equalsIgnoreCase("Courier") ? "Y" : "N");
    params.put("ff", "3");

    return params;
  }

  public Map<String, String> getQueryStringParameters(PaymentOption paymentOption) {
    Map<String, String> params = getQueryStringParamsForOrder();

    switch (paymentOption) {
      case CREDIT_CARD:
        params.put("successURL", "/mobile/checkout/confirm_details.jsp");
        params.put("failURL", "/mobile/checkout/checkout_fail.jsp");
        params.putAll(getQueryStringParamsForDeliveryDetails());
        break;

      case PAYPAL:
        params.put("successURL", "/mobile/checkout/paypal_mobile_checkout.jsp");
        params.put("failURL", "/mobile/checkout/checkout_fail.jsp");
        break;
    }

    return params;
  }

  /**
   * Returns null unless the URL contains the success path, in any case; otherwise it takes the
   * text after the first '?' and then after the first '=', so ".../iphone_success.jsp?orderId=123"
   * gives "123".
   */
  public String orderIdFromUrl(String url) {
    String id = null;

    if (url.toLowerCase(Locale.US).contains("/mobile/checkout/iphone_success.jsp")) {
      String[] parts = url.split("\\?");
      String queryParams = parts[1];
      parts = queryParams.split("=");
      id = parts[1];
    }

    return id;
  }

  // endregion


  // region - Members

  private ShoppingBasketListener listener = null;

  private final PriceRepository priceRepo;
  public final NumberFormat currencyFormatter;
  private String deliveryInfo;

  /**
   * Filled in input order, which decides the first option used in every fallback selection.
   */
  private List<DeliveryOption> deliveryOptions = Lists.newArrayList();
  private DeliveryOption selectedDeliveryOption;
  private List<Colour> items = Lists.newArrayList();

  private DeliveryAddress deliveryAddress;

  private final SharedPreferences preferences;
  private final ColourDataRepository colourRepo;

  // endregion


  // region - Constants

  private static final String SAVED_COLOURS_KEY = "SavedBasketColours";

  // endregion
}
