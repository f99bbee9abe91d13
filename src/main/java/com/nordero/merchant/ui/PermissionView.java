/*
 * Callbacks PermissionPresenter uses to report "1" on success or null.
 */
package com.nordero.merchant.ui;

import base.BaseView;

public interface PermissionView extends BaseView{


    void getCenterData(String status);

    void SetAllow(String status);
}
