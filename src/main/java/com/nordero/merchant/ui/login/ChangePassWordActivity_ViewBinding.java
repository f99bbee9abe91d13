/*
 * Wires ChangePassWordActivity's title views, step sections and inputs to views found by id in a
 * source view. It routes clicks on the get-code text and the next button to the activity's
 * onViewClicked, which tells them apart by view id. unbind sets every bound field to null and
 * removes both click listeners, and it can run only once for each binding.
 */
package com.nordero.merchant.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; unbind uses its null state to detect a second call.
   */
  private ChangePassWordActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View tvCodeView;

  private View btNextView;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // Looks ids up under the window's decor view, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than on first use.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.titleRight2 = Utils.findRequiredViewAsType(source, R.id.title_right2, "field 'titleRight2'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", RelativeLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.tvSendMsgToTell = Utils.findRequiredViewAsType(source, R.id.tv_send_msg_to_tell, "field 'tvSendMsgToTell'", TextView.class);
    target.etPassworld = Utils.findRequiredViewAsType(source, R.id.et_passworld, "field 'etPassworld'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // tv_getcode is both a bound field and a click source, so it is found once and then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_getcode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // A debouncing listener ignores rapid repeat taps, so one burst of taps sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'llGetCode'", LinearLayout.class);
    target.llNewpassword = Utils.findRequiredViewAsType(source, R.id.ll_newpassword, "field 'llNewpassword'", LinearLayout.class);
    target.llNewpasswordTwo = Utils.findRequiredViewAsType(source, R.id.ll_newpassword_two, "field 'llNewpasswordTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // Sends taps on the next button to the same onViewClicked as the get-code view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_newPass, "field 'etNewPass'", EditText.class);
    target.etNewPassTwo = Utils.findRequiredViewAsType(source, R.id.et_newPassTwo, "field 'etNewPassTwo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released together with the activity's layout.
    target.titleBack = null;
    target.titleContent = null;
    target.titleRight2 = null;
    target.titleRight = null;
    target.titleRoot = null;
    target.llPassword = null;
    target.tvSendMsgToTell = null;
    target.etPassworld = null;
    target.etCode = null;
    target.tvCode = null;
    target.llGetCode = null;
    target.llNewpassword = null;
    target.llNewpasswordTwo = null;
    target.btNext = null;
    target.etNewPass = null;
    target.etNewPassTwo = null;

    // Listeners are removed before the references are dropped, so neither view keeps the activity
    // reachable through its listener.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
