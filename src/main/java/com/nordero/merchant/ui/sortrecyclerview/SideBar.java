/*
 * Custom view that draws a column of letters and turns touches into letter choices. onDraw and
 * dispatchTouchEvent compute the same cell size and top offset from the view height and letter
 * count, so a touch maps to the letter drawn under it. mChoose holds the highlighted index between
 * touches, and setData replaces the letters and clears it.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index beside the sorted list. It shows only the letters given to setData; touching
 * or dragging over a letter reports it to the listener and shows it in the centre TextView, which is
 * hidden again on release.
 */
public class SideBar extends View {
    private String[] mLetters = new String[0];
    /**
     * Index of the highlighted letter, or -1 for none; onDraw colours only this index differently.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setData(String[] letters) {
        // letters must not be null, because onDraw and touch handling read its length.
        mLetters = letters;
        mChoose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // Letters are spread evenly over the height, at most 20dp apart, and centred vertically.
        float cell = Math.min(getHeight() / (float) mLetters.length, 20 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - cell * mLetters.length) / 2;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2F6FED") : Color.parseColor("#666666"));
            // The baseline sits three quarters of the way down each cell, which roughly centres
            // the glyph in it.
            canvas.drawText(mLetters[i], getWidth() / 2f, top + cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mLetters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        float cell = Math.min(getHeight() / (float) mLetters.length, 20 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - cell * mLetters.length) / 2;
        // Worked example: height 600px, 10 letters and density 2 give cell = min(60, 40) = 40 and
        // top = 100, so y = 250 maps to index 3. A touch above or below the letters is clamped to
        // the first or last index.
        int index = Math.max(0, Math.min(mLetters.length - 1, (int) ((event.getY() - top) / cell)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener and TextView are updated only when the finger moves onto another
                // letter, so a drag within one cell reports it once.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Consuming every event, including the down, keeps the following moves and the up coming
        // to this view.
        return true;
    }
}
