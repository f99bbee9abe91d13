/*
 * Connects PayManageChildFragment's annotated fields and click handler to views found under a
 * given root view, and detaches them again on unbind. The constructor looks up each required id
 * and assigns the typed view to the fragment, failing if an id is absent. The select-all box and
 * the pay button both route clicks to onViewClicked through a debouncing listener. unbind may be
 * called once: it nulls the fragment fields and removes the two click listeners, and a second call
 * throws IllegalStateException.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PayManageChildFragment_ViewBinding implements Unbinder {
  private PayManageChildFragment target;

  /**
   * Kept so unbind can remove the listener attached to it.
   */
  private View cbSelectView;

  private View btGoPayView;

  @UiThread
  public PayManageChildFragment_ViewBinding(final PayManageChildFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cb_select, "field 'cbSelect' and method 'onViewClicked'");
    target.cbSelect = Utils.castView(view, R.id.cb_select, "field 'cbSelect'", ImageView.class);
    cbSelectView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_go_pay, "field 'btGoPay' and method 'onViewClicked'");
    target.btGoPay = Utils.castView(view, R.id.bt_go_pay, "field 'btGoPay'", Button.class);
    btGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayManageChildFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cbSelect = null;
    target.tvMoney = null;
    target.btGoPay = null;
    target.llBottom = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from holding the fragment through their callbacks.
    cbSelectView.setOnClickListener(null);
    cbSelectView = null;
    btGoPayView.setOnClickListener(null);
    btGoPayView = null;
  }
}
