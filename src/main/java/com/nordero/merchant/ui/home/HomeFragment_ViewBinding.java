/*
 * Connects HomeFragment's view fields and click handler to the views of an inflated layout, and
 * undoes that on unbind. The constructor looks up each id in source and assigns the typed view to
 * the matching package-private field of the target. For the six clickable blocks, it also keeps
 * the view in a private field and installs a listener that forwards to onViewClicked. unbind
 * clears the target reference, nulls the same fields and removes those listeners. HomeFragment
 * creates this through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.nordero.merchant.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment. Setting it to null there marks the binding as already
   * cleared.
   */
  private HomeFragment target;

  /**
   * These six views are kept only so unbind can remove the listeners installed on them below.
   */
  private View carMananeClickView;
  private View payManageClickView;
  private View soldClickView;
  private View soldOutClickView;
  private View soldPersonClickView;
  private View soldOutPersonClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing
    // from source or the view has the wrong type. The layout must therefore contain all sixteen
    // ids.
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.tvSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tvSoldOut'", TextView.class);
    View view;
    // Where a view also gets a listener, it is found untyped first, then cast for the field. The
    // untyped reference is what gets stored and wired.
    view = Utils.findRequiredView(source, R.id.ll_carmanane, "field 'llCarmanane' and method 'onViewClicked'");
    target.llCarmanane = Utils.castView(view, R.id.ll_carmanane, "field 'llCarmanane'", LinearLayout.class);
    carMananeClickView = view;
    // The debouncing listener filters rapid repeat clicks and passes the clicked view on to the
    // shared onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paymanage, "field 'llPaymanage' and method 'onViewClicked'");
    target.llPaymanage = Utils.castView(view, R.id.ll_paymanage, "field 'llPaymanage'", LinearLayout.class);
    payManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivIsuser = Utils.findRequiredViewAsType(source, R.id.iv_isuser, "field 'ivIsuser'", ImageView.class);
    target.tvIsuser = Utils.findRequiredViewAsType(source, R.id.tv_isuser, "field 'tvIsuser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sold, "field 'llSold' and method 'onViewClicked'");
    target.llSold = Utils.castView(view, R.id.ll_sold, "field 'llSold'", LinearLayout.class);
    soldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sold_out, "field 'llSoldOut' and method 'onViewClicked'");
    target.llSoldOut = Utils.castView(view, R.id.ll_sold_out, "field 'llSoldOut'", LinearLayout.class);
    soldOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvSoldOutPerson = Utils.findRequiredViewAsType(source, R.id.tv_sold_out_person, "field 'tvSoldOutPerson'", TextView.class);
    target.tvSoldPerson = Utils.findRequiredViewAsType(source, R.id.tv_sold_person, "field 'tvSoldPerson'", TextView.class);
    target.tvSoldTitle = Utils.findRequiredViewAsType(source, R.id.tv_sold_title, "field 'tvSoldTitle'", TextView.class);
    target.tvSoldOutTitle = Utils.findRequiredViewAsType(source, R.id.tv_sold_out_title, "field 'tvSoldOutTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sold_person, "field 'llSoldPerson' and method 'onViewClicked'");
    target.llSoldPerson = Utils.castView(view, R.id.ll_sold_person, "field 'llSoldPerson'", LinearLayout.class);
    soldPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sold_out_person, "field 'llSoldOutPerson' and method 'onViewClicked'");
    target.llSoldOutPerson = Utils.castView(view, R.id.ll_sold_out_person, "field 'llSoldOutPerson'", LinearLayout.class);
    soldOutPersonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.tvSold = null;
    target.tvSoldOut = null;
    target.llCarmanane = null;
    target.llPaymanage = null;
    target.ivIsuser = null;
    target.tvIsuser = null;
    target.llSold = null;
    target.llSoldOut = null;
    target.llMiddle = null;
    target.llBottom = null;
    target.tvSoldOutPerson = null;
    target.tvSoldPerson = null;
    target.tvSoldTitle = null;
    target.tvSoldOutTitle = null;
    target.llSoldPerson = null;
    target.llSoldOutPerson = null;

    // Removing each listener drops the anonymous listener object, which holds a reference to the
    // target fragment.
    carMananeClickView.setOnClickListener(null);
    carMananeClickView = null;
    payManageClickView.setOnClickListener(null);
    payManageClickView = null;
    soldClickView.setOnClickListener(null);
    soldClickView = null;
    soldOutClickView.setOnClickListener(null);
    soldOutClickView = null;
    soldPersonClickView.setOnClickListener(null);
    soldPersonClickView = null;
    soldOutPersonClickView.setOnClickListener(null);
    soldOutPersonClickView = null;
  }
}
