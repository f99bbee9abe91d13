/*
 * Thin wrapper around PopupWindow with a fluent builder. The builder only stores values, and
 * create passes them to the private constructor, which builds the PopupWindow once. The wrapper
 * then offers only showing it below an anchor and dismissing it.
 */
package com.nordero.merchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by PopupWindowBuilder. The builder keeps its settings, so one builder can
 * create a new popup for each content view.
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight, builder.mFocusable);
        // A background is needed for outside touches to dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps dismiss the popup only when the builder set this to true; the default is
        // false.
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        // 0 means no style was set, which leaves the PopupWindow's default animation in place.
        if (builder.mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        }
        if (builder.mOnDismissListener != null) {
            mPopupWindow.setOnDismissListener(builder.mOnDismissListener);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        // Returns this so that creating and showing can be chained.
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        /**
         * Until set, the fields keep Java defaults: size 0 x 0, not focusable, not
         * outside-touchable, no animation style and no dismiss listener.
         */
        private View mView;
        private int mWidth;
        private int mHeight;
        private int mAnimationStyle;
        private boolean mFocusable;
        private boolean mOutsideTouchable;
        private PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public CustomPopWindow create() {
            // Each call builds a separate PopupWindow from the builder's current values.
            return new CustomPopWindow(this);
        }
    }
}
