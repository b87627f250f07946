/*
 * Builds the connect tab. It inflates its layout, injects its two dependencies in onViewCreated,
 * and then wires each button to start an activity or send an intent. Some views are hidden by
 * runtime checks: the newsletter section when the newsletter account controller cannot register,
 * and the hotline button when the device cannot call or the number resource is blank. The version
 * text and the feedback email share getFormattedVersion, so both show the same version string.
 */
package com.norsazo.cooper.connect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.PackageInformation;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.AccountControllerFactory;
import com.norsazo.cooper.account.AccountType;
import com.norsazo.cooper.account.RegistrationActivity;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.Telephony;
import com.norsazo.cooper.infrastructure.HTMLViewActivity;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The connect tab - presents options for providing feedback.
 */
public class ConnectFragment extends BaseFragment {
    @Inject
    SocialInteractions socialInteractions;

    @Inject
    AccountControllerFactory accountControllerFactory;


    @Override
    public String getTitle() {
        return getString(R.string.title_tab_connect);
    }

    @Override
    public String getAnalyticsName() {
        return "Connect";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through the activity's context applies the activity's theme, not whatever
        // context the supplied inflater carries.
        LayoutInflater inflaterWithTheme = LayoutInflater.from(getActivity());
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflaterWithTheme.inflate(R.layout.fragment_connect_with_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here rather than at construction, so both injected fields stay null
        // until this line. Any use of them must stay below it.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);

        TextView versionTextView = (TextView) view.findViewById(R.id.version_text_view);
        versionTextView.setText(getFormattedVersion());

        // Only the layout is hidden. The signup button inside it still gets its listener below,
        // but it cannot be reached while hidden.
        if (!accountControllerFactory.getAccountControllerWithType(AccountType.NEWSLETTER).canRegister()) {
            view.findViewById(R.id.newsletter_signup_layout).setVisibility(View.GONE);
        }

        view.findViewById(R.id.newsletter_signup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewsletterSignup();
            }
        });

        view.findViewById(R.id.share_feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });

        // The number is read once and captured as final by the click listener, so later taps dial
        // this value.
        final String hotlineNumber = getString(R.string.hotlinePhoneNumber);
        // Trimming treats a whitespace-only resource like an empty one: "  " trims to length 0, so
        // the button is removed.
        if (Telephony.deviceCanMakePhoneCalls(getActivity()) && hotlineNumber.trim().length() > 0) {
            view.findViewById(R.id.call_hotline_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(Telephony.getDialIntent(hotlineNumber));
                }
            });
        } else {
            view.findViewById(R.id.call_hotline_button).setVisibility(View.GONE);
        }

        view.findViewById(R.id.button_legal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLegal();
            }
        });

        view.findViewById(R.id.button_acknowledgements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAcknowledgements();
            }
        });

        view.findViewById(R.id.button_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettings();
            }
        });

        view.findViewById(R.id.button_accessibility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccessibilityStatement();
            }
        });

        SocialButtonsGridView gridView = (SocialButtonsGridView) view.findViewById(R.id.social_buttons_grid);
        // The grid receives the list held by the injected socialInteractions, so this must run
        // after injection.
        gridView.setSocialInteractions(socialInteractions.getSocialInteractions());
    }

    /**
     * For example, version "2.3" with build 41 gives "2.3  (41)", with two spaces. Locale.US keeps
     * the build digits in ASCII whatever the device locale is.
     */
    private String getFormattedVersion() {
        int buildNumber = PackageInformation.getBuildNumber(getActivity());
        return String.format(Locale.US, "%s  (%d)",
                PackageInformation.getVersionNumber(getActivity()), buildNumber);
    }

    private void showNewsletterSignup() {
        startActivity(RegistrationActivity.getIntent(getActivity(), AccountType.NEWSLETTER));
    }

    private void sendFeedback() {
        // The body starts with three diagnostic lines (package name, version string, default
        // locale), then a blank gap, then the localized template text.
        StringBuilder body = new StringBuilder()
                .append("app-id: ").append(getActivity().getPackageName()).append("\n")
                .append("v: ").append(getFormattedVersion()).append("\n")
                .append("lang: ").append(Locale.getDefault().toString()).append("\n\n\n")
                .append(getString(R.string.feedback_email_body)).append("\n\n");

        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL expects a String array of recipients, even for a single address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedbackEmailAddress)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());

        // The text/plain type lets any app that accepts plain-text sends handle the intent, not
        // only email clients.
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * getIdentifier looks up a raw resource by name at runtime and returns 0 when no resource with
     * that name exists in this package.
     */
    int rawIdForName(String name) {
        return getResources().getIdentifier(name, "raw", getActivity().getPackageName());
    }

    private void showLegal() {
        // The legal page is found by name rather than by a compiled R.raw constant, so its
        // presence is decided at runtime.
        startActivity(HTMLViewActivity.createIntent(getActivity(), getString(R.string.connect_legal),
                rawIdForName("legal")));
    }

    private void showAcknowledgements() {
        Intent intent = HTMLViewActivity.createIntent(getActivity(), getString(R.string.connect_acknowledgements),
                R.raw.acknowledgements);

        // The template parameters are attached only when a raw resource named "brands" exists.
        // Without it, the acknowledgements page opens with no extra map.
        if (rawIdForName("brands") != 0) {
            // The map travels as an intent extra under the literal key "Template Parameters" and
            // carries fixed width and height values.
            intent.putExtra("Template Parameters",
                    new ImmutableMap.Builder<String, Object>()
                            .put("brands_width", 287)
                            .put("brands_height", 143)
                            .build());
        }

        startActivity(intent);
    }

    private void showSettings() {
        // Explicit intent that opens the settings screen inside this app.
        Intent intent = new Intent(getActivity(), ApplicationSettingsActivity.class);
        startActivity(intent);
    }

    private void showAccessibilityStatement() {
        // requireContext throws IllegalStateException if the fragment is no longer attached, for
        // example on a tap that arrives after detach.
        String brandAccessibilityUrl = requireContext().getResources()
                .getString(R.string.brandAccessibilityUrl);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(brandAccessibilityUrl));
        // FLAG_ACTIVITY_NEW_TASK opens the browser in its own task rather than stacking it on this
        // app's task.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireContext().startActivity(browserIntent);
    }
}
