/*
 * Models a response that holds an int result code, a message and a list of DataBean rows, each row
 * carrying three text fields and four int counters. Every member is a private field behind a plain
 * getter and setter, with no validation, defaults or derived values, so each value is exactly what
 * was last set.
 */
package com.nordero.merchant.ui.carmanage.entity;

import java.util.List;

public class BelongList {

    private int resCode;
    private String resMsg;
    /**
     * getData returns this same list reference and setData stores the caller's list as is, so
     * changes made through either reference are shared; it stays null until set.
     */
    private List<DataBean> data;

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String nId;
        private String vOwner;
        private String vTel;
        /**
         * The four counters are ints, so a row never filled in reads 0 for each, which looks the
         * same as an explicit zero; nothing here checks nTractorUsed against nTractor or
         * nOtherUsed against nOther.
         */
        private int nTractor;
        private int nOther;
        private int nTractorUsed;
        private int nOtherUsed;

        public String getNId() {
            return nId;
        }

        public void setNId(String nId) {
            this.nId = nId;
        }

        public String getVOwner() {
            return vOwner;
        }

        public void setVOwner(String vOwner) {
            this.vOwner = vOwner;
        }

        public String getVTel() {
            return vTel;
        }

        public void setVTel(String vTel) {
            this.vTel = vTel;
        }

        public int getNTractor() {
            return nTractor;
        }

        public void setNTractor(int nTractor) {
            this.nTractor = nTractor;
        }

        public int getNOther() {
            return nOther;
        }

        public void setNOther(int nOther) {
            this.nOther = nOther;
        }

        public int getNTractorUsed() {
            return nTractorUsed;
        }

        public void setNTractorUsed(int nTractorUsed) {
            this.nTractorUsed = nTractorUsed;
        }

        public int getNOtherUsed() {
            return nOtherUsed;
        }

        public void setNOtherUsed(int nOtherUsed) {
            this.nOtherUsed = nOtherUsed;
        }
    }
}
