/*
 * Base for the app's screens: it picks a light or dark, dialog or full theme from resource flags,
 * fills its injected repositories from the application component, locks orientation, and sets the
 * action-bar title in the title typeface. Each time the options menu is prepared, it shows
 * saved-item and basket counts as badge icons. It shows the order and account entries only when
 * ordering or a commerce domain is configured. On large screens a modal workflow appears as a
 * dialog with a custom title bar, which setContentView requests before the content is added.
 */
package com.norsazo.cooper.base;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.commerce.CheckoutActivity;
import com.norsazo.cooper.commerce.LocalBasketRepository;
import com.norsazo.cooper.commerce.account.AccountActivity;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.infrastructure.TypefaceRepository;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.ordertesters.ShoppingBasket;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.norsazo.cooper.search.SearchActivity;

import javax.inject.Inject;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Anything that can report an item count for the order-items badge; setOrderItemsIcon reads
     * both the local basket repository and the shopping basket through it.
     */
    public interface OrderableItemsContainer {
        int getItemCount();
    }

    /**
     * Request code sent with the SearchActivity launch in startSearch, so a result returned under
     * 42 can be told apart from other results.
     */
    protected static final int REQUEST_SEARCH = 42;

    /**
     * Badge icons indexed by saved-item count: entry 0 is the plain icon and entry n shows n, up
     * to 10; setSavedItemsIcon clamps larger counts to the last entry.
     */
    private static final int[] SAVED_ITEMS_ICONS = {R.drawable.ic_menu_saveditems,
                                                    R.drawable.ic_menu_saveditems_1,
                                                    R.drawable.ic_menu_saveditems_2,
                                                    R.drawable.ic_menu_saveditems_3,
                                                    R.drawable.ic_menu_saveditems_4,
                                                    R.drawable.ic_menu_saveditems_5,
                                                    R.drawable.ic_menu_saveditems_6,
                                                    R.drawable.ic_menu_saveditems_7,
                                                    R.drawable.ic_menu_saveditems_8,
                                                    R.drawable.ic_menu_saveditems_9,
                                                    R.drawable.ic_menu_saveditems_10
                                                   };
    /**
     * Same scheme for the order-items badge, indexed by basket item count and clamped at the last
     * entry.
     */
    private static final int[] ORDER_ITEMS_ICONS = {R.drawable.ic_menu_orderitems,
                                                    R.drawable.ic_menu_orderitems_1,
                                                    R.drawable.ic_menu_orderitems_2,
                                                    R.drawable.ic_menu_orderitems_3,
                                                    R.drawable.ic_menu_orderitems_4,
                                                    R.drawable.ic_menu_orderitems_5,
                                                    R.drawable.ic_menu_orderitems_6,
                                                    R.drawable.ic_menu_orderitems_7,
                                                    R.drawable.ic_menu_orderitems_8,
                                                    R.drawable.ic_menu_orderitems_9,
                                                    R.drawable.ic_menu_orderitems_10
                                                   };

    /**
     * Chrome levels for setSystemUIMode: NORMAL shows everything, NO_STATUS_BAR hides the status
     * bar, and MINIMAL also dims the system bars and hides the action bar.
     */
    public static enum SystemUIMode {

        NORMAL, NO_STATUS_BAR, MINIMAL
    }

    /**
     * All concrete subclasses of BaseActivity should implement an analytics name method
     */
    public abstract String getAnalyticsName();

    /**
     * Determine whether this activity is modal, e.g. used as a destination for ACTION_*_FOR_RESULT intents.
     * Modal activities will present no navigation options in the Android action bar.
     */
    public boolean isModalWorkflow() {
        return false;
    }

    /**
     * Determine whether this activity has full-screen behaviour.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Filled by the application component's inject call in onCreate; null before that call.
     */
    @Inject
    ShoppingBasket shoppingBasket;
    public ShoppingBasket getShoppingBasket() {
        return shoppingBasket;
    }

    @Inject
    SavedItemsRepository savedItemsRepository;
    public SavedItemsRepository getSavedItemsRepository() {
        return savedItemsRepository;
    }

    @Inject
    LocalBasketRepository localBasketRepository;

    @Inject
    protected TypefaceRepository typefaceRepository;

    @Inject
    AccountController accountController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen activities skip setTheme and keep their current theme. Others get one of
        // four themes: for example, useLightInterface true on a large screen in a modal workflow
        // gives Theme_dulux_Dialog_Light.
        if (!isFullScreen()) {
            if (getResources().getBoolean(R.bool.useLightInterface)) {
                if (shouldDisplayAsDialog()) {
                    setTheme(R.style.Theme_dulux_Dialog_Light);
                } else {
                    setTheme(R.style.Theme_dulux_Light);
                }
            } else { // Dark interface

                if (shouldDisplayAsDialog()) {
                    setTheme(R.style.Theme_dulux_Dialog_Dark);
                } else {
                    setTheme(R.style.Theme_dulux_Dark);
                }
            }
        }

        // Dialog-style activities get no Up arrow; others show it, and tapping it reaches the
        // android.R.id.home branch in onOptionsItemSelected.
        if (!shouldDisplayAsDialog()) {
            ActionBar ab = getActionBar();
            if (null != ab) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Injection must come before setActionBarTitle below, which reads typefaceRepository to
        // build the title span.
        CooperApplication.get(this).getAppComponent().inject(this);

        // Applied on every create, so orientation follows screen size instead of the device's
        // rotation setting.
        setRequestedOrientation(getPreferredOrientation());

        if (!shouldDisplayAsDialog()) { // Dialogs have a custom title set
            // Re-applies the current title through setActionBarTitle so it is shown in the title
            // typeface.
            setActionBarTitle(getTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces the menu to be prepared again, so badges show counts that changed while another
        // screen was in front.
        supportInvalidateOptionsMenu();
    }

    /**
     * Casts to whatever view type the caller assigns to; a wrong type fails with
     * ClassCastException at the call site, and an unknown id gives null.
     */
    public <T extends View> T viewById(int id) {
        @SuppressWarnings("unchecked")
        T view = (T) findViewById(id);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Modal workflows return false, so no options menu is shown and none of the navigation
        // entries appear.
        if (!isModalWorkflow()) {
            getMenuInflater().inflate(R.menu.base_action_bar, menu);
            return true;
        } else
            return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setSavedItemsIcon(menu, getSavedItemsRepository());

        // The item is absent when the base menu was not inflated, so each change below is guarded
        // by a null check.
        MenuItem orderItemsItem = menu.findItem(R.id.menu_orderitems);

        if (orderItemsItem != null) {
            // E-commerce ordering takes priority and badges the local basket. Otherwise the tester
            // ordering ability decides: generic-website or local-preparation ordering badges the
            // shopping basket, and any other ability hides the entry.
            if (CheckoutActivity.canOrderEcommerceProducts(this)) {
                orderItemsItem.setVisible(true);
                setOrderItemsIcon(menu, localBasketRepository);
            } else {
                switch (OrderTestersActivity.getTesterOrderingAbility(this)) {
                    case GENERIC_WEBSITE:
                    case LOCAL_ORDER_PREPARATION:
                        orderItemsItem.setVisible(true);
                        setOrderItemsIcon(menu, getShoppingBasket());
                        break;
                    default:
                        orderItemsItem.setVisible(false);
                        break;
                }
            }
        }

        MenuItem accountItem = menu.findItem(R.id.menu_account);
        if(accountItem != null) {
            // The account entry appears only when the commerceDomain string is non-blank after
            // trimming; its icon then shows whether the account controller holds stored
            // credentials.
            if(getString(R.string.commerceDomain).trim().length() > 0) {
                if(accountController.hasStoredCredentials()) {
                    accountItem.setIcon(R.drawable.ic_menu_account_logged_in);
                } else {
                    accountItem.setIcon(R.drawable.ic_menu_account);
                }
                accountItem.setVisible(true);
            } else {
                accountItem.setVisible(false);
            }
        }
        return true;
    }

    private void setSavedItemsIcon(Menu menu, SavedItemsRepository repository) {
        MenuItem savedItemsItem = menu.findItem(R.id.menu_saveditems);
        if (savedItemsItem == null) return;
        // Example: 3 saved items selects SAVED_ITEMS_ICONS[3]; 14 gives min(14, 10) = 10, the last
        // icon.
        int index = repository.getSavedItemsCount();
        savedItemsItem.setIcon(SAVED_ITEMS_ICONS[Math.min(index, SAVED_ITEMS_ICONS.length - 1)]);
    }

    private void setOrderItemsIcon(Menu menu, OrderableItemsContainer container) {
        MenuItem orderItemsItem = menu.findItem(R.id.menu_orderitems);
        if (orderItemsItem == null) return;
        int index = container.getItemCount();
        orderItemsItem.setIcon(ORDER_ITEMS_ICONS[Math.min(index, ORDER_ITEMS_ICONS.length - 1)]);
    }

    public void updateMenuIcons() {
        // Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
        // re-reads the repositories and redraws both badges.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up works like Back here: the activity finishes instead of starting a parent screen.
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_saveditems) {
            startActivity(new Intent(this, SavedItemsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_search) {
            startSearch();
            return true;
        } else if (item.getItemId() == R.id.menu_orderitems) {
            // Same e-commerce check as in onPrepareOptionsMenu, so tapping opens checkout when the
            // badge shows the local basket, and the tester ordering flow otherwise.
            if (CheckoutActivity.canOrderEcommerceProducts(this)) {
                startActivity(CheckoutActivity.createIntent(this));
            } else {
                OrderTestersActivity.startOrderingTesters(this);
            }
            return true;
        }else if (item.getItemId() == R.id.menu_account) {
            startActivity(new Intent(this, AccountActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void startSearch() {
        // The result comes back through onActivityResult with REQUEST_SEARCH; subclasses may
        // override this to launch search another way.
        startActivityForResult(SearchActivity.createIntent(this, SearchActivity.SourceScreen.OTHER), REQUEST_SEARCH);
    }

    /**
     * Represents the preferred orientation for this app.
     * Looks at the values/bools.xml for large screen, so that
     * large screens are locked in landscape and others
     * are locked in portrait.
     *
     * @return preferred orientation
     */
    public int getPreferredOrientation() {
        // SENSOR_LANDSCAPE lets large screens turn between both landscape directions but never
        // into portrait.
        return getResources().getBoolean(R.bool.large_screen) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }



    private boolean shouldDisplayAsDialog() {
        // Both conditions are needed: a modal workflow on a small screen, or a non-modal one on a
        // large screen, is still shown as a normal activity.
        return getResources().getBoolean(R.bool.large_screen) && isModalWorkflow();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // With the custom title feature, the text goes into the dialog title layout's TextView and
        // the action bar title is left unchanged.
        if (getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE)) {
            TextView textView = (TextView) getWindow().getDecorView().findViewById(R.id.title_text_view);
            textView.setText(title);
        } else {
            setActionBarTitle(title);
        }
    }

    protected void setActionBarTitle(CharSequence title) {
        ActionBar ab = getActionBar();
        // A missing action bar or a null title leaves the title unchanged; otherwise the whole
        // text is wrapped in one span using the normal title typeface.
        if (null != ab && title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new TypefaceSpan(typefaceRepository.getTypefaceForTitle(TypefaceRepository.TypefaceVariant.NORMAL)),
                    0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ab.setTitle(titleText);
        }
    }

    /**
     * Returns true only when the dialog title feature was actually granted; the setContentView
     * overloads use this to decide whether to install the custom title layout.
     */
    private boolean requestCustomTitle() {
        if (shouldDisplayAsDialog()) {
            return requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        } else {
            return false;
        }
    }

    private void setCustomTitle() {
        if (shouldDisplayAsDialog()) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.dialog_title);
            // Pushes the current title into the newly installed title view through the
            // custom-title branch of setTitle.
            setTitle(getTitle());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Window features must be requested before any content is added, so the request comes
        // first and the title layout is installed only after super.setContentView.
        boolean featureRequested = requestCustomTitle();

        super.setContentView(layoutResID);

        if (featureRequested) {
            setCustomTitle();
        }
    }

    @Override
    public void setContentView(View view) {
        // Same order as the layout-id overload: request the feature, add the content, then install
        // the title.
        boolean featureRequested = requestCustomTitle();

        super.setContentView(view);

        if (featureRequested) {
            setCustomTitle();
        }
    }

    protected void setSystemUIMode(SystemUIMode systemUIMode) {
        // MINIMAL sets LOW_PROFILE and then falls into NO_STATUS_BAR, which ORs FULLSCREEN onto
        // the current flags, so MINIMAL ends with both flags set. NORMAL resets the flags to 0 and
        // clears the window fullscreen flag.
        switch (systemUIMode) {
            case MINIMAL:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                if (null != getActionBar()) {
                    getActionBar().hide();
                }
                // MINIMAL also hides the status bar
            case NO_STATUS_BAR:
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case NORMAL:
                getWindow().getDecorView().setSystemUiVisibility(0);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (null != getActionBar()) {
                    getActionBar().show();
                }
                break;
        }
    }

    public void setFragmentArgsFromIntent(Fragment fragment) {
        final Bundle previousArgs = fragment.getArguments();
        // Existing arguments are kept and the intent extras are merged over them, so an extra with
        // the same key replaces the argument; with no extras the fragment still gets a non-null,
        // possibly empty bundle.
        final Bundle args = (previousArgs != null ? previousArgs : new Bundle());
        final Bundle extras = getIntent().getExtras();
        if (extras != null) args.putAll(extras);
        fragment.setArguments(args);
    }

}
