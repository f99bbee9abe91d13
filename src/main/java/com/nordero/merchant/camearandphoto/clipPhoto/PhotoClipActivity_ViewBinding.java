/*
 * Looks up PhotoClipActivity's three bound views by id and assigns them to its fields, then nulls
 * them again on unbind.
 */
package com.nordero.merchant.camearandphoto.clipPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PhotoClipActivity_ViewBinding implements Unbinder {
  private PhotoClipActivity target;

  @UiThread
  public PhotoClipActivity_ViewBinding(PhotoClipActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoClipActivity_ViewBinding(PhotoClipActivity target, View source) {
    this.target = target;

    // A missing view or wrong type makes the lookup throw, naming the quoted field in the message.
    target.idClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'idClipImageLayout'", ClipImageLayout.class);
    target.btPhotoCancle = Utils.findRequiredViewAsType(source, R.id.bt_photo_cancle, "field 'btPhotoCancle'", Button.class);
    target.btPhotoOk = Utils.findRequiredViewAsType(source, R.id.bt_photo_ok, "field 'btPhotoOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoClipActivity target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idClipImageLayout = null;
    target.btPhotoCancle = null;
    target.btPhotoOk = null;
  }
}
