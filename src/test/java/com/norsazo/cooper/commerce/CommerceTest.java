/*
 * Tests the account controller, SKU service, local basket and online basket controller directly,
 * without screens, against a CommerceServer that is started for each test. await() polls a result
 * and drains the main looper between polls, so callbacks posted there can run. The log-in test
 * leaves a stored session through its steps: a failed log-in, a log-in, a log-out, then an offline
 * log-in. The basket test builds its prices and quantities step by step on one
 * LocalBasketRepository, which is then copied online and read back.
 */
package com.norsazo.cooper.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.ServerSpecifiedError;
import com.norsazo.cooper.commerce.account.AccountController;
import com.norsazo.cooper.commerce.account.DDCAccountController;
import com.norsazo.cooper.commerce.account.UserAccount;
import com.norsazo.cooper.commerce.account.errors.CommerceNetworkError;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.network.CookieJar;
import com.norsazo.product.ProductSku;
import com.norsazo.stubs.CommerceServer;
import com.google.common.collect.Lists;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Log-in and log-out, the local basket and its copy to the online basket, against the commerce
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommerceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CommerceServer server;
    private SharedPreferences credentials;
    private DDCAccountController accounts;
    private RestAdapter restAdapter;
    private JsonProductRepository products;

    @Before
    public void setUp() throws Exception {
        // The endpoint is read back from getBaseUrl, so nothing here depends on the port passed.
        server = CommerceStandIn.start(0);
        // As CommerceModule builds it: the session cookie goes through the WebKit cookie store.
        OkHttpClient client = new OkHttpClient();
        client.setCookieHandler(new WebKitCookieHandler(new CookieJar()));
        restAdapter = new RestAdapter.Builder().setClient(new OkClient(client)).setEndpoint(server.getBaseUrl()).build();
        // Mode 0 is MODE_PRIVATE. hasStoredCredentials reads these preferences, so they show
        // whether a log-in was kept.
        credentials = app.getSharedPreferences("CommerceCredentialPreferences", 0);
        // Given the host only, so URIs built from it carry no port; the mobilebasketdetails URI
        // checked near the end of the basket test shows this.
        accounts = new DDCAccountController(restAdapter, new UriFactory("127.0.0.1"), credentials);

        // The bundled product data names and prices the SKUs for the basket.
        products = BundledData.storeProducts();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 200 polls, 20 ms apart, so roughly four seconds plus call time. Null means not yet, so
     * a result that is really null cannot be awaited; callers map false to null.
     */
    private static <T> T await(Callable<T> result) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static class LogIn implements AccountController.LogInHandler {
        /**
         * Records each onPreLogIn call, so a test can check it ran once with true.
         */
        final List<Boolean> preLogIn = Lists.newArrayList();
        UserAccount account;
        AccountError error;
        /**
         * The flag that await polls; account and error are set before it.
         */
        boolean finished;

        @Override
        public void onPreLogIn(boolean isLoggingIn) {
            preLogIn.add(isLoggingIn);
        }

        @Override
        public void onFinish(UserAccount userAccount, AccountError error) {
            this.account = userAccount;
            this.error = error;
            finished = true;
        }
    }

    /**
     * Blocks until onFinish, then returns the handler with its result and error.
     */
    private LogIn logIn(String username, String password) throws Exception {
        final LogIn handler = new LogIn();
        accounts.logInWithCredentials(username, password, handler);
        await(() -> handler.finished ? true : null);
        return handler;
    }

    @Test
    public void logInStoresTheAccountAndLogOutForgetsIt() throws Exception {
        LogIn wrong = logIn("trade@example.com", "not-the-password");
        assertNull(wrong.account);
        // A rejected password comes back as the server's own error. Nothing is stored for it.
        assertTrue(wrong.error instanceof ServerSpecifiedError);
        assertEquals("The e-mail address or password is not correct.", wrong.error.getLocalisedErrorDescription(app.getResources()));
        assertFalse(accounts.hasStoredCredentials());

        LogIn right = logIn("trade@example.com", "trade-password");
        // Exactly one pre-log-in callback, with true.
        assertEquals(Lists.newArrayList(true), right.preLogIn);
        assertNull(right.error);
        assertEquals("Example Decorators", right.account.accountName);
        assertEquals("ACC-1001", right.account.accountNumber);
        assertTrue(right.account.pricingLive);
        assertTrue(accounts.hasStoredCredentials());

        final boolean[] loggedOut = {false};
        // A one-element array, so the lambda can set the flag.
        accounts.logOut(() -> loggedOut[0] = true);
        await(() -> loggedOut[0] ? true : null);
        assertFalse(accounts.hasStoredCredentials());

        // With the server gone, the same log-in fails with a network error instead of a server
        // error.
        server.stop();
        LogIn offline = logIn("trade@example.com", "trade-password");
        assertTrue(offline.error instanceof CommerceNetworkError);
        assertEquals(app.getString(com.norsazo.cooper.R.string.commerce_webservice_error_no_response),
                offline.error.getLocalisedErrorDescription(app.getResources()));
    }

    @Test
    public void localBasketKeepsQuantitiesAndPricesAndFillsTheOnlineBasket() throws Exception {
        // ThreadEnforcer.ANY lets events be posted from any thread, not only the main one.
        Bus bus = new Bus(ThreadEnforcer.ANY);
        // The UK currency format gives the pound sign and two decimals that the totals are
        // compared against.
        LocalBasketRepository basket = new LocalBasketRepository(bus, products, NumberFormat.getCurrencyInstance(Locale.UK));
        SkuService skus = new SkuService(restAdapter);

        // A one-element holder so the subscriber lambda can hand the map out; await waits until it
        // is set.
        final Map<String, ProductSku>[] found = new Map[1];
        skus.getSkus("P1001").subscribe(map -> found[0] = map);
        Map<String, ProductSku> p1001 = await(() -> found[0]);
        // Also checks the key order the service returned: 1L first, then 5L.
        assertEquals(Lists.newArrayList("P1001-1L", "P1001-5L"), Lists.newArrayList(p1001.keySet()));
        assertEquals(new BigDecimal("42.00"), p1001.get("P1001-5L").getPriceIncVat());

        basket.addBasketItem(p1001.get("P1001-1L"));
        basket.addBasketItem(p1001.get("P1001-1L"));
        basket.addBasketItem(p1001.get("P1001-5L"));
        // The two identical 1L adds merge into one line of quantity 2, so there are two lines. The
        // total is 2 × 12.00 + 42.00 = 66.00, which puts the 1L price at 12.00.
        assertEquals(2, basket.getItemCount());
        assertEquals(2, basket.getSavedSkus().get(0).getQuantity());
        assertEquals("£66.00", basket.getFormattedTotal(products));

        basket.updateBasketItemQuantity(basket.getSavedSkus().get(1), 3);
        // The 5L line at quantity 3 gives 2 × 12.00 + 3 × 42.00 = 150.00.
        assertEquals("£150.00", basket.getFormattedTotal(products));

        // The session cookie this log-in leaves on the shared client is what the online basket
        // calls use.
        assertTrue(logIn("trade@example.com", "trade-password").error == null);
        DDCOnlineBasketController online = new DDCOnlineBasketController(accounts, basket, new UriFactory("127.0.0.1"),
                restAdapter, new CookieJar(), products, new ColourDataRepository(new JsonFileAccess(new FileSystemAccess(app))), skus, bus);
        final boolean[] added = {false};
        online.setListener(new OnlineBasketController.OnlineBasketListener() {
            @Override
            public void onFinishAddingProductsToBasket(OnlineBasketController controller) {
                added[0] = true;
            }

            @Override
            public void onFailWithError(OnlineBasketController controller, AccountError error) {
                // Any failure fails the test, on whatever thread reports it.
                throw new AssertionError(error);
            }
        });
        online.addLocalSkusToOnlineBasket();
        await(() -> added[0] ? true : null);

        // The online basket now holds both packs, so reading it back keeps the local quantities.
        online.updateLocalBasket();
        // updateLocalBasket has no completion callback, so the looper is drained for a fixed 20
        // rounds of 20 ms instead.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reading back keeps both lines, and the 5L quantity stays at the 3 set locally.
        assertEquals(2, basket.getItemCount());
        assertEquals(3, basket.getSavedSkus().get(1).getQuantity());
        assertEquals("https://127.0.0.1/api/mobilebasketdetails", online.uriForShoppingBasket().toString());

        // Removing the first line, the 1L pack, leaves only the 5L line.
        basket.removeBasketItem(basket.getSavedSkus().get(0));
        assertEquals(1, basket.getItemCount());
    }
}
