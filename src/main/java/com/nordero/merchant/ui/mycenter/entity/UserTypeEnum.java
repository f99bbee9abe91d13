package com.nordero.merchant.ui.mycenter.entity;

/**
 * The login's userType: USER_MOBILE "1" (personal, SMS login), ADMIN "2" (company account, password
 * login), ADMIN_MOBILE "3". Compared with SharedUtils.getUserType().
 */
public enum UserTypeEnum {
    USER_MOBILE("1"),
    ADMIN("2"),
    ADMIN_MOBILE("3");
    private final String value;

    UserTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
