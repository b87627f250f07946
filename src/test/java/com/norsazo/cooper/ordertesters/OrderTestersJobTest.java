/*
 * Walks the app from HomeActivity's COLOURS hub through Colour Collections to a colour's detail
 * page and its order button. It then runs OrderTestersActivity with the captured intent through
 * delivery, the button_paypal choice and the terms, against TesterCheckoutServer on its
 * DEFAULT_PORT. The payment pages are fetched directly, following the first link on each page
 * twice. The success address is then handed to the web view client, after which the order id and
 * the empty basket are checked.
 */
package com.norsazo.cooper.ordertesters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.stubs.TesterCheckoutServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A colour's tester ordered from its detail page, paid with PayPal on the checkout stand-in of
 * R.string.sampleOrderingBaseURL, up to the confirmation with the order id.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTestersJobTest {
    /**
     * Captures the first double-quoted href value; follow appends it to the server's base URL, so
     * pages must link with paths relative to that base.
     */
    private static final Pattern LINK = Pattern.compile("href=\"([^\"]+)\"");
    private TesterCheckoutServer checkout;

    @Before
    public void setUp() throws IOException {
        checkout = TesterCheckoutServer.start(TesterCheckoutServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        checkout.stop();
    }

    /**
     * Idles the main looper first, so fragment transactions started by the last click are
     * committed before the lookup.
     */
    private static Fragment top(FragmentActivity activity, int frame) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(frame);
    }

    /** The page the web view loads, and the address of the first link on it. */
    private String follow(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Matcher link = LINK.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(link.find());
            return checkout.getBaseUrl() + link.group(1);
        }
    }

    @Test
    public void aColoursTesterIsOrderedAndConfirmedWithItsOrderId() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        ListView hub = AndroidHost.openSection(home, "COLOURS").getView().findViewById(R.id.list_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Designer Picks, the second of the hub's collections, leads to a collection of chips.
        for (int i = 0; i < hub.getChildCount(); i++) {
            TextView header = hub.getChildAt(i).findViewById(R.id.header_title);
            if (header != null && header.getText().toString().equals("Colour Collections")) {
                ((ViewGroup) hub.getChildAt(i).findViewById(R.id.linear_layout)).getChildAt(1).performClick();
            }
        }
        shadowOf(((ListFragment) top(home, R.id.main_frame)).getListView()).performItemClick(0);
        ViewGroup chips = top(home, R.id.main_frame).getView().findViewById(R.id.collectionLayout);
        // The second chip is the colour whose item id, "linen_fold", is checked in the payment
        // URL.
        chips.getChildAt(1).performClick();
        top(home, R.id.main_frame).getView().findViewById(R.id.order_button).performClick();

        // The click only records the intent, so the test builds OrderTestersActivity from it and
        // expects a basket of exactly one tester.
        Intent ordering = AndroidHost.nextStartedActivity();
        OrderTestersActivity activity = Robolectric.buildActivity(OrderTestersActivity.class, ordering).setup().get();
        assertEquals(1, activity.basket.getItemCount());
        top(activity, R.id.fragment_frame).getView().findViewById(R.id.button_testers_delivery_details_next).performClick();
        top(activity, R.id.fragment_frame).getView().findViewById(R.id.button_paypal).performClick();
        top(activity, R.id.fragment_frame).getView().findViewById(R.id.button_testers_terms_agree).performClick();

        // The payment web view walks the stand-in's pages; the last one it starts is the success page.
        WebView payment = top(activity, R.id.fragment_frame).getView().findViewById(R.id.payment_webview);
        String paymentUrl = shadowOf(payment).getLastLoadedUrl();
        assertEquals("linen_fold", Uri.parse(paymentUrl).getQueryParameter("ItemIDs"));
        // Two hops: the payment page links to a second page, which links to the success page.
        String success = follow(follow(paymentUrl));
        // Robolectric's WebView loads no pages, so the test calls the activity's WebViewClient as
        // a real page start on the success address would.
        shadowOf(payment).getWebViewClient().onPageStarted(payment, success, null);

        View complete = top(activity, R.id.fragment_frame).getView();
        // Takes everything after the 8 characters of "orderId=", so orderId must be the last
        // parameter, e.g. "...?orderId=123" gives "123".
        assertEquals(success.substring(success.indexOf("orderId=") + 8),
                ((TextView) complete.findViewById(R.id.text_order_number)).getText().toString());
        assertEquals(0, activity.basket.getItemCount());
    }
}
