/*
 * Maps each car list status to the string nStatus code sent with list requests. For example,
 * TYPE_SOLD sends "4".
 */
package com.nordero.merchant.ui.carmanage;

/**
 * 车辆列表类别枚举
 */
public enum CarManageTypeEnum {
    TYPE_UNCOMMIT("0"),
    TYPE_CHECKING("1"),
    TYPE_APPROACH("3"),
    TYPE_APPEARANCE("2"),
    TYPE_SOLD("4");

    private final String value;

    public String getValue() {
        return value;
    }

    CarManageTypeEnum(String value) {
        this.value = value;
    }
}
