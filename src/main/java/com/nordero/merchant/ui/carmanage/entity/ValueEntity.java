/*
 * Carries a key, a value and its unit as three public, unchecked strings.
 */
package com.nordero.merchant.ui.carmanage.entity;

import base.BaseEntity;

public class ValueEntity extends BaseEntity {
    public String key;
    public String unit;
    public String value;
}
