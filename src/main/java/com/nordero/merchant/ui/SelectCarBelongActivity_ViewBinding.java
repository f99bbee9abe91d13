/*
 * Butter Knife binding for SelectCarBelongActivity. The constructor looks up the recycler view and
 * the search field under a root view and stores them in the activity's fields. unbind() nulls them
 * and may run only once.
 */
package com.nordero.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class SelectCarBelongActivity_ViewBinding implements Unbinder {
  private SelectCarBelongActivity target;

  @UiThread
  public SelectCarBelongActivity_ViewBinding(SelectCarBelongActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarBelongActivity_ViewBinding(SelectCarBelongActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted text names the field in the
    // error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarBelongActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
  }
}
