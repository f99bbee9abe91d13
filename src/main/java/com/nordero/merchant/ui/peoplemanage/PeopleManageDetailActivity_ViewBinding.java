/*
 * Stores views found under a root view in PeopleManageDetailActivity's fields, and routes the
 * address row and commit button to its onViewClicked. The clicked view is passed along so the
 * activity can switch on its id. The one-argument constructor uses the window's decor view as the
 * root. unbind nulls every bound field, removes both listeners and may run only once.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PeopleManageDetailActivity_ViewBinding implements Unbinder {
  private PeopleManageDetailActivity target;

  /**
   * Both clickable views are kept so that unbind can clear their listeners.
   */
  private View rlAddressClickView;
  private View btCommitClickView;

  @UiThread
  public PeopleManageDetailActivity_ViewBinding(PeopleManageDetailActivity target) {
    // Lookups start at the decor view, so this must run after the content view is set, or the
    // required-view checks throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleManageDetailActivity_ViewBinding(final PeopleManageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.tvCardtype = Utils.findRequiredViewAsType(source, R.id.tv_cardtype, "field 'tvCardtype'", TextView.class);
    target.rlCardtype = Utils.findRequiredViewAsType(source, R.id.rl_cardtype, "field 'rlCardtype'", RelativeLayout.class);
    target.etCardCode = Utils.findRequiredViewAsType(source, R.id.et_card_code, "field 'etCardCode'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Throws if rl_address is missing; the text names both the field and the handler for the error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id to pick the address or commit
        // branch.
        target.onViewClicked(p0);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", TextView.class);
    target.ivHold = Utils.findRequiredViewAsType(source, R.id.iv_hold, "field 'ivHold'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.btn_commit, "field 'btCommit'", Button.class);
    btCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loadView is bound as a plain View with no cast, since the field's type is View.
    target.loadView = Utils.findRequiredView(source, R.id.load_view, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleManageDetailActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvCardtype = null;
    target.rlCardtype = null;
    target.etCardCode = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.etAddressDetail = null;
    target.etMobile = null;
    target.ivHold = null;
    target.ivBack = null;
    target.btCommit = null;
    target.loadView = null;

    // Removing the listeners drops the anonymous classes that hold the activity reference.
    rlAddressClickView.setOnClickListener(null);
    rlAddressClickView = null;
    btCommitClickView.setOnClickListener(null);
    btCommitClickView = null;
  }
}
