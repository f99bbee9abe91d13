package com.nordero.merchant.ui.carmanage.entity;

/**
 * One option of a basic-data list (COLOR, DRIVEWAYS, FUELS, ...): JSON commonId, commonName.
 */
public class ConditionSimpleEntity {
    public String commonId;
    public String commonName;

    public String getCommonId() {
        return commonId;
    }

    public String getCommonName() {
        return commonName;
    }
}
