/*
 * Binds nine views of a PayVoucherFragment layout to that fragment's fields, and clears them again
 * on unbind. The constructor looks up each view by resource id inside the given source view and
 * stores it on the target. unbind releases the target and nulls every field, so it may run only
 * once, after the constructor.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PayVoucherFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here means the bindings were already cleared.
   */
  private PayVoucherFragment target;

  @UiThread
  public PayVoucherFragment_ViewBinding(PayVoucherFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is not found under source or
    // the view is not of the given class, and the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVoucherFragment target = this.target;
    // A second unbind call fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvUser = null;
    target.tvNumber = null;
    target.tvVin = null;
    target.textView = null;
    target.tvUpper = null;
    target.tvPaytype = null;
    target.tvTime = null;
    target.tvTotal = null;
  }
}
