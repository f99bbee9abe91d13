/*
 * Shows a decoded bitmap in a matrix-scaled ImageView under a crop frame and lets the user drag
 * and pinch it. layoutFrame works out the frame from the view size, padding and proportion, then
 * fitImage resets the matrix so the image just covers that frame. Every gesture changes mMatrix
 * and then goes through applyMatrix, which pushes the image back over any edge of the frame it has
 * left. clip() then draws the ImageView into a bitmap the size of the frame, shifted by the
 * frame's top-left corner, so the same matrix decides both what is shown and what is returned.
 */
package com.nordero.merchant.camearandphoto.clipPhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Crop area: the image (dragged and pinch-zoomed) under a frame of the set proportion (width:height),
 * inset by the horizontal padding (dp) and centred, with the outside dimmed. The image always covers
 * the frame; clip() returns the part inside it.
 */
public class ClipImageLayout extends RelativeLayout {
    private final ImageView mImageView;
    /**
     * Pan and zoom state; it is pushed to the ImageView after every change.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Crop frame in view pixels; empty until layoutFrame runs with a non-zero size.
     */
    private final RectF mFrame = new RectF();
    private final Paint mShade = new Paint();
    private final Paint mBorder = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private int mHorizontalPadding = 20;
    private int mProportionW = 1;
    private int mProportionH = 1;
    /**
     * Scale at which the image just covers the frame; pinch zoom keeps the scale between this and
     * four times this.
     */
    private float mMinScale = 1;
    private float mLastX;
    private float mLastY;
    /**
     * Finger count of the previous event; reset to 0 on up or cancel so the next touch starts a
     * fresh drag.
     */
    private int mLastPointers;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShade.setColor(Color.parseColor("#99000000"));
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the step so the resulting scale stays within [mMinScale, 4 * mMinScale]:
                // with min 0.5, current 1.8 and a detector factor of 1.3, the upper bound is 0.5 *
                // 4 / 1.8 ≈ 1.11, so the scale ends at 2.0 instead of 2.34.
                float factor = Math.max(mMinScale / scale, Math.min(detector.getScaleFactor(), mMinScale * 4 / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /** Space between the frame and the left and right edges, in dp. */
    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        layoutFrame();
    }

    /** The frame's width:height, e.g. 10, 7. */
    public void setProportion(int width, int height) {
        mProportionW = width;
        mProportionH = height;
        layoutFrame();
    }

    /** Shows the image file at path, decoded at about the screen's size; null or unreadable shows nothing. */
    public void setImageDrawable(String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longer side of the screen is the decode target, so rotation doesn't matter.
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved longer side still reaches the target. For
        // example, a 4000 px photo on a 1920 px screen gives 4000/2 = 2000 ≥ 1920, so the sample
        // size becomes 2, then 4000/4 = 1000 stops the loop, and the image decodes at about 2000
        // px.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // decodeFile gives null for an unreadable file; the ImageView is then cleared and fitImage
        // returns early.
        mBitmap = BitmapFactory.decodeFile(path, options);
        mImageView.setImageBitmap(mBitmap);
        // Before the first layout the frame is empty, so the fit waits until onSizeChanged calls
        // layoutFrame.
        fitImage();
    }

    /** The part of the image inside the frame, at screen resolution. */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(mFrame.width())),
                Math.max(1, Math.round(mFrame.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Moves the frame's top-left corner to the bitmap origin, so anything outside the frame
        // falls off the bitmap; transparent parts show the white fill.
        canvas.translate(-mFrame.left, -mFrame.top);
        mImageView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    private void layoutFrame() {
        int w = getWidth();
        int h = getHeight();
        // Frame width is the view width minus the dp padding on both sides, converted to pixels.
        // For example, 1080 − 2·20·3 = 960, and with a proportion of 10:7 the height is 672.
        float frameW = w - 2 * mHorizontalPadding * getResources().getDisplayMetrics().density;
        float frameH = frameW * mProportionH / mProportionW;
        // If the frame would be taller than the view, the height is capped at the view height and
        // the width recomputed from the proportion.
        if (frameH > h) {
            frameH = h;
            frameW = frameH * mProportionW / mProportionH;
        }
        mFrame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        fitImage();
        invalidate();
    }

    /** Scales the image to just cover the frame and centres it there. */
    private void fitImage() {
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes both sides cover the frame. For a 960×672 frame and a
        // 2000×1500 image, the ratios are 0.48 and 0.448, so the scale is 0.48. That gives
        // 960×720, which overhangs by 24 px above and below once centred.
        mMinScale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mFrame.centerY() - mBitmap.getHeight() * mMinScale / 2);
        mImageView.setImageMatrix(mMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Scaling is always uniform here, so the x scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image back so that it still covers the frame, then shows it. */
    private void applyMatrix() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        // Because the scale never drops below mMinScale, the image is at least as wide as the
        // frame. A gap can therefore open on one side at most, and the shift closes it.
        float dx = rect.left > mFrame.left ? mFrame.left - rect.left : rect.right < mFrame.right ? mFrame.right - rect.right : 0;
        float dy = rect.top > mFrame.top ? mFrame.top - rect.top : rect.bottom < mFrame.bottom ? mFrame.bottom - rect.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return true;
        }
        // The scale detector sees every event first, so a pinch and a drag of the finger centre
        // apply to the same move.
        mScaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers; it restarts whenever a finger is added or lifted.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When the finger count changes, only the reference point is reset, so the jump in the
        // centre doesn't move the image.
        if (count != mLastPointers || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastPointers = count;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            applyMatrix();
        }
        mLastX = x;
        mLastY = y;
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mLastPointers = 0;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The four rectangles dim the top, bottom, left and right of the frame, and then the
        // border is stroked on top of them.
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShade);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShade);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShade);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShade);
        canvas.drawRect(mFrame, mBorder);
    }
}
