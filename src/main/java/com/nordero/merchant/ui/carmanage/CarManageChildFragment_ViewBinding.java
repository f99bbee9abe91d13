/*
 * Binds the views of CarManageChildFragment's layout into that fragment's fields and sends clicks
 * on six of them to its onViewClicked handlers. unbind undoes all of this. The constructor looks
 * up each view by id under the given root. It casts a view to its field's type where the field has
 * one, and saves the raw View for each clickable one. The saved views let unbind remove the
 * listeners after it has cleared the fragment's fields. Call the constructor once with the
 * fragment and its inflated root, and call unbind once after that.
 */
package com.nordero.merchant.ui.carmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;
import com.nordero.merchant.widget.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarManageChildFragment_ViewBinding implements Unbinder {
  private CarManageChildFragment target;

  /**
   * These six fields each hold one clickable view, so that unbind can detach its listener even
   * after the fragment's own fields have been set to null.
   */
  private View rlModelsView;

  private View rlBrandView;

  private View rlScreenView;

  private View resetView;

  private View ivNewCarView;

  private View rlCompanyView;

  @UiThread
  public CarManageChildFragment_ViewBinding(final CarManageChildFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws IllegalStateException if the id is missing from the layout or the
    // view is not of the requested class, and the quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvModels = Utils.findRequiredViewAsType(source, R.id.tv_models, "field 'tvModels'", TextView.class);
    target.imModels = Utils.findRequiredViewAsType(source, R.id.im_models, "field 'imModels'", ImageView.class);
    // Each clickable view is first looked up as a plain View so that the same reference can be
    // cast into the fragment field and also saved for unbind.
    view = Utils.findRequiredView(source, R.id.rl_models, "field 'rlModels' and method 'onViewClicked'")
    ;
    target.rlModels = Utils.castView(view, R.id.rl_models, "field 'rlModels'", RelativeLayout.class);
    rlModelsView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's handler can tell which of the views was
        // pressed.
        target.onViewClicked(p0);
      }
    });
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.imBrand = Utils.findRequiredViewAsType(source, R.id.im_brand, "field 'imBrand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_brand, "field 'rlBrand' and method 'onViewClicked'")
    ;
    target.rlBrand = Utils.castView(view, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
    rlBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.imScreen = Utils.findRequiredViewAsType(source, R.id.im_screen, "field 'imScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_screen, "field 'rlScreen' and method 'onViewClicked'")
    ;
    target.rlScreen = Utils.castView(view, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    rlScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // divisionView is bound as a plain View with no cast.
    target.divisionView = Utils.findRequiredView(source, R.id.division_view, "field 'divisionView'");
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'")
    ;
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelectors = Utils.findRequiredViewAsType(source, R.id.ll_selectors, "field 'llSelectors'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_new_car, "field 'iv_new_car' and method 'onViewClicked'")
    ;
    target.iv_new_car = Utils.castView(view, R.id.iv_new_car, "field 'iv_new_car'", ImageView.class);
    ivNewCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other five listeners, this one calls the no-argument onViewClicked overload,
        // so no view is passed.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onViewClicked'")
    ;
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    rlCompanyView = view;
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
    CarManageChildFragment target = this.target;
    // A second unbind call reaches this line with target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other work means any later unbind call hits the guard above.
    this.target = null;

    // Each field that the constructor filled is set back to null, so the fragment stops referring
    // to views from a hierarchy that is being torn down.
    target.recyclerView = null;
    target.tvModels = null;
    target.imModels = null;
    target.rlModels = null;
    target.tvBrand = null;
    target.imBrand = null;
    target.rlBrand = null;
    target.tvScreen = null;
    target.imScreen = null;
    target.rlScreen = null;
    target.divisionView = null;
    target.flowLayout = null;
    target.reset = null;
    target.llSelectors = null;
    target.refreshLayout = null;
    target.iv_new_car = null;
   target.rlCompany = null;

    // Each listener captured the fragment, so removing the listeners also drops the links from
    // these views back to it.
    rlModelsView.setOnClickListener(null);
    rlModelsView = null;
    rlBrandView.setOnClickListener(null);
    rlBrandView = null;
    rlScreenView.setOnClickListener(null);
    rlScreenView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    ivNewCarView.setOnClickListener(null);
    ivNewCarView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
  }
}
