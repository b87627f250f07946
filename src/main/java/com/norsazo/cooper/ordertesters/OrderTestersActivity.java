/*
 * Decides from resource settings how testers can be ordered: by starting this activity, by opening
 * a website after a confirmation dialog, or not at all. Inside the activity each step fragment
 * posts a finished event on the Otto bus, and the activity answers by showing the next step:
 * choose testers, delivery details, terms, payment, order complete. The activity receives events
 * only while resumed, because it registers with the bus in onResume and unregisters in onPause.
 * The payment option picked in delivery details is kept in a field, saved across recreation, and
 * used with the basket's query parameters to build the payment URL. When a URL loaded by the
 * payment page yields an order id, the back stack is cleared and the confirmation is shown;
 * finishing the confirmation ends the activity.
 */
package com.norsazo.cooper.ordertesters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsazo.colour.Colour;
import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.FragmentStackActivity;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Tester ordering. With a local basket it walks choose testers, delivery details, terms, the web
 * payment and the confirmation; the website abilities open the ordering site in a browser.
 */
public class OrderTestersActivity extends FragmentStackActivity {

    public enum TesterOrderingAbility {
        NONE,
        LOCAL_ORDER_PREPARATION,
        GENERIC_WEBSITE,
        COLOUR_SPECIFIC_WEBSITE
    }

    /**
     * Bundle key under which the payment option's enum name survives recreation of the activity.
     */
    private static final String PAYMENT_OPTION_STATE = "com.norsazo.cooper.PAYMENT_OPTION";
    /**
     * Every occurrence in sampleOrderingURL is replaced with the URL-encoded colour code.
     */
    private static final String COLOUR_CODE_PLACEHOLDER = "{code}";

    @Inject Bus bus;
    @Inject ShoppingBasket basket;

    /**
     * Stays CREDIT_CARD until the delivery details step reports a choice.
     */
    private ShoppingBasket.PaymentOption paymentOption = ShoppingBasket.PaymentOption.CREDIT_CARD;

    /**
     * With no colour, the colour-specific website setting gives NONE.
     */
    public static TesterOrderingAbility getTesterOrderingAbility(Context context) {
        return getTesterOrderingAbility(context, null);
    }

    /**
     * Ordering the testers of one colour on a website needs the colour, so without one that
     * setting gives NONE.
     */
    public static TesterOrderingAbility getTesterOrderingAbility(Context context, Colour colour) {
        // The checks run in a fixed order. Turning off showSampleOrdering gives NONE. The
        // colour-share flag comes next, so when it is set a non-empty base URL never gives local
        // ordering. A non-empty sampleOrderingBaseURL then wins over sampleOrderingURL. For
        // example, an empty base URL with an ordering URL set gives GENERIC_WEBSITE.
        Resources resources = context.getResources();
        if (!resources.getBoolean(R.bool.showSampleOrdering)) {
            return TesterOrderingAbility.NONE;
        }
        if (resources.getBoolean(R.bool.isColourShareURLForTesterOrdering)) {
            return colour == null || colour == Colour.NONE ? TesterOrderingAbility.NONE : TesterOrderingAbility.COLOUR_SPECIFIC_WEBSITE;
        }
        if (resources.getString(R.string.sampleOrderingBaseURL).length() > 0) {
            return TesterOrderingAbility.LOCAL_ORDER_PREPARATION;
        }
        if (resources.getString(R.string.sampleOrderingURL).length() > 0) {
            return TesterOrderingAbility.GENERIC_WEBSITE;
        }
        return TesterOrderingAbility.NONE;
    }

    public static void startOrderingTesters(Context context) {
        startOrderingTesters(context, null);
    }

    /**
     * NONE does nothing. The colour-specific case is reached only with a colour that is neither
     * null nor NONE, so colour.getCode() below has a colour to read.
     */
    public static void startOrderingTesters(Context context, Colour colour) {
        switch (getTesterOrderingAbility(context, colour)) {
            case LOCAL_ORDER_PREPARATION:
                context.startActivity(new Intent(context, OrderTestersActivity.class));
                break;
            case GENERIC_WEBSITE:
                openOrderingWebsite(context, context.getString(R.string.sampleOrderingURL));
                break;
            case COLOUR_SPECIFIC_WEBSITE:
                openOrderingWebsite(context, context.getString(R.string.sampleOrderingURL)
                        .replace(COLOUR_CODE_PLACEHOLDER, Uri.encode(colour.getCode())));
                break;
            default:
                break;
        }
    }

