/*
 * Wires FindPassWorldActivity's ten view fields to the views with matching ids. Taps on five of
 * them (company row, get-code label, submit button, two eye icons) are sent to the single
 * onViewClicked handler, which switches on the view id. The constructor does all the lookups and
 * listener setup, and unbind reverses both, clearing the fields and removing each listener. Every
 * listener is a DebouncingOnClickListener, so rapid repeat taps are filtered before they reach the
 * activity.
 */
package com.nordero.merchant.ui.login;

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

public class FindPassWorldActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind checks it to refuse a second call.
   */
  private FindPassWorldActivity target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners.
   */
  private View rlSelectCompanyClickView;

  private View tvGetcodeClickView;

  private View btLoginClickView;

  private View ivIsopenClickView;

  private View ivIsopenTwoClickView;

  @UiThread
  public FindPassWorldActivity_ViewBinding(FindPassWorldActivity target) {
    // Defaults the lookup root to the window's decor view, so the activity's layout must be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassWorldActivity_ViewBinding(final FindPassWorldActivity target, View source) {
    this.target = target;

    View view;
    // The clickable views are fetched as plain views, cast to the field type, and then given a
    // listener, so one lookup serves both the field and the click target.
    view = Utils.findRequiredView(source, R.id.rl_select_company, "field 'rlSelectCompany' and method 'onViewClicked'");
    target.rlSelectCompany = Utils.castView(view, R.id.rl_select_company, "field 'rlSelectCompany'", RelativeLayout.class);
    rlSelectCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers only need a typed lookup; a missing id makes the lookup fail
    // instead of leaving a null field.
    target.tvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'tvTell'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_newPass, "field 'etNewPass'", EditText.class);
    target.etNewPass2 = Utils.findRequiredViewAsType(source, R.id.et_newPass2, "field 'etNewPass2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_isopen, "field 'ivIsopen' and method 'onViewClicked'");
    target.ivIsopen = Utils.castView(view, R.id.iv_isopen, "field 'ivIsopen'", ImageView.class);
    ivIsopenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_isopen_two, "field 'ivIsopenTwo' and method 'onViewClicked'");
    target.ivIsopenTwo = Utils.castView(view, R.id.iv_isopen_two, "field 'ivIsopenTwo'", ImageView.class);
    ivIsopenTwoClickView = view;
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
    FindPassWorldActivity target = this.target;
    // Unbinding a second time throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released even if this object lives on.
    target.rlSelectCompany = null;
    target.tvTell = null;
    target.tvCompany = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etNewPass = null;
    target.etNewPass2 = null;
    target.btLogin = null;
    target.ivIsopen = null;
    target.ivIsopenTwo = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so later
    // taps do not reach onViewClicked.
    rlSelectCompanyClickView.setOnClickListener(null);
    rlSelectCompanyClickView = null;
    tvGetcodeClickView.setOnClickListener(null);
    tvGetcodeClickView = null;
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    ivIsopenClickView.setOnClickListener(null);
    ivIsopenClickView = null;
    ivIsopenTwoClickView.setOnClickListener(null);
    ivIsopenTwoClickView = null;
  }
}
