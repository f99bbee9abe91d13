/*
 * Binds the fragment's fifteen view fields from a given root view, then walks a table of thirteen
 * ids and gives each view the same debouncing listener that forwards to onViewClicked. Index i of
 * CLICK_IDS and of clickViews always name the same view, and that is how unbind finds every
 * listener to detach. Several rows are looked up twice, once as a field and once as a click
 * target, and both lookups return the same view.
 */
package com.nordero.merchant.ui.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;
import com.nordero.merchant.widget.CircleImageView;

/**
 * Binds MyCenterFragment's fields, and its onViewClicked rows by their R.id names. rl_callback and
 * rl_permission are click-only.
 */
public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Adding a clickable row means adding its id here; every id must exist in the layout, or the
   * constructor throws while binding.
   */
  private static final int[] CLICK_IDS = {R.id.rl_edit_authinfo, R.id.rl_edit_pwd, R.id.rl_edit_admin,
      R.id.rl_edit_mobile, R.id.rl_edit_company, R.id.rl_run_wn, R.id.rl_run_wpch, R.id.rl_call,
      R.id.rl_callback, R.id.rl_fuwu, R.id.rl_yinshi, R.id.rl_permission, R.id.btn_logout};

  private MyCenterFragment target;

  /**
   * Sized from the table so slots stay aligned with CLICK_IDS; the constructor fills them and
   * unbind empties them.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  /**
   * There is no overload that finds the root itself, so the caller passes the view tree to search.
   */
  @UiThread
  public MyCenterFragment_ViewBinding(final MyCenterFragment target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlEditAuthinfo = Utils.findRequiredViewAsType(source, R.id.rl_edit_authinfo, "field 'rlEditAuthinfo'", RelativeLayout.class);
    target.rlEditAdmin = Utils.findRequiredViewAsType(source, R.id.rl_edit_admin, "field 'rlEditAdmin'", RelativeLayout.class);
    target.rlEditMobile = Utils.findRequiredViewAsType(source, R.id.rl_edit_mobile, "field 'rlEditMobile'", RelativeLayout.class);
    target.rlEditCompany = Utils.findRequiredViewAsType(source, R.id.rl_edit_company, "field 'rlEditCompany'", RelativeLayout.class);
    target.rlEditPwd = Utils.findRequiredViewAsType(source, R.id.rl_edit_pwd, "field 'rlEditPwd'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", NestedScrollView.class);
    target.tvAppvname = Utils.findRequiredViewAsType(source, R.id.tv_appvname, "field 'tvAppvname'", TextView.class);
    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    target.rl_yinshi = Utils.findRequiredViewAsType(source, R.id.rl_yinshi, "field 'rl_yinshi'", RelativeLayout.class);
    target.rl_fuwu = Utils.findRequiredViewAsType(source, R.id.rl_fuwu, "field 'rl_fuwu'", RelativeLayout.class);
    target.rlRunWn = Utils.findRequiredViewAsType(source, R.id.rl_run_wn, "field 'rlRunWn'", RelativeLayout.class);
    target.rlRunWpch = Utils.findRequiredViewAsType(source, R.id.rl_run_wpch, "field 'rlRunWpch'", RelativeLayout.class);

    // One listener instance is shared by all thirteen views; onViewClicked tells them apart by
    // clicked's id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // A failed lookup partway through leaves later slots null, but the constructor has thrown by
    // then, so no binding exists to unbind.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCenterFragment target = this.target;
    // this.target doubles as the unbound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.rlEditAuthinfo = null;
    target.rlEditAdmin = null;
    target.rlEditMobile = null;
    target.rlEditCompany = null;
    target.rlEditPwd = null;
    target.btnLogout = null;
    target.sc = null;
    target.tvAppvname = null;
    target.rlCall = null;
    target.rl_yinshi = null;
    target.rl_fuwu = null;
    target.rlRunWn = null;
    target.rlRunWpch = null;

    // Relies on the constructor having filled every slot; listeners are removed because each one
    // captures target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
