package com.nordero.merchant.ui.mycenter;

import base.BaseView;

import com.nordero.merchant.ui.mycenter.entity.UserCenterEntity;

public interface MyCenterView extends BaseView {
    /**
     * Gets the profile, or null when the request failed (the loading dialog is closed either way).
     */
    void getCenterData(UserCenterEntity entity);
}
