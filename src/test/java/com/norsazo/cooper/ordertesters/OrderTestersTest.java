/*
 * Drives OrderTestersActivity directly, with TesterCheckoutServer on a free port, through choosing
 * testers, delivery, terms, payment and completion. At each step it checks the prices and the
 * payment URL's query parameters. The payment walk fetches the server's pages by following links,
 * then posts the success address on the activity's bus. A second test works on ShoppingBasket
 * alone and checks when the courier option is offered and dropped as the number of testers
 * changes.
 */
package com.norsazo.cooper.ordertesters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.ordertesters.DeliveryOption;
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
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tester order from the basket through delivery, terms and the web payment of the checkout
 * stand-in to the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTestersTest {
    private static final Pattern LINK = Pattern.compile("href=\"([^\"]+)\"");
    private TesterCheckoutServer checkout;
    private OrderTestersActivity activity;

    @Before
    public void setUp() throws IOException {
        checkout = TesterCheckoutServer.start(0);
        activity = Robolectric.buildActivity(OrderTestersActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        checkout.stop();
    }

    /**
     * Idles the main looper first, so the fragment shown after the last click is the one returned.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    private String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    private String followLink(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Matcher link = LINK.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(link.find());
            return checkout.getBaseUrl() + link.group(1);
        }
    }

    @Test
    public void aBasketOfTestersIsPaidOnTheWebAndGivesItsOrderId() throws IOException {
        ShoppingBasket basket = activity.basket;
        // Emptying the basket first makes the prices below count only these two testers.
        basket.removeAllItems();
        basket.addItem(new Colour(11, "10BB 45/123", "Sea Blue", 40, 90, 160, null, null, null));
        basket.addItem(new Colour(12, "20YY 83/250", "Lemon Drop", 240, 220, 90, null, null, null));

        assertTrue(top() instanceof ChooseTestersFragment);
        // Two testers at 1.00 each.
        assertEquals("$2.00", text(R.id.price));
        top().getView().findViewById(R.id.button_testers_delivery_details_next).performClick();

        // Two testers: post at 0.75 + 2 x 0.25 beats the capped courier, which is not offered.
        assertTrue(top() instanceof DeliveryDetailsFragment);
        // A single radio button means only post is offered. Delivery is 0.75 + 2 × 0.25 = 1.25,
        // and the total is 2.00 + 1.25 = 3.25.
        assertEquals(1, ((RadioGroup) top().getView().findViewById(R.id.delivery_opts_group)).getChildCount());
        assertEquals("$1.25", text(R.id.delivery_price));
        assertEquals("$3.25", text(R.id.total_price));

        top().getView().findViewById(R.id.button_credit_card).performClick();
        assertTrue("a card payment needs the address", top() instanceof DeliveryDetailsFragment);
        // The field ids and values are paired by index, e.g. editText_postcode gets "EX1 1AA",
        // which must come back in the payment URL.
        int[] fields = {R.id.editText_title, R.id.editText_first_name, R.id.editText_last_name, R.id.editText_email,
                R.id.editText_street, R.id.editText_town, R.id.editText_postcode};
        String[] values = {"Ms", "Ann", "Example", "ann@example.com", "1 High Street", "Exampleton", "EX1 1AA"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) top().getView().findViewById(fields[i])).setText(values[i]);
        }
        top().getView().findViewById(R.id.button_credit_card).performClick();

        assertTrue(top() instanceof TermsAndConditionsFragment);
        top().getView().findViewById(R.id.button_testers_terms_agree).performClick();

        assertTrue(top() instanceof PaymentFragment);
        Uri payment = Uri.parse(top().getArguments().getString("Payment URL"));
        // Item ids are the colour names in lower case with underscores, joined by commas in basket
        // order.
        assertEquals("sea_blue,lemon_drop", payment.getQueryParameter("ItemIDs"));
        // "N" because post is the only option; the card payment also sends the postcode, which the
        // second test shows is left out for PAYPAL.
        assertEquals("N", payment.getQueryParameter("courier"));
        assertEquals("EX1 1AA", payment.getQueryParameter("postcode"));

        // The web view's walk through the checkout stand-in, up to the success page.
        String summary = checkout.getBaseUrl() + payment.getPath() + "?" + payment.getEncodedQuery();
        String successUrl = followLink(followLink(summary));
        // Posting this event on the activity's bus moves it to OrderCompleteFragment, as the next
        // assertion checks.
        activity.bus.post(new PaymentFragment.PaymentStartedLoadingUrlEvent(successUrl));

        assertTrue(top() instanceof OrderCompleteFragment);
        String orderId = Uri.parse(successUrl).getQueryParameter("orderId");
        assertNotNull(orderId);
        assertEquals(orderId, text(R.id.text_order_number));
        assertEquals(0, basket.getItemCount());
        // The done button finishes the activity.
        top().getView().findViewById(R.id.button_testers_order_done).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCappedCourierIsOfferedOnceItIsTheCheapest() {
        ShoppingBasket basket = activity.basket;
        basket.removeAllItems();
        List<Colour> colours = new ArrayList<>();
        // colours.get(id - 1) is the colour just added, so the list matches the basket in order.
        for (int id = 1; id <= 20; id++) {
            colours.add(new Colour(id, "C" + id, "Colour " + id, 1, 2, 3, null, null, null));
            basket.addItem(colours.get(id - 1));
        }
        // Post for 20 testers costs 0.75 + 20 x 0.25 = 5.75; the courier stays at 4.95.
        assertEquals(2, basket.getEnabledDeliveryOptions().size());
        // With two options offered, index 1 is the courier, priced at 4.95 whatever the count;
        // selecting it sends courier "Y" and no postcode for PAYPAL.
        DeliveryOption courier = basket.getEnabledDeliveryOptions().get(1);
        assertEquals("4.95", courier.getPrice(20).toPlainString());
        basket.setSelectedDeliveryOption(courier);
        assertEquals("Y", basket.getQueryStringParameters(ShoppingBasket.PaymentOption.PAYPAL).get("courier"));
        assertFalse(basket.getQueryStringParameters(ShoppingBasket.PaymentOption.PAYPAL).containsKey("postcode"));
        assertTrue(basket.getDeliveryInfo().contains("$4.95"));

        // Down to two testers, post is the cheaper again, and the courier no longer stays chosen.
        for (Colour colour : colours.subList(2, 20)) {
            basket.removeItem(colour);
        }
        assertEquals("STANDARD", basket.getSelectedDeliveryOption().code);
        // Leaves the basket empty once the test ends.
        basket.removeAllItems();
    }
}
