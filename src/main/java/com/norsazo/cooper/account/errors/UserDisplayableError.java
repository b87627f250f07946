package com.norsazo.cooper.account.errors;

/**
 * An error whose description is meant to be shown to the user as it is.
 */
public abstract class UserDisplayableError extends AccountError {
}