    /**
     * Asks before leaving the app; the negative button only dismisses the dialog.
     */
    private static void openOrderingWebsite(final Context context, final String url) {
        AlertDialogs.newThemedBuilder(context)
                .setMessage(R.string.alert_message_external_tester_ordering)
                .setPositiveButton(R.string.alert_pos_button_external_tester_ordering, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL opens in whichever app handles ACTION_VIEW for it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.alert_neg_button_external_tester_ordering, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity only fills its own fields.
        CooperApplication.get(this).getAppComponent().inject(this);

        // The bus and basket were injected just above; onResume uses the bus and the handlers use
        // the basket.
        setContentView(R.layout.activity_order_testers);

        // Only a fresh start adds the first step. On recreation the fragment manager restores the
        // step stack, and only the payment option has to be read back; onSaveInstanceState always
        // writes it, so valueOf finds a name.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, new ChooseTestersFragment())
                    .commitNow();
        } else {
            paymentOption = ShoppingBasket.PaymentOption.valueOf(savedInstanceState.getString(PAYMENT_OPTION_STATE));
        }
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PAYMENT_OPTION_STATE, paymentOption.name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events posted while the activity is paused are not delivered to these handlers.
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public String getAnalyticsName() {
        return "OrderTesters";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }

    /**
     * Pops the top step to return to the previous one; a declined terms step also uses this.
     */
    @Override
    public void onFragmentFinished() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSearch() {
    }

    /**
     * The TreeMap orders the parameters by key, so the URL is the same for the same basket; for
     * example b=2 and a=1 become ?a=1&b=2. appendQueryParameter encodes each key and value.
     */
    private String paymentUrl(ShoppingBasket.PaymentOption paymentOption) {
        Uri.Builder builder = Uri.parse(getString(R.string.sampleOrderingBaseURL)).buildUpon();
        for (Map.Entry<String, String> param : new TreeMap<>(basket.getQueryStringParameters(paymentOption)).entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Subscribe
    public void onChooseTestersFinished(ChooseTestersFragment.ChooseTestersFinishedEvent event) {
        transitionToFragment(new DeliveryDetailsFragment());
    }

    @Subscribe
    public void onDeliveryDetailsFinished(DeliveryDetailsFragment.DeliveryDetailsFinishedEvent event) {
        // The option is stored before the transition, because the payment URL is built from it
        // only after the terms are accepted.
        paymentOption = event.paymentOption;
        transitionToFragment(new TermsAndConditionsFragment());
    }

    @Subscribe
    public void onTermsAndConditionsFinished(TermsAndConditionsFragment.TermsAndConditionsFinishedEvent event) {
        // Any result other than TERMS_ACCEPTED pops back to the delivery details.
        if (event == TermsAndConditionsFragment.TermsAndConditionsFinishedEvent.TERMS_ACCEPTED) {
            Fragment payment = new PaymentFragment();
            payment.setArguments(PaymentFragment.createArgsBundle(paymentUrl(paymentOption)));
            transitionToFragment(payment);
        } else {
            onFragmentFinished();
        }
    }

    @Subscribe
    public void onPaymentStartedLoadingUrl(PaymentFragment.PaymentStartedLoadingUrlEvent event) {
        // Runs for every URL the payment page starts loading; URLs from which the basket reads no
        // order id are ignored.
        String orderId = basket.orderIdFromUrl(event.url);
        if (orderId != null) {
            // The order is placed, so Back must not lead into the finished payment again.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment complete = new OrderCompleteFragment();
            complete.setArguments(OrderCompleteFragment.createArgsBundle(orderId));
            // commit is asynchronous; executePendingTransactions applies the replacement now, so
            // updateTitle sees the confirmation fragment rather than the cleared stack.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_frame, complete)
                    .commit();
            getSupportFragmentManager().executePendingTransactions();
            updateTitle();
        }
    }

    @Subscribe
    public void onOrderCompleteFinished(OrderCompleteFragment.OrderCompleteFinishedEvent event) {
        // Ends the whole ordering workflow once the confirmation is dismissed.
        finish();
    }
}
