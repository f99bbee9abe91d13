/*
 * Wires ChangeAdminActivity's annotated fields to views from its layout and routes taps on the
 * Next button, through a debouncing listener, to onViewClicked; unbind reverses this.
 */
package com.nordero.merchant.ui.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class ChangeAdminActivity_ViewBinding implements Unbinder {
  private ChangeAdminActivity target;

  private View btNextView;

  /**
   * Searches from the activity's window decor view, so the layout must already be in the window or
   * the required-view lookups fail.
   */
  @UiThread
  public ChangeAdminActivity_ViewBinding(ChangeAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAdminActivity_ViewBinding(final ChangeAdminActivity target, View source) {
    this.target = target;

    View view;
    target.tvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'tvTell'", TextView.class);
    target.etTell = Utils.findRequiredViewAsType(source, R.id.et_tell, "field 'etTell'", EditText.class);
    target.etAdmin = Utils.findRequiredViewAsType(source, R.id.et_admin, "field 'etAdmin'", EditText.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    // The raw view is kept in btNextView so unbind can detach its click listener after the field
    // is cleared.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is nulled on the first; the fields
   * are cleared so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTell = null;
    target.etTell = null;
    target.etAdmin = null;
    target.tvAdmin = null;
    target.btNext = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
