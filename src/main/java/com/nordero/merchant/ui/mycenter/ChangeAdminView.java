/*
 * Callback the presenter uses to pass the admin check's status and message.
 */
package com.nordero.merchant.ui.mycenter;

import base.BaseView;

public interface ChangeAdminView extends BaseView {
    void changeAdminResult(String status, String msg);
}
