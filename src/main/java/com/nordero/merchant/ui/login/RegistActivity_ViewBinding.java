/*
 * Connects RegistActivity to its layout. The constructor finds each view by id under the given
 * root and assigns it to the matching activity field. For the three clickable ids it also installs
 * a listener that forwards to onViewClicked. Those three views are kept here so that unbind can
 * remove their listeners after it clears every field, and unbind may run only once, since a second
 * call throws.
 */
package com.nordero.merchant.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View tvGetcodeView;
  private View btRegistView;
  private View tvLoginView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the activity's decor view as the root, so any view in its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field name in its message when the id is missing or
    // the view has another type.
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RecyclerView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RecyclerView.class);
    target.etTell = Utils.findRequiredViewAsType(source, R.id.et_tell, "field 'etTell'", EditText.class);
    target.etPassworld = Utils.findRequiredViewAsType(source, R.id.et_passworld, "field 'etPassworld'", EditText.class);
    View view;
    // Found first as a plain View so it can both be cast for the field and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    // The debouncing listener collapses rapid repeat clicks into one, so a quick double tap on any
    // of the three views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.et_user_id, "field 'etUserId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'btRegist' and method 'onViewClicked'");
    target.btRegist = Utils.castView(view, R.id.bt_regist, "field 'btRegist'", Button.class);
    btRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iscb = Utils.findRequiredViewAsType(source, R.id.iscb, "field 'iscb'", CheckBox.class);
    target.xieyitv = Utils.findRequiredViewAsType(source, R.id.xieyitv, "field 'xieyitv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // Because target is cleared first, this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlImages = null;
    target.rlAdd = null;
    target.etTell = null;
    target.etPassworld = null;
    target.tvGetcode = null;
    target.etUserName = null;
    target.etUserId = null;
    target.btRegist = null;
    target.tvLogin = null;
    target.iscb = null;
    target.xieyitv = null;

    // Removing the listeners drops their references to the activity.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    btRegistView.setOnClickListener(null);
    btRegistView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
