/*
 * Holds three profile strings with getters only, so values come solely from JSON parsing; a key
 * missing from the response leaves its getter returning null.
 */
package com.nordero.merchant.ui.mycenter.entity;

/**
 * The "data" of api/user/v1/personalInfo.
 */
public class UserCenterEntity {
    private String userMobile;
    private String userName;
    private String companyName;

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }
}
