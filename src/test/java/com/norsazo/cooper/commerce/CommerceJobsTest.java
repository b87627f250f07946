/*
 * Drives the commerce screens end to end from a started HomeActivity against a CommerceServer that
 * is started before and stopped after each test. The helpers cover what Robolectric leaves undone.
 * top() drains the main looper before it reads the fragment in a frame, and menuItem() runs the
 * options-menu callbacks by hand, then builds the activity the chosen item started. fetch()
 * requests a web view's page over OkHttp with the cookies the app's own calls left in the
 * CookieManager. tap() and shows() find rows by their visible text, so the tests depend on the
 * labels the server's data produces, not on row positions.
 */
package com.norsazo.cooper.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.commerce.account.AccountActivity;
import com.norsazo.cooper.commerce.account.AccountFragment;
import com.norsazo.cooper.commerce.specialoffers.SpecialOffersFragment;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.stubs.CommerceServer;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The commerce jobs from the home screen against the commerce stand-in on R.string.commerceDomain:
 * a product's pack checked out, the account logged in and out, and a special offer opened. The web
 * views' pages are fetched here, as Robolectric's web view loads none.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommerceJobsTest {
    /**
     * Captures only double-quoted href values; single-quoted or unquoted links do not match.
     */
    private static final Pattern LINK = Pattern.compile("href=\"([^\"]+)\"");
    /**
     * Both fields are replaced in every setUp, so no test sees another's server or home screen.
     */
    private CommerceServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Started before the home screen so the app's first requests find it. It uses the default
        // port because the loaded URLs asserted below carry a fixed port.
        server = CommerceStandIn.start(CommerceServer.DEFAULT_PORT);
        home = AndroidHost.startHome();
    }

    @After
    public void tearDown() {
        // Frees the port so the next test's setUp can start a server on it again.
        server.stop();
    }

    private static Fragment top(FragmentActivity activity, int frame) {
        // Runs pending fragment transactions and posted callbacks first; without this, a click's
        // replacement fragment may not be in the frame yet, and the old one would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(frame);
    }

    /** Taps the action bar item, which commerceDomain shows, and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> menuItem(int id, Class<T> screen) throws InterruptedException {
        // The menu is built and populated by hand, and onPrepareOptionsMenu runs after
        // onCreateOptionsMenu, so the visibility checked next is what the prepare step leaves.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        assertTrue(item.isVisible());
        home.onOptionsItemSelected(item);
        // The selection only records the intent; building the screen from that same intent keeps
        // any extras it carries.
        Intent intent = AndroidHost.nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity to resumed. The controller is returned so a caller can still
        // drive pause, stop and destroy.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Only fills the fields and clicks; the log-in answers asynchronously, so callers wait with
     * idleUntil for its effect.
     */
    private static void logIn(View account, String username, String password) {
        ((EditText) account.findViewById(R.id.edit_text_username)).setText(username);
        ((EditText) account.findViewById(R.id.edit_text_password)).setText(password);
        account.findViewById(R.id.action_button_log_in).performClick();
    }

    /** A page as the web view gets it: with the session cookie the app's requests were given. */
    private static String fetch(String url) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        // Returns null when nothing is stored for the URL; the request then goes out without a
        // Cookie header.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        // Runs synchronously on the test thread and reads the whole body. The status code is not
        // checked, so a failed page shows up only in the callers' content assertions.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static String firstLink(String page) {
        Matcher link = LINK.matcher(page);
        assertTrue(link.find());
        // Only the first link is used. Entities are undone so the path can be requested:
        // href="/pay?a=1&amp;b=2" yields /pay?a=1&b=2. Links are taken to be site-relative, since
        // callers prefix the scheme and host.
        return link.group(1).replace("&amp;", "&");
    }

    private static void tap(AbsListView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view raises the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                // The child index is passed as the adapter position, which holds only while the
                // list is unscrolled, with its first visible position at 0.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // A TextView matches on its exact full text, and this includes buttons and edit texts;
            // its children are not searched.
            return text.equals(((TextView) view).getText().toString());
        }
        // The ViewGroup check sits in the loop condition, so a view that is neither text nor group
        // falls through to false. Groups are searched depth-first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPackOfAProductIsCheckedOutInTheOnlineBasket() throws Exception {
        AndroidHost.openSection(home, "PRODUCTS").getView().findViewById(R.id.browse_products_button).performClick();
        // The row labels include the item counts from the server's data. Each tap replaces the
        // main frame's fragment, so top() is read again for every step instead of holding a view.
        tap(top(home, R.id.main_frame).getView().findViewById(R.id.list_view), "Interior (4)");
        tap(top(home, R.id.main_frame).getView().findViewById(R.id.list_view), "Walls & Ceilings (2)");
        tap(top(home, R.id.main_frame).getView().findViewById(R.id.gridView), "Silk Touch Interior Emulsion");
        top(home, R.id.main_frame).getView().findViewById(R.id.add_to_basket_button).performClick();
        ProductSkuGridFragment packsScreen = (ProductSkuGridFragment) top(home, R.id.main_frame);
        final GridView packs = packsScreen.getView().findViewById(R.id.grid_view);
        // The pack grid fills asynchronously from the SKU service. The test waits for both rows
        // and then expects the second to be the 5L pack.
        AndroidHost.idleUntil(() -> packs.getChildCount() == 2);
        assertTrue(shows(packs.getChildAt(1), "Silk Touch 5L"));

        // The 5 litre pack in Lagoon, picked on the product's palette page as its script does.
        packs.getChildAt(1).findViewById(R.id.sku_choose_colour).performClick();
        // Robolectric's web view runs no script, so the object the fragment registered under
        // jsInterface is read from the shadow and its chooseColour method is called directly.
        Object palette = shadowOf((WebView) top(home, R.id.main_frame).getView().findViewById(R.id.webView)).getJavascriptInterface("jsInterface");
        Method chooseColour = palette.getClass().getMethod("chooseColour", int.class);
        // Lets the reflective call through even when the interface object's class is not public.
        chooseColour.setAccessible(true);
        chooseColour.invoke(palette, 115);
        // Read again from whatever fragment is on top after the colour choice, not reused from
        // packs.
        GridView picked = top(home, R.id.main_frame).getView().findViewById(R.id.grid_view);
        AndroidHost.idleUntil(() -> picked.getChildCount() == 2 && shows(picked.getChildAt(1), "Lagoon"));
        picked.getChildAt(1).findViewById(R.id.sku_add_to_basket_button).performClick();

        // get() is enough here, because this checkout screen's lifecycle is not driven further.
        CheckoutActivity checkout = menuItem(R.id.menu_orderitems, CheckoutActivity.class).get();
        View basket = top(checkout, R.id.fragment_frame).getView();
        // The basket must hold exactly the one pack that was just added.
        assertEquals(1, ((ListView) basket.findViewById(R.id.list_view)).getCount());
        basket.findViewById(R.id.checkout_button).performClick();
        // With no session, checking out puts the log-in form in the same frame first; a successful
        // log-in then moves on to the web checkout.
        assertTrue(top(checkout, R.id.fragment_frame) instanceof AccountFragment);
        logIn(top(checkout, R.id.fragment_frame).getView(), "trade@example.com", "trade-password");
        AndroidHost.idleUntil(() -> top(checkout, R.id.fragment_frame) instanceof CheckoutWebViewFragment);

        // The online basket holds the pack; its payment page is the stand-in's, which takes no payment.
        WebView web = top(checkout, R.id.fragment_frame).getView().findViewById(R.id.web_view);
        // The shadow only records the URL; the page itself is fetched below with the session
        // cookie so the server answers for this log-in's basket.
        String basketUrl = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://127.0.0.1:8098/api/mobilebasketdetails", basketUrl);
        String page = fetch(basketUrl);
        // The page is the assertion message, so a failure prints what the server returned.
        assertTrue(page, page.contains("<li>P1001-5L x 1 91GG 27/241</li>"));
        String paymentResult = "https://127.0.0.1:8098" + firstLink(page);
        assertTrue(fetch(paymentResult).contains("Order placed"));
        // The web view never loads the payment result, so the page-finished callback is made by
        // hand. The client's reaction to that URL is what empties the local basket awaited next.
        shadowOf(web).getWebViewClient().onPageFinished(web, paymentResult);
        // The order is placed: the local basket follows the emptied online one, and Back leaves.
        AndroidHost.idleUntil(() -> packsScreen.localBasketRepository.getItemCount() == 0);
        // One Back press must finish the checkout activity rather than step back through its
        // fragments.
        checkout.onBackPressed();
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void theAccountLogsInAndOutAndAWrongPasswordIsReported() throws Exception {
        AccountActivity account = menuItem(R.id.menu_account, AccountActivity.class).get();
        // Held once: every step below acts on this one fragment view, so the test expects log-in
        // and log-out to switch layouts in place rather than replace the fragment.
        final View view = top(account, R.id.fragment_frame).getView();
        logIn(view, "trade@example.com", "wrong-password");
        // A non-null check alone is not enough, because the latest dialog can still be the
        // progress dialog; only the error message marks the answer.
        AndroidHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "The e-mail address or password is not correct.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_log_in_controls).getVisibility());

        logIn(view, "trade@example.com", "trade-password");
        // The log-out layout showing is the sign that the second log-in succeeded; the account
        // fields are read after it.
        AndroidHost.idleUntil(() -> view.findViewById(R.id.layout_log_out_controls).getVisibility() == View.VISIBLE);
        assertEquals("Example Decorators", ((TextView) view.findViewById(R.id.text_view_account_name)).getText().toString());
        assertEquals("ACC-1001", ((TextView) view.findViewById(R.id.text_view_account_number)).getText().toString());

        view.findViewById(R.id.action_button_log_out).performClick();
        AndroidHost.idleUntil(() -> view.findViewById(R.id.layout_log_in_controls).getVisibility() == View.VISIBLE);
        // Hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.layout_log_out_controls).getVisibility());
    }

    @Test
    public void aLogInThatFailsAfterTheAccountScreenIsLeftTellsNothing() throws Exception {
        // The controller is kept so the screen can be taken down while the log-in is still
        // running.
        ActivityController<AccountActivity> account = menuItem(R.id.menu_account, AccountActivity.class);
        logIn(top(account.get(), R.id.fragment_frame).getView(), "trade@example.com", "wrong-password");
        account.pause().stop().destroy();
        // Gives the failing request time to answer. ProgressDialog is an AlertDialog, so any error
        // dialog shown later would have become the latest one and failed the check.
        AndroidHost.idleASecond();
        // The log-in's progress is all that was shown: no error.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void aSpecialOfferOpensItsProduct() throws Exception {
        // Opening the section returns its fragment, cast here to the offers screen.
        SpecialOffersFragment offers = (SpecialOffersFragment) AndroidHost.openSection(home, "SPECIAL_OFFERS");
        WebView web = offers.getView().findViewById(R.id.web_view);
        String offersUrl = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://127.0.0.1:8098/api/special-offers", offersUrl);
        // The first link on the offers page is taken as the offer's link and made absolute with
        // the server's scheme and host.
        String offer = "https://127.0.0.1:8098" + firstLink(fetch(offersUrl));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Made by hand since nothing loads; the web view is expected visible only once its page
        // has finished.
        client.onPageFinished(web, offersUrl);
        assertEquals(View.VISIBLE, web.getVisibility());

        // True means the client handled the link itself, which here opens the product screen in
        // the main frame instead of loading it in the web view.
        assertTrue(client.shouldOverrideUrlLoading(web, offer));
        Fragment product = top(home, R.id.main_frame);
        assertTrue(product instanceof ProductDetailsFragment);
        assertNotNull(product.getView());
        assertEquals("Silk Touch Interior Emulsion", ((TextView) product.getView().findViewById(R.id.productName)).getText().toString());
    }

    @Test
    public void aMailLinkInTheOffersIsHandedOn() throws Exception {
        SpecialOffersFragment offers = (SpecialOffersFragment) AndroidHost.openSection(home, "SPECIAL_OFFERS");
        WebView web = offers.getView().findViewById(R.id.web_view);
        // The mail link must be taken by the client too, and passed on as an ACTION_VIEW intent
        // carrying the same URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:offers@example.com"));
        Intent mail = AndroidHost.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:offers@example.com", mail.getDataString());
    }
}
