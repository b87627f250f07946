/*
 * Launches and hosts the registration screen for one account type, carrying the type from the
 * intent extra into the fragment's arguments.
 */
package com.norsazo.cooper.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norsazo.cooper.base.BaseActivity;

/**
 * Modal activity hosting the registration form of one account type.
 */
public class RegistrationActivity extends BaseActivity {
    private static final String ACCOUNT_TYPE_EXTRA = "com.norsazo.ACCOUNT_TYPE";

    /**
     * Builds the launching intent; the account type travels as a Serializable extra that onCreate
     * reads back.
     */
    public static Intent getIntent(Context context, AccountType accountType) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(ACCOUNT_TYPE_EXTRA, accountType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second form.
        if (savedInstanceState == null) {
            AccountType accountType = (AccountType) getIntent().getSerializableExtra(ACCOUNT_TYPE_EXTRA);
            getSupportFragmentManager().beginTransaction()
                                       .add(android.R.id.content, RegistrationFragment.newInstance(accountType))
                                       .commit();
        }
    }

    @Override
    public String getAnalyticsName() {
        return "AccountRegistration";
    }

    @Override
    public boolean isModalWorkflow() {
        return true;
    }
}
