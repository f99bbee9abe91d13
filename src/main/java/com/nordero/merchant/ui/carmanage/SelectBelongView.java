/*
 * Callback through which the owner-list screen receives the list loaded for its search text.
 */
package com.nordero.merchant.ui.carmanage;

import base.BaseView;

import com.nordero.merchant.ui.carmanage.entity.BelongList;

public interface SelectBelongView extends BaseView {
    void getCarInfo(BelongList belongList);
}
