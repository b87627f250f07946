package com.norsazo.cooper.commerce.account;

public class UserAccount {
    public final String username;
    public final String password;
    public final String accountName;
    public final String accountNumber;
    public final boolean pricingLive;
    public final String pricingNotLiveMessage;

    public UserAccount(String username, String password, String accountName, String accountNumber,
                       boolean pricingLive, String pricingNotLiveMessage) {
        this.username = username;
        this.password = password;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.pricingLive = pricingLive;
        this.pricingNotLiveMessage = pricingNotLiveMessage;
    }
}
