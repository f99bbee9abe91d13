/*
 * Wires ChangeTellActivity's five view fields to the views with matching ids, and sends taps on
 * the get-code label and the next button to onViewClicked. The constructor does all the lookups,
 * and unbind undoes them. The clickable views are kept in fields because unbind needs them to
 * remove their listeners. Both listeners are DebouncingOnClickListener, which filters rapid repeat
 * taps.
 */
package com.nordero.merchant.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class ChangeTellActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  private ChangeTellActivity target;

  private View tvGetcodeClickView;

  private View btNextClickView;

  @UiThread
  public ChangeTellActivity_ViewBinding(ChangeTellActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTellActivity_ViewBinding(final ChangeTellActivity target, View source) {
    this.target = target;

    View view;
    target.tvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'tvTell'", TextView.class);
    target.etTell = Utils.findRequiredViewAsType(source, R.id.et_tell, "field 'etTell'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup supplies both the field and the click target; a missing id makes the
    // required-view lookup fail instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextClickView = view;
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
    ChangeTellActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTell = null;
    target.etTell = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.btNext = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    tvGetcodeClickView.setOnClickListener(null);
    tvGetcodeClickView = null;
    btNextClickView.setOnClickListener(null);
    btNextClickView = null;
  }
}
