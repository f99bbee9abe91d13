/*
 * Holds one payment's detail record as plain properties: a set of String fields with matching
 * getters and setters, plus a list of FeeItemsBean line items. Every value is kept as a String,
 * including ones whose names read like totals, counts or prices, so any arithmetic or formatting
 * needs explicit parsing by the caller. No field is initialised, so each getter returns null until
 * its setter runs, and getFeeItems can return null rather than an empty list.
 */
package com.nordero.merchant.ui.paymanage;

import base.BaseEntity;

import java.util.List;

/**
 * Extends BaseEntity so a record can be passed wherever a BaseEntity is expected.
 */
public class PayDetailsEntity extends BaseEntity {

    private String result;
    private String nTotalAmount;
    private String vchargeType;
    private String ntotalFeeNum;
    private String vvin;
    private String vfeeReceiptNo;
    private String vchargingDate;
    private String vapproachNo;
    private String vpayForUnit;
    private String vtotalAmountUpper;
    /**
     * Line items of the record; nothing here creates the list, so callers iterating it must allow
     * for null.
     */
    private List<FeeItemsBean> feeItems;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Getter and setter names keep the field spelling and only capitalise its first letter, so
     * nTotalAmount is read through getNTotalAmount.
     */
    public String getNTotalAmount() {
        return nTotalAmount;
    }

    public void setNTotalAmount(String nTotalAmount) {
        this.nTotalAmount = nTotalAmount;
    }

    public String getVchargeType() {
        return vchargeType;
    }

    public void setVchargeType(String vchargeType) {
        this.vchargeType = vchargeType;
    }

    public String getNtotalFeeNum() {
        return ntotalFeeNum;
    }

    public void setNtotalFeeNum(String ntotalFeeNum) {
        this.ntotalFeeNum = ntotalFeeNum;
    }

    public String getVvin() {
        return vvin;
    }

    public void setVvin(String vvin) {
        this.vvin = vvin;
    }

    public String getVfeeReceiptNo() {
        return vfeeReceiptNo;
    }

    public void setVfeeReceiptNo(String vfeeReceiptNo) {
        this.vfeeReceiptNo = vfeeReceiptNo;
    }

    public String getVchargingDate() {
        return vchargingDate;
    }

    public void setVchargingDate(String vchargingDate) {
        this.vchargingDate = vchargingDate;
    }

    public String getVapproachNo() {
        return vapproachNo;
    }

    public void setVapproachNo(String vapproachNo) {
        this.vapproachNo = vapproachNo;
    }

    public String getVpayForUnit() {
        return vpayForUnit;
    }

    public void setVpayForUnit(String vpayForUnit) {
        this.vpayForUnit = vpayForUnit;
    }

    public String getVtotalAmountUpper() {
        return vtotalAmountUpper;
    }

    public void setVtotalAmountUpper(String vtotalAmountUpper) {
        this.vtotalAmountUpper = vtotalAmountUpper;
    }

    public List<FeeItemsBean> getFeeItems() {
        return feeItems;
    }

    public void setFeeItems(List<FeeItemsBean> feeItems) {
        this.feeItems = feeItems;
    }

    /**
     * One line item with a name, an id, a unit price and a count, all held as Strings. It is
     * static, so it can be built without an enclosing PayDetailsEntity.
     */
    public static class FeeItemsBean {

        private String nUnitPrice;
        private String vfeeItemsName;
        private String nfeeItemsId;
        private String nfeeNum;

        public String getNUnitPrice() {
            return nUnitPrice;
        }

        public void setNUnitPrice(String nUnitPrice) {
            this.nUnitPrice = nUnitPrice;
        }

        public String getVfeeItemsName() {
            return vfeeItemsName;
        }

        public void setVfeeItemsName(String vfeeItemsName) {
            this.vfeeItemsName = vfeeItemsName;
        }

        public String getNfeeItemsId() {
            return nfeeItemsId;
        }

        public void setNfeeItemsId(String nfeeItemsId) {
            this.nfeeItemsId = nfeeItemsId;
        }

        public String getNfeeNum() {
            return nfeeNum;
        }

        public void setNfeeNum(String nfeeNum) {
            this.nfeeNum = nfeeNum;
        }
    }
}
