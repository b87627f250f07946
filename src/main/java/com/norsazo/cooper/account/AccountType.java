package com.norsazo.cooper.account;

/**
 * The web accounts the app signs in or registers with.
 */
public enum AccountType {
    NEWSLETTER,
    SCRAPBOOK
}
