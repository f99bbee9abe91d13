/*
 * Connects CarDetailActivity's view fields to the views with matching ids, and routes clicks on
 * the edit price button to onViewClicked. The constructor looks up every view once and stores it
 * on the activity. unbind later clears those fields and the button's listener. A binding can be
 * cleared only once.
 */
package com.nordero.merchant.ui.carmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class CarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private CarDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View btnEditPriceView;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // Searches the activity's whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvCarTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_title, "field 'tvCarTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rcInfo = Utils.findRequiredViewAsType(source, R.id.rc_info, "field 'rcInfo'", RecyclerView.class);
    target.rcPic = Utils.findRequiredViewAsType(source, R.id.rc_pic, "field 'rcPic'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.tvCarExplain = Utils.findRequiredViewAsType(source, R.id.tv_car_explain, "field 'tvCarExplain'", TextView.class);
    // A plain View field needs no cast, so only the presence check applies.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.tvInfoid = Utils.findRequiredViewAsType(source, R.id.tv_infoid, "field 'tvInfoid'", TextView.class);
    target.tvImgFlipCount = Utils.findRequiredViewAsType(source, R.id.tv_img_flip_count, "field 'tvImgFlipCount'", TextView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    View view;
    // One lookup serves both the button field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_edit_price, "field 'btnEditPrice' and method 'onViewClicked'");
    target.btnEditPrice = Utils.castView(view, R.id.btn_edit_price, "field 'btnEditPrice'", Button.class);
    btnEditPriceView = view;
    // The debouncing listener drops further clicks that come in before it resets, so a fast double
    // tap opens the price dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding views after unbinding.
    target.homeBanner = null;
    target.tvTag = null;
    target.tvCarTitle = null;
    target.tvMoney = null;
    target.rcInfo = null;
    target.rcPic = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.nsc = null;
    target.mainContent = null;
    target.tvCarExplain = null;
    target.viewStatusBar = null;
    target.tvInfoid = null;
    target.tvImgFlipCount = null;
    target.tvImgCount = null;
    target.btnEditPrice = null;

    // The listener captured the activity, so removing it keeps the button from holding a reference
    // to it.
    btnEditPriceView.setOnClickListener(null);
    btnEditPriceView = null;
  }
}
