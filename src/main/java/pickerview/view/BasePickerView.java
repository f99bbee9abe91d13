/*
 * Builds the picker panel in code: a cancel/confirm bar above mWheels, a row that subclasses fill
 * through addWheel. show() puts the same panel either in a lazily made bottom-aligned Dialog or,
 * with a decor given, in a dimmed full-size overlay added to decor. Confirm runs the subclass's
 * onConfirm and then dismiss; cancel and a tap on the dimmed area only dismiss. isShowing and
 * dismiss check whichever container exists.
 */
package pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Frame shared by the pickers: a "取消 / 确定" bar above a row of wheels. Shown at the bottom of a
 * dialog, or, when a decor ViewGroup is given, as an overlay inside it (so it shows above a
 * PopupWindow). "确定" calls {@link #onConfirm()} and closes the picker.
 */
public abstract class BasePickerView {
    protected final Context mContext;
    protected final LinearLayout mWheels;
    private final LinearLayout mPanel;
    private final ViewGroup mDecor;
    private FrameLayout mOverlay;
    private Dialog mDialog;

    protected BasePickerView(Context context, ViewGroup decor) {
        mContext = context;
        mDecor = decor;
        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        LinearLayout bar = new LinearLayout(context);
        // Width 0 with weight 1 on both buttons splits the bar in half; the confirm text is pushed
        // to the end.
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView ok = button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the picker closes.
                onConfirm();
                dismiss();
            }
        });
        ok.setGravity(Gravity.END);
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes its own taps, so they never reach the overlay's dismiss
        // listener.
        mPanel.setClickable(true);
        mPanel.addView(bar);
        mPanel.addView(mWheels);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView tv = new TextView(mContext);
        // 12 dp in pixels, e.g. 24 px at density 2.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        tv.setOnClickListener(listener);
        return tv;
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Called by "确定", before the picker closes. */
    protected abstract void onConfirm();

    public void show() {
        // Without this guard a second show would add the already-attached overlay to decor again,
        // which ViewGroup.addView rejects.
        if (isShowing()) {
            return;
        }
        if (mDecor != null) {
            if (mOverlay == null) {
                mOverlay = new FrameLayout(mContext);
                // Translucent black behind the panel.
                mOverlay.setBackgroundColor(0x60000000);
                mOverlay.setClickable(true);
                mOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The panel is attached to the overlay once; the overlay is reused on every show.
                mOverlay.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            mDecor.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (mDialog == null) {
                mDialog = new Dialog(mContext);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(mPanel);
                Window window = mDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mDialog.show();
        }
    }

    public boolean isShowing() {
        // mDialog exists only in dialog mode; in overlay mode showing means the overlay is
        // attached to a parent.
        return mDialog != null ? mDialog.isShowing() : mOverlay != null && mOverlay.getParent() != null;
    }

    public void dismiss() {
        // The dialog is kept for reuse by the next show.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mOverlay != null && mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
    }
}
