/*
 * Adds changeStatusSuccess, which reports a row position and its new status, to the refresh-view
 * callbacks.
 */
package com.nordero.merchant.ui.peoplemanage;

import base.RefreshBaseView;

import com.nordero.merchant.ui.peoplemanage.entity.PeopleStatusEnum;

public interface PeopleManageView extends RefreshBaseView {
    void changeStatusSuccess(int position, PeopleStatusEnum peopleStatusEnum);
}
