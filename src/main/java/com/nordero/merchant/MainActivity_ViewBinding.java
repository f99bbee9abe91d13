/*
 * Butter Knife binder that fills MainActivity's @BindView fields by looking up each id under a
 * root view, and clears them in unbind. Each lookup requires the view to exist with the given
 * type, and the quoted field name appears in the error if it does not.
 */
package com.nordero.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as root so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbMyCar = Utils.findRequiredViewAsType(source, R.id.rb_my_car, "field 'rbMyCar'", RadioButton.class);
    target.rbMyPerson = Utils.findRequiredViewAsType(source, R.id.rb_my_person, "field 'rbMyPerson'", RadioButton.class);
    target.rbMyCenter = Utils.findRequiredViewAsType(source, R.id.rb_my_center, "field 'rbMyCenter'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'radioGroup'", RadioGroup.class);
    target.mainFragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mainFragment'", FrameLayout.class);
    target.rbMyPay = Utils.findRequiredViewAsType(source, R.id.rb_my_pay, "field 'rbMyPay'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.rbHome = null;
    target.rbMyCar = null;
    target.rbMyPerson = null;
    target.rbMyCenter = null;
    target.radioGroup = null;
    target.mainFragment = null;
    target.rbMyPay = null;
  }
}
