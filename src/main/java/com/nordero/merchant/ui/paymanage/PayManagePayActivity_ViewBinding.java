/*
 * Binds the payment screen's amount label and its two payment-method rows, and undoes that binding
 * in unbind.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PayManagePayActivity_ViewBinding implements Unbinder {
  private PayManagePayActivity target;

  private View llWxpayView;
  private View llAlipayView;

  @UiThread
  public PayManagePayActivity_ViewBinding(PayManagePayActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManagePayActivity_ViewBinding(final PayManagePayActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id, so a renamed view fails at bind time
    // rather than later.
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onViewClicked'");
    target.llWxpay = Utils.castView(view, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    llWxpayView = view;
    // Both rows share one handler, and onViewClicked tells them apart by view id. The debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayManagePayActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderMoney = null;
    target.llWxpay = null;
    target.llAlipay = null;

    // Listeners are removed and view references dropped so that nothing here keeps the bound
    // views.
    llWxpayView.setOnClickListener(null);
    llWxpayView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
  }
}
