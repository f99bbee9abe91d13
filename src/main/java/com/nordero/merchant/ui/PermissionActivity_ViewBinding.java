/*
 * Connects PermissionActivity's fields to views looked up by id and sends clicks on six of them to
 * onViewClicked. The one-argument constructor searches the window's decor view, which holds the
 * whole layout. Each clickable view is also kept in a field here so unbind can remove its listener
 * after the activity's own fields are cleared. unbind may run only once, because a second call
 * throws.
 */
package com.nordero.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target marks the binding as live; unbind sets it to null.
   */
  private PermissionActivity target;

  /**
   * These copies remain after unbind has nulled the activity's fields, so the listeners can still
   * be detached.
   */
  private View titleBackView;
  private View carmerStateView;
  private View doicStateView;
  private View callStateView;
  private View delStateView;
  private View personmsgStateView;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message built from the field and method
    // named in this string; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no extra reference is
    // kept.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.titleRight2 = Utils.findRequiredViewAsType(source, R.id.title_right2, "field 'titleRight2'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_carmer_state, "field 'tvCarmerState' and method 'onViewClicked'");
    target.tvCarmerState = Utils.castView(view, R.id.tv_carmer_state, "field 'tvCarmerState'", TextView.class);
    carmerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doic_state, "field 'tvDoicState' and method 'onViewClicked'");
    target.tvDoicState = Utils.castView(view, R.id.tv_doic_state, "field 'tvDoicState'", TextView.class);
    doicStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_state, "field 'tvCallState' and method 'onViewClicked'");
    target.tvCallState = Utils.castView(view, R.id.tv_call_state, "field 'tvCallState'", TextView.class);
    callStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_state, "field 'tvDelState' and method 'onViewClicked'");
    target.tvDelState = Utils.castView(view, R.id.tv_del_state, "field 'tvDelState'", TextView.class);
    delStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlDelperson = Utils.findRequiredViewAsType(source, R.id.rl_delperson, "field 'rlDelperson'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_personmsg_state, "field 'tvPersonmsgState' and method 'onViewClicked'");
    target.tvPersonmsgState = Utils.castView(view, R.id.tv_personmsg_state, "field 'tvPersonmsgState'", TextView.class);
    personmsgStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlPersonmsg = Utils.findRequiredViewAsType(source, R.id.rl_personmsg, "field 'rlPersonmsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of the method can
    // still reach the activity.
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.titleBack = null;
    target.titleContent = null;
    target.titleRight2 = null;
    target.titleRight = null;
    target.titleRoot = null;
    target.tvCarmerState = null;
    target.tvDoicState = null;
    target.tvCallState = null;
    target.tvDelState = null;
    target.rlDelperson = null;
    target.tvPersonmsgState = null;
    target.rlPersonmsg = null;

    // Removing each listener drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    carmerStateView.setOnClickListener(null);
    carmerStateView = null;
    doicStateView.setOnClickListener(null);
    doicStateView = null;
    callStateView.setOnClickListener(null);
    callStateView = null;
    delStateView.setOnClickListener(null);
    delStateView = null;
    personmsgStateView.setOnClickListener(null);
    personmsgStateView = null;
  }
}
