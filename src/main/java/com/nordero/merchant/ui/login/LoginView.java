/*
 * Lets the presenter start the resend countdown after a code request succeeds.
 */
package com.nordero.merchant.ui.login;

import base.BaseView;

public interface LoginView extends BaseView {

    void startCountDownTime();

}
