/*
 * Draws letter group headers for a RecyclerView from labels supplied by DecorationCallback.
 * getItemOffsets reserves a header-high gap above each row whose label differs from the row
 * before. onDraw paints a header into that gap beneath the rows. onDrawOver paints the topmost
 * visible row's label over everything at the top edge. All three passes use the same group test
 * and the adapter's item count, so the gaps and the painted headers stay in step.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Letter group headers for the sorted list: a header above the first row of each group, and the
 * current group's header pinned at the top (pushed up by the next group's header). The callback is
 * asked only for positions of the adapter's rows.
 */
public class FloatingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must return a non-null label for every valid position, because equals is called on the
     * result.
     */
    private final DecorationCallback mCallback;
    /**
     * Header height in pixels, 28dp, for example 56px at density 2. The gap in getItemOffsets and
     * both drawn headers use it.
     */
    private final int mHeaderHeight;
    private final int mTextLeft;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface DecorationCallback {
        String getGroupLabel(int position);
    }

    public FloatingDecoration(Context context, DecorationCallback callback) {
        mCallback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (28 * density);
        mTextLeft = (int) (15 * density);
        mBgPaint.setColor(Color.parseColor("#F3F3F3"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private int count(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 short-circuits, so the callback is never asked for position -1.
        return position == 0 || !mCallback.getGroupLabel(position).equals(mCallback.getGroupLabel(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A missing adapter gives a count of 0, so no row gets a gap. Positions at or past the
        // count are skipped before the callback is asked.
        if (position != RecyclerView.NO_POSITION && position < count(parent) && isFirstInGroup(position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = count(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < count && isFirstInGroup(position)) {
                // The header is drawn in the gap reserved by getItemOffsets and ends exactly at
                // the row's top.
                drawHeader(c, parent, child.getTop() - mHeaderHeight, mCallback.getGroupLabel(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first child is the topmost laid-out row, which may be partly scrolled off; its label
        // is the one pinned.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        int count = count(parent);
        if (position == RecyclerView.NO_POSITION || position >= count) {
            return;
        }
        String label = mCallback.getGroupLabel(position);
        int top = 0;
        // The last row of a group pushes the pinned header up as it scrolls out.
        if (position + 1 < count && !label.equals(mCallback.getGroupLabel(position + 1))
                && first.getBottom() < mHeaderHeight) {
            // Worked example: with a 56px header and the row's bottom at 20px, top is -36. The
            // header then spans -36 to 20, so its lower edge follows the row's bottom until the
            // next group's own header reaches the top.
            top = first.getBottom() - mHeaderHeight;
        }
        drawHeader(c, parent, top, label);
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String label) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeaderHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // fm.top is negative, so this centres the text's full height in the header. For example,
        // height 56 with fm.top -30 and fm.bottom 8 gives a baseline 39px down, leaving 9px above
        // and below the text.
        float baseline = top + (mHeaderHeight - fm.bottom - fm.top) / 2;
        c.drawText(label, parent.getPaddingLeft() + mTextLeft, baseline, mTextPaint);
    }
}
