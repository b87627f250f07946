/*
 * Carries the names of the values the server rejected, and turns a list of names into one message
 * for the user.
 */
package com.norsazo.cooper.account.errors;

import android.content.res.Resources;

import com.norsazo.cooper.R;
import com.google.common.base.Joiner;

import java.util.List;

/**
 * The server refused some of the entered values; entities names them.
 */
public class InvalidEntitiesError extends UserDisplayableError {
    public final List<String> entities;

    public InvalidEntitiesError(List<String> entities) {
        this.entities = entities;
    }

    @Override
    public String getLocalisedErrorDescription(Resources resources) {
        // Uses the raw entity names; RegistrationFragment calls getDescription with localized
        // labels instead.
        return getDescription(resources, entities);
    }

    /**
     * Labels are joined with a comma and a space, so ["Email", "Password"] becomes "Email,
     * Password", which is inserted into the string resource.
     */
    public static String getDescription(Resources resources, List<String> entityLabels) {
        return resources.getString(R.string.santamaria_scrapbook_registration_entities_bad,
                                   Joiner.on(", ").join(entityLabels));
    }
}
