/*
 * Builds the rating dialog from an inflated layout with rate, remind and no-thanks buttons plus
 * optional Twitter and Facebook buttons, and turns each click into a SelectedOption passed to a
 * listener. The listener is the attached activity when that activity implements
 * RateAppPromptDialogListener, and a do-nothing listener otherwise, so clicks are dropped when the
 * host does not implement it. The injected socialEngagement is set in onAttach and read later by
 * onCreateDialog. Buttons never dismiss the dialog themselves; the listener receives the fragment
 * so it can do that.
 */
package com.norsazo.cooper.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.norsazo.cooper.CooperApplication;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseDialogFragment;
import com.norsazo.cooper.connect.SocialEngagement;
import com.norsazo.cooper.infrastructure.AlertDialogs;

import javax.inject.Inject;

public class RateAppPromptDialogFragment extends BaseDialogFragment {

    /**
     * The dialog box has the following options.
     */
    public enum SelectedOption {
        RATE,
        REMIND,
        NO_THANKS,
        TWITTER,
        FACEBOOK
    }

    /**
     * A listener interested in receiving click events from this dialog.
     */
    public static interface RateAppPromptDialogListener {
        /**
         * Signals that a particular button was pressed in the dialog.
         *
         * @param dialog         The dialog which was clicked.
         * @param selectedOption The option to rate the app, set a reminder, dismiss this dialog or visit a social
         *                       media channel.
         */
        void onClick(DialogFragment dialog, SelectedOption selectedOption);
    }

    /**
     * Null-object listener that stands in whenever no activity listener is attached, so the click
     * handlers never need a null check.
     */
    private final static RateAppPromptDialogListener DUMMY_LISTENER = new RateAppPromptDialogListener() {
        @Override
        public void onClick(DialogFragment dialog, SelectedOption selectedOption) {
            // Do nothing
        }
    };

    /**
     * Starts as the do-nothing listener, is replaced in onAttach and restored in onDetach, so a
     * click arriving after detach goes nowhere.
     */
    private RateAppPromptDialogListener listener = DUMMY_LISTENER;

    @Inject
    SocialEngagement socialEngagement;

    @Override
    public String getAnalyticsName() {
        return "RateAppPrompt";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection has to run here, before onCreateDialog, because the dialog reads
        // socialEngagement to decide which social buttons appear and what text they show.
        CooperApplication.get(getActivity()).getAppComponent().inject(this);
        if (activity instanceof RateAppPromptDialogListener) {
            listener = (RateAppPromptDialogListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting also drops the reference to the activity that is being detached.
        listener = DUMMY_LISTENER;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The title is R.string.title_rating with the app name substituted into it.
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(
                getActivity(),
                getString(
                        R.string.title_rating,
                        getString(R.string.app_name)
                ),
                0
        );

        // Inflated with no parent because the AlertDialog takes ownership of the view through
        // setView below.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate_app_prompt, null);

        Button rateButton = (Button) rootView.findViewById(R.id.button_rating_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(RateAppPromptDialogFragment.this, SelectedOption.RATE);
            }
        });

        Button remindButton = (Button) rootView.findViewById(R.id.button_rating_remind);
        remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(RateAppPromptDialogFragment.this, SelectedOption.REMIND);
            }
        });

        Button noThanksButton = (Button) rootView.findViewById(R.id.button_rating_no_thanks);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(RateAppPromptDialogFragment.this, SelectedOption.NO_THANKS);
            }
        });

        Button socialTwitterButton = (Button) rootView.findViewById(R.id.button_social_twitter);
        // Without a Twitter account the button is hidden and gets no click listener, so TWITTER is
        // never sent; otherwise its text embeds the Twitter handle.
        if (socialEngagement.hasTwitterAccount()) {
            socialTwitterButton.setText(getResources().getString(R.string.button_social_follow_twitter, socialEngagement.getTwitterHandle()));
            socialTwitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(RateAppPromptDialogFragment.this, SelectedOption.TWITTER);
                }
            });
        }else {
            socialTwitterButton.setVisibility(View.GONE);
        }

        Button socialFacebookButton = (Button) rootView.findViewById(R.id.button_social_facebook);
        // Same rule as Twitter: no Facebook account means a hidden button, no listener and no
        // FACEBOOK option.
        if (socialEngagement.hasFacebookAccount()) {
            socialFacebookButton.setText(getResources().getString(R.string.button_social_like_facebook, socialEngagement.getFacebookPage()));
            socialFacebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(RateAppPromptDialogFragment.this, SelectedOption.FACEBOOK);
                }
            });
        }else {
            socialFacebookButton.setVisibility(View.GONE);
        }

        // The separator view is hidden only when both social buttons are hidden; for example, no
        // Facebook account but a Twitter account keeps it visible.
        if (!socialEngagement.hasFacebookAccount() && !socialEngagement.hasTwitterAccount()) {
            rootView.findViewById(R.id.line).setVisibility(View.GONE);
        }

        builder.setView(rootView);
        return builder.create();
    }

}
