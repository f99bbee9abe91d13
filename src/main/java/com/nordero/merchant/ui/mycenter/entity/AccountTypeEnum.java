package com.nordero.merchant.ui.mycenter.entity;

/**
 * How the registering user logged in, sent with a car as nAccountType: MOBILE (SMS login) 0,
 * ACCOUNT (company account, password login) 1.
 */
public enum AccountTypeEnum {
    MOBILE(0),
    ACCOUNT(1);
    private final int value;

    AccountTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
