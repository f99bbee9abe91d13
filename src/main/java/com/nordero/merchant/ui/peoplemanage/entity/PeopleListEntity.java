/*
 * Holds one user row as strings; status is the only field with a setter, so it is the one value a
 * screen can change on the row after parsing. Dates are kept as the strings received and are not
 * parsed.
 */
package com.nordero.merchant.ui.peoplemanage.entity;

import base.BaseEntity;

import java.io.Serializable;

/**
 * One row of api/companyuser/v1/getCompanyUser. Travels to the detail screen as a Serializable extra.
 */
public class PeopleListEntity extends BaseEntity implements Serializable {
    private String name;
    private String mobile;
    private String cardNumber;
    private String companyName;
    private String companyUserId;
    private String userId;
    /** "0" checking, "1" passed, "2" refused, "3" frozen (PeopleStatusEnum). */
    private String status;
    /**
     * Kept as received; no date parsing or format check happens here.
     */
    private String filingTime;
    private String applyTime;
    private String handCardImg;
    private String address;
    private String detailAddress;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string; nothing here checks it against the four documented codes.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilingTime() {
        return filingTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getHandCardImg() {
        return handCardImg;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
