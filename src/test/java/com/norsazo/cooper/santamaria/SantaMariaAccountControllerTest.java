/*
 * Runs the account controllers against a local SantaMariaServer loaded from a temporary JSON file
 * holding one user. The controllers are wired through the module's factory classes. Every
 * controller call reports through a callback, and the helpers turn that callback into a return
 * value by polling an AtomicReference while idling the main looper. The tests cover form
 * validation, log-in with a wrong and a right password, storing and clearing credentials, a lost
 * connection, registration that the server refuses by field, and the newsletter controller, which
 * has no password and keeps no credentials.
 */
package com.norsazo.cooper.santamaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountController;
import com.norsazo.cooper.account.AccountController.AccountField;
import com.norsazo.cooper.account.AccountType;
import com.norsazo.cooper.account.FormData;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.InvalidEntitiesError;
import com.norsazo.stubs.SantaMariaServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RestAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SantaMariaAccountControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started before each test on the default port and stopped after it. Tests that stop the
     * server partway start it again so that tearDown stops a running server.
     */
    private SantaMariaServer server;
    private RestAdapter restAdapter;
    private SantaMariaModule module;

    @Before
    public void setUp() throws Exception {
        // A fresh temporary file is written before each test, so every test starts from the same
        // single user.
        File data = File.createTempFile("santamaria", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), "{\"users\": [{\"email\": \"ann@example.com\", \"password\": \"secret1\"}]}".getBytes("UTF-8"));
        server = new SantaMariaServer(data);
        server.start(SantaMariaServer.DEFAULT_PORT);
        module = new SantaMariaModule(app);
        // The rest adapter is built from the module's endpoint and request interceptor, and every
        // controller this test makes shares it.
        restAdapter = SantaMariaModule_ProvideRestAdapterFactory.provideRestAdapter(
                module, SantaMariaModule_ProvideAccountEndpointFactory.provideAccountEndpoint(module),
                SantaMariaModule_ProvideRequestInterceptorFactory.provideRequestInterceptor(module));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * For SCRAPBOOK, builds the scrapbook controller, which also needs credential preferences and
     * a language. Any other type gets the newsletter controller, which needs only the adapter and
     * the site code.
     */
    private AccountController controller(AccountType type) {
        String siteCode = SantaMariaModule_ProvideSiteCodeFactory.provideSiteCode(module);
        return type == AccountType.SCRAPBOOK
                ? SantaMariaModule_ProvideScrapbookAccountControllerFactory.provideScrapbookAccountController(
                        module, restAdapter,
                        SantaMariaModule_ProvideScrapbookCredentialPreferencesFactory.provideScrapbookCredentialPreferences(module),
                        SantaMariaModule_ProvideSantaMariaLanguageFactory.create(module), siteCode)
                : SantaMariaModule_ProvideNewsletterAccountControllerFactory.provideNewsletterAccountController(
                        module, restAdapter, siteCode);
    }

    /**
     * Reads its arguments in pairs: even indexes are AccountField keys and odd indexes their
     * string values. For example, form(AccountField.EMAIL, "a", AccountField.PASSWORD, "b") puts
     * two entries. An odd argument count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static FormData form(Object... fieldsAndValues) {
        FormData formData = new FormData();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            formData.put((AccountField) fieldsAndValues[i], (String) fieldsAndValues[i + 1]);
        }
        return formData;
    }

    /**
     * Polls at most 500 rounds, each idling the main looper and then sleeping 10 ms, so it waits
     * about five seconds. If nothing arrived it returns null, which makes the caller's assertion
     * fail instead of hanging.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * A null error means success, which an AtomicReference could not tell apart from no answer
     * yet. Success is therefore stored as a marker string and turned back into null when the
     * method returns.
     */
    private AccountError logIn(AccountController controller, FormData formData) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        controller.logInWithCredentials(formData, new AccountController.LogInHandler() {
            @Override
            public void onPreLogIn(boolean willAsyncLogIn) {
            }

            @Override
            public void onFinish(AccountError error) {
                result.set(error == null ? "success" : error);
            }
        });
        Object finished = await(result);
        return finished instanceof AccountError ? (AccountError) finished : null;
    }

    private AccountError register(AccountController controller, FormData formData) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        // Uses the same success marker as logIn, with the handler given as a lambda.
        controller.register(formData, error -> result.set(error == null ? "success" : error));
        Object finished = await(result);
        return finished instanceof AccountError ? (AccountError) finished : null;
    }

    @Test
    public void logInChecksTheFormThenTheServerAndKeepsTheCredentialsUntilLogOut() throws Exception {
        AccountController scrapbook = controller(AccountType.SCRAPBOOK);

        // An email with no domain and a password of a single space both fail, and the form gives
        // the generic invalid-fields message.
        FormData.ValidationResult invalid = scrapbook.validateLogin(form(AccountField.EMAIL, "ann@", AccountField.PASSWORD, " "));
        assertEquals(FormData.ValidationResult.State.FAILURE, invalid.getState());
        assertEquals(ImmutableSet.of(AccountField.EMAIL, AccountField.PASSWORD), invalid.getFailedFields());
        assertEquals(app.getString(R.string.registration_invalid_fields_message), invalid.getFailureMessage(app.getResources()));

        FormData wrongPassword = form(AccountField.EMAIL, "ann@example.com", AccountField.PASSWORD, "nope");
        // The form passes local validation, so only the server rejects the wrong password, and
        // nothing is stored.
        assertEquals(FormData.ValidationResult.State.SUCCESS, scrapbook.validateLogin(wrongPassword).getState());
        AccountError error = logIn(scrapbook, wrongPassword);
        assertEquals(app.getString(R.string.santamaria_scrapbook_invalid_credentials_error),
                     error.getLocalisedErrorDescription(app.getResources()));
        assertFalse(scrapbook.hasStoredCredentials());

        // The email padded with spaces still logs in, and a successful log-in stores the
        // credentials.
        assertNull(logIn(scrapbook, form(AccountField.EMAIL, " ann@example.com ", AccountField.PASSWORD, "secret1")));
        assertTrue(scrapbook.hasStoredCredentials());

        final AtomicReference<Boolean> loggedOut = new AtomicReference<>();
        // logOut reports through a callback; once that callback has run, the stored credentials
        // are gone.
        scrapbook.logOut(() -> loggedOut.set(true));
        assertTrue(await(loggedOut));
        assertFalse(scrapbook.hasStoredCredentials());

        // With the server stopped the request cannot connect, and the error maps to the no-network
        // message.
        server.stop();
        error = logIn(scrapbook, form(AccountField.EMAIL, "ann@example.com", AccountField.PASSWORD, "secret1"));
        assertEquals(app.getString(R.string.error_account_no_network_error), error.getLocalisedErrorDescription(app.getResources()));
        server.start(SantaMariaServer.DEFAULT_PORT);
    }

    @Test
    public void registrationChecksTheFormAndTheServerNamesRefusedFields() throws Exception {
        AccountController scrapbook = controller(AccountType.SCRAPBOOK);
        // The mismatched email, the mismatched password and the unaccepted terms each fail. The
        // failure message holds one line per problem, so the lines are compared as a set, which
        // leaves their order unchecked.
        FormData mismatched = form(AccountField.FIRST_NAME, "Bo", AccountField.LAST_NAME, "Lee",
                                   AccountField.EMAIL, "bo@example.com", AccountField.CONFIRM_EMAIL, "bo@example.org",
                                   AccountField.PASSWORD, "secret2", AccountField.CONFIRM_PASSWORD, "secret3",
                                   AccountField.TERMS_CONDITIONS, "false");
        FormData.ValidationResult result = scrapbook.validateRegistration(mismatched);
        assertEquals(ImmutableSet.of(AccountField.CONFIRM_EMAIL, AccountField.CONFIRM_PASSWORD, AccountField.TERMS_CONDITIONS),
                     result.getFailedFields());
        assertEquals(Sets.newHashSet(app.getString(R.string.registration_emails_dont_match),
                                     app.getString(R.string.registration_passwords_dont_match),
                                     app.getString(R.string.registration_invalid_fields_message)),
                     Sets.newHashSet(result.getFailureMessage(app.getResources()).split("\n")));

        FormData valid = form(AccountField.TITLE, "Ms", AccountField.FIRST_NAME, "Bo", AccountField.LAST_NAME, "Lee",
                              AccountField.EMAIL, "bo@example.com", AccountField.CONFIRM_EMAIL, "BO@example.com",
                              AccountField.PASSWORD, "secret2", AccountField.CONFIRM_PASSWORD, "secret2",
                              AccountField.MARKETING, "false", AccountField.TERMS_CONDITIONS, "true");
        assertEquals(FormData.ValidationResult.State.SUCCESS, scrapbook.validateRegistration(valid).getState());
        // A successful scrapbook registration leaves stored credentials.
        assertNull(register(scrapbook, valid));
        assertTrue(scrapbook.hasStoredCredentials());

        // Registering the same email again is refused, and the error names the EMAIL entity.
        AccountError taken = register(scrapbook, valid);
        assertEquals(ImmutableList.of("EMAIL"), ((InvalidEntitiesError) taken).entities);

        AccountController newsletter = controller(AccountType.NEWSLETTER);
        // The newsletter form has no password field. A subscription reaches the server's
        // subscriber list and stores no credentials.
        assertFalse(newsletter.getRegistrationFields().contains(AccountField.PASSWORD));
        FormData subscriber = form(AccountField.FIRST_NAME, "Cy", AccountField.LAST_NAME, "Ng",
                                   AccountField.EMAIL, "cy@example.com", AccountField.CONFIRM_EMAIL, "cy@example.com",
                                   AccountField.TERMS_CONDITIONS, "true");
        assertEquals(FormData.ValidationResult.State.SUCCESS, newsletter.validateRegistration(subscriber).getState());
        assertNull(register(newsletter, subscriber));
        assertEquals("cy@example.com", server.getSubscribers().get(0).get("email").getAsString());
        assertFalse(newsletter.hasStoredCredentials());
    }
}
