/*
 * Fills PayManageFraggment's two radio buttons, its radio group and its view pager from a root
 * view, and clears them again on unbind. Each lookup fails if its id is absent. The rgPayStatus
 * set here is the group PayManageChildFragment uses to switch tabs.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PayManageFraggment_ViewBinding implements Unbinder {
  private PayManageFraggment target;

  @UiThread
  public PayManageFraggment_ViewBinding(PayManageFraggment target, View source) {
    this.target = target;

    target.rbPay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'rbPay'", RadioButton.class);
    target.rbPayComplete = Utils.findRequiredViewAsType(source, R.id.rb_pay_complete, "field 'rbPayComplete'", RadioButton.class);
    target.rgPayStatus = Utils.findRequiredViewAsType(source, R.id.rg_pay_status, "field 'rgPayStatus'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayManageFraggment target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPay = null;
    target.rbPayComplete = null;
    target.rgPayStatus = null;
    target.viewpager = null;
  }
}
