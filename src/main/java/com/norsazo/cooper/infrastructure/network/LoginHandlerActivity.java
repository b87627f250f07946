/*
 * Login screen. onCreate injects the session handler and event bus, wires the buttons and text
 * fields, and shows an entry message. If the session handler already holds a username and
 * password, it fills them in and shows an invalid-credentials error. The login button is enabled
 * only while both fields hold non-blank text, and this is rechecked on each text change. Tapping
 * login checks connectivity, shows a blocking progress dialog and calls tryLogin; the callback
 * either closes the screen and reports the login or shows a failure message. The register and
 * forgotten-password buttons hand off to other screens.
 */
package com.norsazo.cooper.infrastructure.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.NotificationEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;
import com.norsazo.cooper.base.Keyboard;
import com.norsazo.cooper.base.LoginHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class LoginHandlerActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Intent extra key holding a string resource id; createIntent sets it only for a non-zero id,
     * and onCreate treats 0 as absent.
     */
    public final static String EXTERNAL_DISPLAY_MESSAGE = "ExternalDisplayMessage";

    @Inject
    SessionHandler sessionManager;
    @Inject
    Bus bus;

    private Button btnLogin, btnRegister;
    private TextView txtUsername, txtPassword;
    private TextView status = null, btnForgotten;

    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the uses of sessionManager and bus below, and setContentView
        // before any findViewById call.
        CooperApplication.get(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_authentication_login);

        setTitle(R.string.title_dulux_login);

        status = (TextView) findViewById(R.id.authentication_login_status);

        btnLogin = (Button) findViewById(R.id.authentication_login_button_ok);
        btnRegister = (Button) findViewById(R.id.authentication_login_button_register);
        btnForgotten = (TextView) findViewById(R.id.authentication_login_button_forgotten_password);

        txtUsername = (TextView) findViewById(R.id.authentication_login_username);
        txtPassword = (TextView) findViewById(R.id.authentication_login_password);

        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnForgotten.setOnClickListener(this);

        txtPassword.addTextChangedListener(this);
        txtUsername.addTextChangedListener(this);

        findViewById(R.id.authentication_login_hint_frame).setOnClickListener(showHelpClickListener);
        findViewById(R.id.authentication_login_hint_button).setOnClickListener(showHelpClickListener);

        displayMessage(getString(R.string.login_handler_entry), DisplayType.Normal);

        // Credentials already present at this point are treated as rejected ones, so the error
        // replaces the entry message set just above.
        String username = sessionManager.getUsername();
        String password = sessionManager.getPassword();
        if( (username != null) && (password != null) ) {
            txtUsername.setText(username);
            txtPassword.setText(password);

            displayMessage(getString(R.string.login_handler_invalid_credentials), DisplayType.Error);
        }

        // A passed message overwrites whichever status message was set above, and it is always
        // shown in the Normal colour.
        int displayMessageResource = getIntent().getIntExtra(EXTERNAL_DISPLAY_MESSAGE, 0);
        if( displayMessageResource != 0 ) {
            displayMessage(getString(displayMessageResource), DisplayType.Normal);
        }

        // The text listeners were attached before the fields were filled, so setText above already
        // triggered this check; this call covers the case where nothing was prefilled.
        checkEnableLoginButton();

        Window window = this.getWindow();

        // Copies the current window attributes and changes only the height, so every other window
        // setting is kept.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);

        hideKeyboard();
    }

    private void hideKeyboard() {
        Keyboard.hideKeyboard(txtUsername);
    }

    /**
     * Enables login only if both fields are non-empty after trimming; for example, a password of
     * three spaces keeps the button disabled.
     */
    private void checkEnableLoginButton() {
        boolean enable = true;
        if( isEmpty(txtUsername) )
            enable = false;
        if( isEmpty(txtPassword) )
            enable = false;

        btnLogin.setEnabled(enable);
    }

    private boolean isEmpty(TextView tv) {
        String str = tv.getText().toString().trim();
        return str.length() == 0;
    }

    /**
     * Does nothing until status has been looked up in onCreate; the colour comes from displayType
     * and the text from message.
     */
    private void displayMessage(String message, DisplayType displayType) {
        if (status == null)
            return;

        switch (displayType) {
            case Normal:
                status.setTextColor(getResources().getColor(R.color.login_normal_color));
                break;
            case Error:
                status.setTextColor(getResources().getColor(R.color.login_error_color));
                break;
        }
        status.setText(message);
    }

    /**
     * true creates and shows a new non-cancelable, indeterminate dialog and stores it in pd; false
     * dismisses the dialog in pd and does nothing if none was ever created.
     */
    private void displayProgressMessage(boolean onOff) {
        if( !onOff ) {
            if( pd != null ) {
                pd.dismiss();
            }
        } else {
            pd = new ProgressDialog(this);
            pd.setTitle(getString(R.string.login_progress_title));
            pd.setMessage(getString(R.string.login_progress_message));
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
        }
    }

    @Override
    public String getAnalyticsName() {
        return "LoginHandler";
    }

    private enum DisplayType {
        Normal,
        Error
    }

    public static Intent createIntent(Context context) {
        return createIntent(context, 0 );
    }

    /**
     * setFlags replaces any earlier flags before CLEAR_TOP is added, so activities above an
     * existing instance in the task are removed. A zero id leaves the extra unset, so onCreate
     * shows no external message.
     */
    public static Intent createIntent(Context context, int notificationMessageId ) {
        Intent i = new Intent(context, LoginHandlerActivity.class);
        i.setFlags( Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
        i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

        if( notificationMessageId != 0 )
            i.putExtra(EXTERNAL_DISPLAY_MESSAGE, notificationMessageId );

        return i;
    }

    @Override
    public void onClick(View v) {
        if( v == btnLogin ) {
            // Without a network, no login attempt starts and no progress dialog appears.
            if (!SessionManager.isNetworkConnected(this)) {
                displayMessage(getString(R.string.login_handler_no_internet), DisplayType.Error);
            } else {
                displayProgressMessage(true);

                SessionHandler.SessionCallback callback = new SessionHandler.SessionCallback() {
                    @Override
                    public void handleCallback(boolean success) {
                        if (success) {
                            finish();

                            displayProgressMessage(false);
                            LoginHelper.checkAndNotifyLoggedIn(LoginHandlerActivity.this, sessionManager);
                        } else {
                            displayMessage(getString(R.string.login_handler_failed), DisplayType.Error);
                            displayProgressMessage(false);
                        }
                    }
                };

                // Sends the raw, untrimmed field text; trimming is used only to decide whether the
                // button is enabled.
                sessionManager.tryLogin(txtUsername.getText().toString(), txtPassword.getText().toString(), callback);
            }
        } else if( v == btnRegister ) {
            // Register closes this screen after starting the other flow, while forgotten password
            // leaves this screen on the back stack.
            LoginHelper.startRegister(this, sessionManager);
            finish();
        } else if( v == btnForgotten ) {
            startForgottenPassword();
        }
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }

    /**
     * Shared by the hint frame and the hint button; it posts the hint text as a NotificationEvent
     * on the bus and changes nothing on this screen.
     */
    private View.OnClickListener showHelpClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            bus.post(new NotificationEvent(LoginHandlerActivity.this, null, getString(R.string.authentication_login_hint_message)));
        }
    };

    private void startForgottenPassword() {
        // The page URL comes from the session handler, which resolves the relative account path.
        Intent i = MonitoredHTMLViewActivity.createIntent(LoginHandlerActivity.this, getString(R.string.title_tab_projects), sessionManager.resolveUrl("/account/remember"));
        startActivity(i);
    }

    /**
     * Only this callback reacts; the other two TextWatcher methods are required by the interface
     * and left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkEnableLoginButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
