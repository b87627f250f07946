package com.norsazo.cooper.account;

/**
 * Hands out the account controller of each account type.
 */
public class AccountControllerFactory {
    private final AccountController newsletterAccountController;
    private final AccountController scrapbookAccountController;

    public AccountControllerFactory(AccountController newsletterAccountController,
                                    AccountController scrapbookAccountController) {
        this.newsletterAccountController = newsletterAccountController;
        this.scrapbookAccountController = scrapbookAccountController;
    }

    public AccountController getAccountControllerWithType(AccountType accountType) {
        switch (accountType) {
            case NEWSLETTER:
                return newsletterAccountController;
            case SCRAPBOOK:
                return scrapbookAccountController;
            default:
                throw new IllegalArgumentException("No account controller for " + accountType);
        }
    }
}
