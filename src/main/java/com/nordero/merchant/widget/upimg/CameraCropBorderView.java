/*
 * Dims everything outside a centred 10:7 frame and outlines the frame. The frame is recomputed
 * from the view size on every draw, starting from 90% of the width.
 */
package com.nordero.merchant.widget.upimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Framing border over the camera preview: a 10:7 frame (the crop proportion of the car photos)
 * centred in the view, with the area around it dimmed.
 */
public class CameraCropBorderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public CameraCropBorderView(Context context) {
        this(context, null);
    }

    public CameraCropBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#80000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int frameW = w * 9 / 10;
        int frameH = frameW * 7 / 10;
        // Worked example: a 1000x600 view first gives a 900x630 frame. That is taller than 540, so
        // the frame becomes 771x540, placed at (114, 30) to (885, 570).
        if (frameH > h * 9 / 10) {
            frameH = h * 9 / 10;
            frameW = frameH * 10 / 7;
        }
        frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        // The four strips do not overlap, so the semi-transparent mask darkens evenly.
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }
}
