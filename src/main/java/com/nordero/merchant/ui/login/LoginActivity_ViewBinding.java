/*
 * Looks up each view LoginActivity declares, casts it into the activity's field, and gives the
 * seven tappable views a debouncing listener that forwards to onViewClicked. The tappable views
 * are also kept in this object's own fields, because unbind needs them to detach listeners,
 * including the three that have no activity field. The binding has to be built after the
 * activity's layout is in place and unbound at most once. target doubles as the flag that says
 * whether unbind has already run.
 */
package com.nordero.merchant.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

/**
 * Binds LoginActivity's views and routes the seven clickable views to onViewClicked; unbind
 * reverses this once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * Each of these seven holds a view whose click listener unbind must remove; they stay set from
   * the constructor until unbind.
   */
  private View tvCodeLoginClickView;

  private View tvPwdLoginClickView;

  private View tvGetcodeClickView;

  private View ivIsopenClickView;

  private View btLoginClickView;

  private View tvRegistClickView;

  private View tvForgetClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Both the find and the cast fail with the quoted description naming the field or method, so a
    // missing id or wrong view type shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    tvCodeLoginClickView = view;
    // ButterKnife's debouncing flag is shared by all such listeners, so one tap briefly blocks
    // taps on any other bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, so onViewClicked must tell the views apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'onViewClicked'");
    target.tvPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    tvPwdLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call.
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    target.llPwdLogin = Utils.findRequiredViewAsType(source, R.id.ll_pwd_login, "field 'llPwdLogin'", LinearLayout.class);
    target.etTell = Utils.findRequiredViewAsType(source, R.id.et_tell, "field 'etTell'", EditText.class);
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
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_isopen, "field 'ivIsopen' and method 'onViewClicked'");
    target.ivIsopen = Utils.castView(view, R.id.iv_isopen, "field 'ivIsopen'", ImageView.class);
    ivIsopenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cbRemember'", CheckBox.class);
    target.iscb = Utils.findRequiredViewAsType(source, R.id.iscb, "field 'iscb'", CheckBox.class);
    target.xieyitv = Utils.findRequiredViewAsType(source, R.id.xieyitv, "field 'xieyitv'", TextView.class);
    // bt_login, tv_regist and tv_forget get a listener only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClicked'");
    tvRegistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    tvForgetClickView = view;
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
    LoginActivity target = this.target;
    // A second call throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the view tree.
    target.tvCodeLogin = null;
    target.tvPwdLogin = null;
    target.llCodeLogin = null;
    target.llPwdLogin = null;
    target.etTell = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etAccount = null;
    target.etPassword = null;
    target.ivIsopen = null;
    target.cbRemember = null;
    target.iscb = null;
    target.xieyitv = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable through their click listeners.
    tvCodeLoginClickView.setOnClickListener(null);
    tvCodeLoginClickView = null;
    tvPwdLoginClickView.setOnClickListener(null);
    tvPwdLoginClickView = null;
    tvGetcodeClickView.setOnClickListener(null);
    tvGetcodeClickView = null;
    ivIsopenClickView.setOnClickListener(null);
    ivIsopenClickView = null;
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    tvRegistClickView.setOnClickListener(null);
    tvRegistClickView = null;
    tvForgetClickView.setOnClickListener(null);
    tvForgetClickView = null;
  }
}
