package com.norsazo.cooper.infrastructure.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.LoginHelper;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;

import javax.inject.Inject;

/**
 * Web page that closes itself once the session handler reports the user as logged in. Login state
 * is checked on every URL override and on every finished page load.
 */
public class MonitoredHTMLViewActivity extends HTMLViewActivity {
	
	private static final String RAW_EXTRA_FLAGS = "BitFlags"; 
	/** flag to remove all stored cookies and start a fresh login once the user is found to be logged in */
	public static final int FLAG_REGISTRATION_REDIRECT_NEW_ACCOUNT = 0x1;
	
	private int flags;
	
	@Inject
	CookieJar cookieJar;
	
	@Inject
	SessionHandler sessionManager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		CooperApplication.get(this).getAppComponent().inject(this);
		// When the extra is missing, flags is 0 and no flag options apply.
		flags = getIntent().getIntExtra(RAW_EXTRA_FLAGS, 0);
		final WebView webview = viewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new SessionWebClient());
	}

    @Override
    public String getAnalyticsName() {
        return "AuthenticationPage";
    }
	
	/**
	 * create intent to which this activity will handle
	 * 
	 * @param context
	 * @param title name of the page 
	 * @param url of the html data
	 * @return Intent through which is possible to call this activity
	 */
	public static Intent createIntent(Context context, String title,
			String url) {
		final Intent intent = new Intent(context,
				MonitoredHTMLViewActivity.class);
		intent.putExtra("Title", title);
		intent.setData(Uri.parse(url));
		return intent;
	}
	
	/**
	 * create intent to which this activity will handle
	 * 
	 * @param context
	 * @param title name of the page 
	 * @param url of the html data
	 * @param flags adds any additional flag options to the webviewactivity 
	 * @return Intent through which is possible to call this activity
	 */
	public static Intent createIntent(Context context, String title,
			String url, int flags) {
		Intent i = createIntent(context, title, url);
		i.putExtra(RAW_EXTRA_FLAGS, flags);
		return i;
	}
	
	/**
	 * Shows a loading dialog from the start of each page load until that page finishes.
	 */
	private class SessionWebClient extends WebViewClient {
		private ProgressDialog pd=null;
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (pd != null) pd.dismiss();
			pd = new ProgressDialog(view.getContext());
			pd.setMessage(getString(R.string.loading_message));
			pd.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Login state is checked on each override, but the return value still comes from the
			// default client, so the WebView loads the URL itself.
			onUrlActivity(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Pages that finish without passing through the override hook, such as the first load,
			// are checked here.
			onUrlActivity(url);
			super.onPageFinished(view, url);
			pd.dismiss();
		}

	}

	/**
	 * The url is not used; only the session state decides. Both client hooks call this, so one
	 * navigation can reach the logged-in branch more than once.
	 */
	private void onUrlActivity(final String url) {
		sessionManager.isLoggedIn(new SessionHandler.SessionCallback() {

			@Override
			public void handleCallback(boolean isLoggedIn) {
				if (isLoggedIn) {
					// close this page once the user is logged in
					performAfterWebViewNavigate();
					MonitoredHTMLViewActivity.this.finish();
				}
			}
		});
	}
	
	private void performAfterWebViewNavigate() {
		if (sessionManager != null) {
			LoginHelper.checkAndNotifyLoggedIn(this, sessionManager);
			// This tests the bit, so other bits don't matter: with flags 0x3, 0x3 & 0x1 == 0x1 and
			// the new-account path runs.
			if ((flags & FLAG_REGISTRATION_REDIRECT_NEW_ACCOUNT) == FLAG_REGISTRATION_REDIRECT_NEW_ACCOUNT) {
				// remove all cookies and then start a fresh login
				cookieJar.removeAllCookies();
				LoginHelper.startLogin(this, sessionManager, R.string.login_handler_registration);
			}
		}
	}
}
