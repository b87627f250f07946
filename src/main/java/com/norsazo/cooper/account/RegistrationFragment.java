/*
 * Shows the registration form for one account type, validates it locally, sends it through that
 * type's account controller and reports the outcome. The account type sits in the fragment
 * arguments, and each step asks the factory for its controller again. The controller's
 * registration fields decide which form rows are shown, read and marked. Validation failures and
 * server errors are both posted to the bus as ErrorEvents, and while the server call runs the
 * inherited progress dialog blocks the screen. Success shows a dialog whose OK button finishes the
 * hosting activity.
 */
package com.norsazo.cooper.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsazo.cooper.ErrorEvent;
import com.norsazo.cooper.R;
import com.norsazo.cooper.account.errors.AccountError;
import com.norsazo.cooper.account.errors.InvalidEntitiesError;
import com.norsazo.cooper.account.errors.UserDisplayableError;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.Keyboard;
import com.norsazo.cooper.views.FormView;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The registration form of one account type; the fields the account does not use are hidden.
 */
public class RegistrationFragment extends ProgressFragment {
    private static final String ACCOUNT_TYPE_ARG = "com.norsazo.ACCOUNT_CONTROLLER_TYPE";

    /**
     * Every field the form can hold, mapped to the id of its row in fragment_registration;
     * getFormView relies on each field the controller returns having an entry here.
     */
    private static final Map<AccountController.AccountField, Integer> FIELD_VIEW_IDS =
            ImmutableMap.<AccountController.AccountField, Integer>builder()
                        .put(AccountController.AccountField.TITLE, R.id.title_field)
                        .put(AccountController.AccountField.FIRST_NAME, R.id.first_name_field)
                        .put(AccountController.AccountField.LAST_NAME, R.id.last_name_field)
                        .put(AccountController.AccountField.EMAIL, R.id.email_field)
                        .put(AccountController.AccountField.CONFIRM_EMAIL, R.id.confirm_email_field)
                        .put(AccountController.AccountField.PASSWORD, R.id.password_field)
                        .put(AccountController.AccountField.CONFIRM_PASSWORD, R.id.confirm_password_field)
                        .put(AccountController.AccountField.MARKETING, R.id.marketing_field)
                        .put(AccountController.AccountField.TERMS_CONDITIONS, R.id.term_conditions_field)
                        .build();

    /**
     * Rows for these fields are marked optional when shown; every other shown row is marked
     * required.
     */
    private static final Set<AccountController.AccountField> OPTIONAL_FIELDS =
            EnumSet.of(AccountController.AccountField.TITLE, AccountController.AccountField.MARKETING);

    @Inject
    Bus bus;
    @Inject
    AccountControllerFactory accountControllerFactory;
    @Inject
    DataLocalization dataLocalization;

    public static RegistrationFragment newInstance(AccountType accountType) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ACCOUNT_TYPE_ARG, accountType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is cached: each call reads the type from the arguments and asks the factory for its
     * controller.
     */
    private AccountController getAccountController() {
        return accountControllerFactory.getAccountControllerWithType((AccountType) getArguments().getSerializable(ACCOUNT_TYPE_ARG));
    }

    @Override
    public String getAnalyticsName() {
        return "AccountRegistration";
    }

    @Override
    public String getTitle() {
        return getString(getAccountController().getRegistrationTitleRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getTitle());

        // Walks the full map rather than the controller's list, so that rows of unused fields are
        // hidden; a row of a used field stays visible and is flagged optional or required.
        List<AccountController.AccountField> fields = getAccountController().getRegistrationFields();
        for (Map.Entry<AccountController.AccountField, Integer> entry : FIELD_VIEW_IDS.entrySet()) {
            FormView formView = view.findViewById(entry.getValue());
            if (fields.contains(entry.getKey())) {
                formView.setIsOptional(OPTIONAL_FIELDS.contains(entry.getKey()));
            } else {
                formView.setVisibility(View.GONE);
            }
        }

        view.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRegistration();
            }
        });
    }

    /**
     * Usable only while the view exists, since it searches getView().
     */
    private FormView getFormView(AccountController.AccountField field) {
        return (FormView) getView().findViewById(FIELD_VIEW_IDS.get(field));
    }

    private void startRegistration() {
        AccountController accountController = getAccountController();
        List<AccountController.AccountField> fields = accountController.getRegistrationFields();

        // Only the shown fields are read, so the form data never carries values from hidden rows.
        FormData formData = new FormData();
        for (AccountController.AccountField field : fields) {
            formData.put(field, getFormView(field).getValue());
        }

        FormData.ValidationResult result = accountController.validateRegistration(formData);
        // Every shown row is updated, so a row that failed on an earlier attempt is cleared once
        // it passes.
        for (AccountController.AccountField field : fields) {
            getFormView(field).setIsValid(!result.getFailedFields().contains(field));
        }
        // Any state other than SUCCESS stops here with the failure message, and nothing is sent to
        // the server.
        if (result.getState() != FormData.ValidationResult.State.SUCCESS) {
            bus.post(new ErrorEvent(getActivity(), result.getFailureMessage(getResources())));
            return;
        }

        Keyboard.hideKeyboard(getView());
        showProgress(getString(R.string.registration_registering_status));
        accountController.register(formData, new AccountController.RegistrationHandler() {
            @Override
            public void onFinish(AccountError error) {
                // The dialog is hidden first, even if the fragment has since lost its activity;
                // after onDestroyView the dialog reference is null and this call does nothing.
                hideProgress();
                // A detached fragment has no activity to show a dialog or post an error against,
                // so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (error == null) {
                    showRegistrationSucceeded();
                } else {
                    handleRegistrationError(error);
                }
            }
        });
    }

    private void handleRegistrationError(AccountError error) {
        String message;
        // Checked before UserDisplayableError, its parent type, so that the message uses localized
        // labels instead of the raw entity names.
        if (error instanceof InvalidEntitiesError) {
            List<String> labels = Lists.newArrayList();
            for (String entity : ((InvalidEntitiesError) error).entities) {
                // A name with no entry in keyvalue_entityErrorLabels comes back unchanged, so the
                // message still names it.
                labels.add(dataLocalization.localizedValue(entity, R.array.keyvalue_entityErrorLabels));
                for (AccountController.AccountField field : getAccountController().getRegistrationFields()) {
                    // Entity names match fields by enum name, ignoring case. For example, "email"
                    // marks the EMAIL row invalid, while a name that matches no shown field only
                    // appears in the message.
                    if (field.name().equalsIgnoreCase(entity)) {
                        getFormView(field).setIsValid(false);
                    }
                }
            }
            message = InvalidEntitiesError.getDescription(getResources(), labels);
        } else if (error instanceof UserDisplayableError) {
            message = error.getLocalisedErrorDescription(getResources());
        } else {
            // Errors that are not user-displayable, such as WebServiceError or InvalidJsonError,
            // all get the same generic registration message.
            message = getString(R.string.santamaria_scrapbook_generic_registration_error);
        }
        bus.post(new ErrorEvent(getActivity(), message));
    }

    private void showRegistrationSucceeded() {
        AccountController accountController = getAccountController();
        // The dialog is not cancelable, so the only way out is OK, which finishes the hosting
        // activity.
        new AlertDialog.Builder(getActivity())
                .setTitle(accountController.getRegistrationSucceededTitleRes())
                .setMessage(accountController.getRegistrationSucceededMessageRes())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .show();
    }
}
