/*
 * Binds AddPeopleActivity's five views to its fields and wires the commit button and the company
 * row to its click handlers. Both clickable views are also kept here, so unbind can detach their
 * listeners as well as null the activity's fields. unbind is valid only once after construction.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class AddPeopleActivity_ViewBinding implements Unbinder {
  private AddPeopleActivity target;

  private View btnCommitView;
  private View rlCompanyView;

  @UiThread
  public AddPeopleActivity_ViewBinding(AddPeopleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeopleActivity_ViewBinding(final AddPeopleActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    // Looked up as a plain View first, so the same reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives right after one it has
    // already handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onCompanyViewClicked'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etName = null;
    target.btnCommit = null;
    target.tvCompany = null;
    target.rlCompany = null;

    // Removing the listeners stops later clicks from calling into the activity after its fields
    // are cleared.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
  }
}
