/*
 * The application class builds the Dagger AppComponent at startup and injects its own fields. It
 * then registers for network changes and bus events and starts loading colour schemes. Other
 * classes reach the component through get(context).getAppComponent(). NotificationEvents posted on
 * the bus are shown here as alert dialogs with an OK button.
 */
package com.norsazo.cooper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.cooper.base.AppComponent;
import com.norsazo.cooper.base.AppModule;
import com.norsazo.cooper.base.DaggerAppComponent;
import com.norsazo.cooper.commerce.CommerceModule;
import com.norsazo.cooper.commerce.DebugCommerceModule;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.InfrastructureModule;
import com.norsazo.cooper.infrastructure.NetworkReceiver;
import com.norsazo.cooper.santamaria.SantaMariaModule;
import com.norsazo.cooper.search.SearchModule;
import com.norsazo.cooper.video.VimeoVideoRepository;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class CooperApplication extends MultiDexApplication {
    /**
     * These stay null until appComponent.inject(this) runs in onCreate.
     */
    @Inject NetworkReceiver networkReceiver;
    @Inject Bus bus;
    @Inject ColourDataRepository colourData;
    @Inject VimeoVideoRepository vimeoVideoRepository;

    private WebView conversionWebview;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Every module gets this application, and build must finish before inject can fill the
        // fields below.
        appComponent = DaggerAppComponent.builder()
                .application(this)
                .appModule(new AppModule(this))
                .santaMariaModule(new SantaMariaModule(this))
                .infrastructureModule(new InfrastructureModule(this))
                .searchModule(new SearchModule(this))
                .commerceModule(new CommerceModule(this))
                .debugCommerceModule(new DebugCommerceModule(this))
                .build();
        // Must run before the next three calls, which all use injected fields.
        appComponent.inject(this);

        networkReceiver.register(this);
        // Registering makes onNotificationEvent receive NotificationEvents posted on the bus for
        // the life of the process.
        bus.register(this);

        colourData.startLoadingColourSchemes();
    }

    /**
     * Detected thread and VM violations are only logged, never fatal.
     */
    private void setupStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    /**
     * Null until onCreate has built the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static CooperApplication get(Context context) {
        // The cast succeeds only when the application context is this class, and otherwise throws
        // ClassCastException.
        return (CooperApplication) context.getApplicationContext();
    }

    public VimeoVideoRepository getVimeoVideoRepository(){
        return vimeoVideoRepository;
    }

    @SuppressWarnings("unused")
    @Subscribe public void onNotificationEvent(NotificationEvent event) {
        // The dialog is built with the context carried by the event, not with the application
        // context.
        displayAlert(event.context, event.title, event.message, event.getIconRes());
    }

    private void displayAlert(Context context, String title, String message, int icon) {
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(context, title, icon);

        // With a null message the dialog shows only the custom title and icon.
        if (message != null) {
            builder.setMessage(message);
        }

        // A null listener means OK simply dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    private void trackApplicationConversion() {
        conversionWebview = new WebView(getApplicationContext());
        conversionWebview.getSettings().setJavaScriptEnabled(true);
        conversionWebview.loadUrl("file:///android_res/raw/conversion.html");
        // The WebView runs the bundled page with JavaScript on, and the field keeps it referenced
        // for 10000 ms, which is 10 seconds, before the posted task drops it.
        conversionWebview.postDelayed(() -> conversionWebview = null, 10000L);
    }
}
