/*
 * Zoomable image view built from three matrices: mBase fits the drawable into the view, mSupp
 * holds the user's zoom and pan on top of it, and mDraw is their product handed to the ImageView.
 * Pinch and scroll change mSupp, then apply() rebuilds mDraw and shifts both so the image stays
 * bounded. A new drawable or size change refits and drops the zoom; double tap resets mSupp.
 */
package photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView showing its image fitted to the view, with pinch-zoom (1x to 4x), drag while zoomed and
 * double-tap back to fit. The image is kept on screen: centred where smaller than the view.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix mBase = new Matrix();
    private final Matrix mSupp = new Matrix();
    private final Matrix mDraw = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Keeps the total zoom in [1, MAX_SCALE]: at scale 2 the factor is limited to
                // [0.5, 2], so a pinch factor of 3 becomes 2, giving 4x.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                mSupp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector's distances are previous minus current position, hence negated to
                // follow the finger.
                mSupp.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mSupp.reset();
                apply();
                return true;
            }
        });
        // Usually a no-op here since width is 0 before layout; onSizeChanged does the real fit.
        fitImage();
    }

    /**
     * Reads zoom relative to the fitted size; only postScale and postTranslate touch mSupp, so
     * MSCALE_X is the pure scale.
     */
    private float getScale() {
        float[] values = new float[9];
        mSupp.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the image into the view (centre, keeping its ratio) and drops the zoom. */
    private void fitImage() {
        Drawable d = getDrawable();
        // The mBase null check covers setImageDrawable being called from the super constructor
        // before field initializers run; width 0 means not yet laid out.
        if (mBase == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly and centres, e.g. a 400x200 image in a 1000x1000 view becomes
        // 1000x500 with a 250 top offset.
        mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mSupp.reset();
        apply();
    }

    private void apply() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mDraw.set(mBase);
        mDraw.postConcat(mSupp);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Gives the image's on-screen bounds under the current zoom and pan.
        mDraw.mapRect(rect);
        float dx = keepInside(rect.left, rect.right, getWidth());
        float dy = keepInside(rect.top, rect.bottom, getHeight());
        // The correction also goes into mSupp so the next gesture starts from the bounded position
        // instead of drifting further out.
        mSupp.postTranslate(dx, dy);
        mDraw.postTranslate(dx, dy);
        setImageMatrix(mDraw);
    }

    /** Shift that centres a span smaller than size, or stops a larger one from leaving a gap at an edge. */
    private static float keepInside(float start, float end, int size) {
        if (end - start <= size) {
            // Centres the span, e.g. span 500 in size 1000 starting at 100: (1000 - 500) / 2 - 100
            // = 150, moving it to 250.
            return (size - (end - start)) / 2 - start;
        }
        // Span 1200 from 50 to 1250 in size 1000 gives -50; from -300 to 900 gives +100.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // while zoomed, drags move the image instead of a parent pager
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
