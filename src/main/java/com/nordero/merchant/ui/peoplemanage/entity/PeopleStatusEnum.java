/*
 * Maps person review states to their string status codes, which do not follow declaration order.
 */
package com.nordero.merchant.ui.peoplemanage.entity;

public enum PeopleStatusEnum {
    TYPE_CHECKING("0"),

    TYPE_REFUSED("2"),

    TYPE_PASSED("1"),

    TYPE_FREEZE("3");

    private final String value;

    public String getValue() {
        return this.value;
    }

    private PeopleStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Linear search by code that returns null for an unknown code; value must not be null, since
     * equals is called on it.
     */
    public static PeopleStatusEnum getPeopleStatusEnumByValue(String value) {
        for (PeopleStatusEnum e : values()) {
            if (value.equals(e.value)) {
                return e;
            }
        }
        return null;
    }
}
