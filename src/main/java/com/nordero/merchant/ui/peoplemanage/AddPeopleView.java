/*
 * Callback the add-person presenter calls once the request succeeds.
 */
package com.nordero.merchant.ui.peoplemanage;

import base.BaseView;

public interface AddPeopleView extends BaseView {
     void addSuccess();
}
