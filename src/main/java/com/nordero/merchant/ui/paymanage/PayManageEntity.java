/*
 * Holds one receipt row's display fields as strings, a selection flag, and a list of
 * name-and-price lines. Only the setters fill it; nothing here computes or checks values.
 */
package com.nordero.merchant.ui.paymanage;

import base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One fee receipt row of the fee list, filled by PayManagePresenter from a paidList receipt.
 */
public class PayManageEntity extends BaseEntity {

    private String id;
    private String vfeeReceiptNo;
    private String icon;
    private String title;
    private String money;
    private String isRefund;
    /**
     * False until setSelect is called; the flag lives on the row object itself.
     */
    private boolean select;
    /**
     * Starts empty, so a row that never gets prices returns an empty list; getmLists hands out
     * this live list, so adding to it changes the row.
     */
    private List<PayManagePrice> mLists = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVfeeReceiptNo() {
        return vfeeReceiptNo;
    }

    public void setVfeeReceiptNo(String vfeeReceiptNo) {
        this.vfeeReceiptNo = vfeeReceiptNo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<PayManagePrice> getmLists() {
        return mLists;
    }

    /**
     * Takes an ArrayList although the getter returns List; passing null makes getmLists return
     * null too.
     */
    public void setmLists(ArrayList<PayManagePrice> mLists) {
        this.mLists = mLists;
    }

    /**
     * One line of the row's price block: name and price, shown side by side.
     */
    public static class PayManagePrice {

        private String priceName;
        private String price;

        public PayManagePrice() {
        }

        /**
         * Both values are stored as given, with no formatting.
         */
        public PayManagePrice(String priceName, String price) {
            this.priceName = priceName;
            this.price = price;
        }

        public String getPriceName() {
            return priceName;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
