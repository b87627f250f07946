/*
 * Checks that ScrapbookDataController fetches a logged-in user's scrapbook from a local
 * SantaMariaServer and matches each entry to local data: products by code through a
 * JsonProductRepository, colours by name through a ColourDataRepository. The server file gives the
 * user two products, two colours and a table of colour names. One product is not local and has no
 * colour, and one colour name has no local match. The data controller and the scrapbook account
 * controller share one rest adapter, so retrieval depends on the account controller's stored
 * log-in. The result then goes through ScrapbookListAdapter to check the row order.
 */
package com.norsazo.cooper.scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.FormData;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.cooper.infrastructure.ProductsDatabase;
import com.norsazo.cooper.santamaria.SantaMariaModule;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideAccountEndpointFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideRequestInterceptorFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideRestAdapterFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideSantaMariaLanguageFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideScrapbookAccountControllerFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory;
import com.norsazo.cooper.santamaria.SantaMariaModule_ProvideSiteCodeFactory;
import com.norsazo.product.Product;
import com.norsazo.stubs.SantaMariaServer;
import com.google.common.collect.ImmutableList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RestAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrapbookDataControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SantaMariaServer server;
    private ColourDataRepository colours;
    private AccountController accountController;
    private ScrapbookDataController controller;

    @Before
    public void setUp() throws Exception {
        File data = File.createTempFile("santamaria", ".json");
        data.deleteOnExit();
        // The server's name for c2 differs from the local colour's name in case and spacing, yet
        // the assertions below expect it to match.
        Files.write(data.toPath(), ("{\"users\": [{\"email\": \"ann@example.com\", \"password\": \"secret1\", \"scrapbook\": {"
                + "\"products\": [{\"globalId\": \"P100\", \"colorId\": \"c1\"}, {\"globalId\": \"GONE\", \"colorId\": \"\"}],"
                + "\"colors\": [{\"colorId\": \"c2\"}, {\"colorId\": \"c3\"}]}}],"
                + "\"colors\": {\"c1\": \"Warm Sand\", \"c2\": \"deep  ocean\", \"c3\": \"Not Sold Here\"}}").getBytes("UTF-8"));
        server = new SantaMariaServer(data);
        server.start(SantaMariaServer.DEFAULT_PORT);

        FileSystemAccess files = new FileSystemAccess(app);
        colours = new ColourDataRepository(new JsonFileAccess(files));
        // Local colours with ids 1 and 2, whose names correspond to c1 and c2 in the server's
        // colour table.
        colours.updateColours(ImmutableList.of(new Colour(1, "S1", "Warm Sand", 230, 210, 170, "palette", null, null),
                                               new Colour(2, "O2", "Deep Ocean", 20, 60, 110, "palette", null, null)));
        // The product repository takes its language from a supplier that returns "en". P100 is
        // inserted under that same language, so the scrapbook's P100 can match it.
        JsonProductRepository products = new JsonProductRepository(new JsonFileAccess(files), new ProductsDatabase(app), () -> "en");
        Product product = new Product("P100", null, null, false);
        product.setAttributeValue(Product.Attribute.PRODUCT_NAME, "Wall Paint");
        products.insertOrUpdateProduct("en", product);

        SantaMariaModule module = new SantaMariaModule(app);
        RestAdapter restAdapter = SantaMariaModule_ProvideRestAdapterFactory.provideRestAdapter(
                module, SantaMariaModule_ProvideAccountEndpointFactory.provideAccountEndpoint(module),
                SantaMariaModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(module));
        String siteCode = SantaMariaModule_ProvideSiteCodeFactory.provideSiteCode(module);
        accountController = SantaMariaModule_ProvideScrapbookAccountControllerFactory.provideScrapbookAccountController(
                module, restAdapter,
                SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory.provideScrapbookCredentialPreferences(module),
                SantaMariaModule_ProvideSantaMariaLanguageFactory.create(module), siteCode);
        // The data controller is built with the same adapter and account controller. A log-in
        // through accountController is therefore what retrieveScrapbookItems relies on.
        controller = ScrapbookDataController_Factory.newInstance(colours, products, "en-GB", restAdapter, accountController, siteCode);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 500 rounds of idling the looper and sleeping 10 ms, about five seconds, and
     * returns null if nothing arrived.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * Packs the callback's items and error into one array so that a single AtomicReference carries
     * both. The array is non-null even when both values are null, so await stops on any callback.
     */
    private Object[] retrieveItems() throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        controller.retrieveScrapbookItems((items, error) -> result.set(new Object[]{items, error}));
        return await(result);
    }

    @Test
    public void scrapbookEntriesAreMatchedToLocalProductsAndColoursByName() throws Exception {
        // Before any log-in there are no credentials, so retrieval fails with
        // ScrapbookCredentialsError and gives no items.
        Object[] loggedOut = retrieveItems();
        assertNull(loggedOut[0]);
        assertTrue(loggedOut[1] instanceof ScrapbookCredentialsError);

        FormData credentials = new FormData();
        credentials.put(AccountController.AccountField.EMAIL, "ann@example.com");
        credentials.put(AccountController.AccountField.PASSWORD, "secret1");
        AtomicReference<Boolean> loggedIn = new AtomicReference<>();
        // Logs in through the account controller, which stores the credentials the data controller
        // uses next.
        accountController.logInWithCredentials(credentials, new AccountController.LogInHandler() {
            @Override
            public void onPreLogIn(boolean willAsyncLogIn) {
            }

            @Override
            public void onFinish(AccountError error) {
                loggedIn.set(error == null);
            }
        });
        assertTrue(await(loggedIn));

        Object[] result = retrieveItems();
        assertNull(result[1]);
        // The P100 entry comes first and carries c1, resolved to local colour 1. The second entry
        // is colour-only and resolved to local colour 2.
        @SuppressWarnings("unchecked")
        List<ScrapbookDataController.ScrapbookItem> items = (List<ScrapbookDataController.ScrapbookItem>) result[0];
        // The unknown product without a colour and the colour of no local name are dropped.
        assertEquals(2, items.size());
        assertEquals("P100", items.get(0).product.getProductCode());
        assertSame(colours.getColourWithId(1), items.get(0).colour);
        assertNull(items.get(1).product);
        assertSame(colours.getColourWithId(2), items.get(1).colour);

        // The adapter puts a log-out row first, then colour entries, then product entries, so two
        // items make three rows. The colour-only entry therefore precedes the product, even though
        // the items list has it second.
        ScrapbookListAdapter adapter = new ScrapbookListAdapter(app, new DataLocalization(app.getResources()), items, null, null);
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof ScrapbookListItemLogOut);
        assertSame(colours.getColourWithId(2), ((ScrapbookListItemColour) adapter.getItem(1)).getColour());
        assertSame(items.get(0), ((ScrapbookListItemProduct) adapter.getItem(2)).getScrapbookItem());

        // With the server stopped, retrieval fails with the generic get-items error and no items,
        // and the server is started again for tearDown.
        server.stop();
        Object[] failed = retrieveItems();
        assertNull(failed[0]);
        assertEquals(app.getString(com.norsazo.cooper.R.string.santamaria_scrapbook_generic_get_items_error),
                     ((AccountError) failed[1]).getLocalisedErrorDescription(app.getResources()));
        server.start(SantaMariaServer.DEFAULT_PORT);
    }
}
