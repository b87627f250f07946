package com.norsazo.cooper.account;

import android.content.res.Resources;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The values entered in an account form, by field.
 */
public class FormData {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Map<AccountController.AccountField, String> values = Maps.newEnumMap(AccountController.AccountField.class);

    public void put(AccountController.AccountField field, String value) {
        values.put(field, value);
    }

    /**
     * The trimmed value of a field, or an empty string when it has none.
     */
    public String get(AccountController.AccountField field) {
        String value = values.get(field);
        return value == null ? "" : value.trim();
    }

    public boolean isEmpty(AccountController.AccountField field) {
        return get(field).length() == 0;
    }

    public boolean isValidEmail(AccountController.AccountField field) {
        return EMAIL_PATTERN.matcher(get(field)).matches();
    }

    /**
     * The outcome of checking a form: the fields that failed and the messages that say why.
     */
    public static class ValidationResult {
        public enum State {
            SUCCESS,
            FAILURE
        }

        private final Set<AccountController.AccountField> failedFields = Sets.newLinkedHashSet();
        private final Set<Integer> failureMessageRes = Sets.newLinkedHashSet();

        public void addFailure(AccountController.AccountField field, int messageRes) {
            failedFields.add(field);
            failureMessageRes.add(messageRes);
        }

        public State getState() {
            return failedFields.isEmpty() ? State.SUCCESS : State.FAILURE;
        }

        public Set<AccountController.AccountField> getFailedFields() {
            return failedFields;
        }

        public String getFailureMessage(Resources resources) {
            List<String> messages = Lists.newArrayList();
            for (int messageRes : failureMessageRes) {
                messages.add(resources.getString(messageRes));
            }
            return Joiner.on("\n").join(messages);
        }
    }
}
