/*
 * Binds the receipt screen's fragment container, and clears that binding in unbind.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PayVoucherActivity_ViewBinding implements Unbinder {
  private PayVoucherActivity target;

  @UiThread
  public PayVoucherActivity_ViewBinding(PayVoucherActivity target) {
    // The window's decor view is the lookup root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVoucherActivity_ViewBinding(PayVoucherActivity target, View source) {
    this.target = target;

    // Throws if the layout has no fl_container view.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVoucherActivity target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
