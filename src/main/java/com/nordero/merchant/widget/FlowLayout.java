/*
 * Container that flows its children into wrapping rows with an 8dp gap across and between rows.
 * onMeasure and onLayout apply the same wrapping rule, one to size the view and one to place the
 * children. setFlowLayout replaces all children with chip TextViews built in code, and each chip
 * removes itself when tapped.
 */
package com.nordero.merchant.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordero.merchant.R;

/**
 * Lays its children out left to right, wrapping to a new row when one does not fit. setFlowLayout
 * makes one chip per map value; tapping a chip removes it and hands its text to the OnItemClickListener
 * (its callers drop the value from their map and reload, without rebuilding the chips).
 */
public class FlowLayout extends ViewGroup {
    private OnItemClickListener mListener;
    /**
     * Gap in pixels, used both between chips in a row and between rows.
     */
    private final int mSpacing;

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = dp(8);
    }

    public void setOnitemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Chips follow the map's index order and show only the values; no key is attached to a chip.
     */
    public void setFlowLayout(ArrayMap<String, String> map) {
        removeAllViews();
        for (int i = 0; i < map.size(); i++) {
            final TextView chip = new TextView(getContext());
            chip.setText(map.valueAt(i));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chip.setTextColor(ContextCompat.getColor(getContext(), R.color.main_blue));
            chip.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(12));
            bg.setStroke(dp(1), ContextCompat.getColor(getContext(), R.color.main_blue));
            chip.setBackground(bg);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip is removed before the listener runs, and the listener receives the
                    // shown value, not the map key.
                    removeView(chip);
                    if (mListener != null) {
                        mListener.onItemClick(chip.getText().toString());
                    }
                }
            });
            addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, every child stays on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 means a row never starts empty, so a child wider than the space still gets a
            // row to itself. Worked example: maxWidth 300, spacing 16 and three 120px chips give x
            // = 136, then 272. The third chip would end at 392, so it wraps to a second row and
            // usedWidth ends at 256.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += w + mSpacing;
            // Subtracting mSpacing leaves out the gap after the row's last chip.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The last row's height is added here because it was never folded into y.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed between the left and right padding edges, and a row wraps when the
        // next child would cross the right edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int v) {
        // Converts dp to pixels, dropping the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
