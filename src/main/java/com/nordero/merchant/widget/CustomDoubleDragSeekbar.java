/*
 * Draws a horizontal range picker: a track with evenly spaced text labels and two bitmap thumbs
 * whose positions stand for a low and a high value. setData supplies the labels and listener and
 * takes the value step from the first two labels, so it needs at least two. onSizeChanged lays out
 * the track and puts the thumbs at its ends. Each touch down or move repositions a thumb, and
 * moveSeek turns both pixel positions into values, passes them to the listener and redraws.
 * setSelectorData does the reverse conversion and needs both the data and the size to be set
 * first.
 */
package com.nordero.merchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nordero.merchant.R;

import java.util.List;

import utils.MathExtendUtils;

public class CustomDoubleDragSeekbar extends View {
    //左边距
    private static final int DEF_PADDING = 50;
    //默认高度
    private static final int DEF_HEIGHT = 95;
    //底层游标的宽度
    private static final int BG_HEIGHT = 10;
    //游标的宽度
    private static final int SEEK_STROKE_SIZE = 1;
    //游标在View中Y坐标所占比
    private static final float SEEK_BG_SCALE = 2.0f / 7;
    //字体在View中Y坐标所占比
    private static final float SEEK_TEXT_SCALE = 2.0f / 3;
    //游标颜色
    private int seekBgColor;
    /**
     * Fill colours read from the view's attributes in the constructor; any not given stay 0 and
     * draw transparent.
     */
    private int seekPbColor;
    private int seekBallSolidColor;
    private int seekBallStrokeColor;
    private int seekTextColor;

    //字体大小
    private int seekTextSize;

    private Paint seekBgPaint;
    private Paint seekPbPaint;
    private Paint seekTextPaint;
    private Paint seekBallPaint;
    private RectF seekBGRectF;
    private RectF seekPbRectF;
    private Paint seekBallEndPaint;
    /**
     * Set in onSizeChanged; all track and text positions are derived from them.
     */
    private int viewWidth;
    private int viewHeight;
    private int seekTextY;
    /**
     * BallType.LEFT or BallType.RIGHT.
     */
    private int currentMovingType = BallType.LEFT;//记录当前移动的Ball
    /**
     * Labels drawn at equal spacing along the track, first at its left end and last at its right
     * end.
     */
    private List<String> data;
    private OnDragFinishedListener dragFinishedListener;
    /**
     * Thumb radius in pixels, fixed at 30 in onSizeChanged; with DEF_PADDING it puts each track
     * end 80 px in from the view edge.
     */
    private int seekBallRadio;
    private int seekBallY;
    /**
     * Thumb centres in pixels; the touch code keeps left no greater than right.
     */
    private int leftSeekBallX;
    private int rightSeekBallX;
    private int downX;//Down点击的X坐标
    //移动的左边View
    private int leftPosition;
    //移动的右边View
    private int rightPosition;
    private Paint themPaint;
    /**
     * One bitmap drawn for both thumbs, centred on the thumb point by offsetting half its width.
     */
    private Bitmap themBitmap;
    private int bitmapRadius;
    /**
     * Value difference between adjacent labels, e.g. 100 for labels "0","100",…; it scales pixels
     * to values.
     */
    private double mSpacingNumber;

    public CustomDoubleDragSeekbar(Context context) {
        this(context, null);
    }

    public CustomDoubleDragSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDoubleDragSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Background white here, but onDraw paints over the whole canvas with its own colour.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        // def_dragview supplies defaults for any ATDragView attribute the layout leaves out.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATDragView
                , defStyleAttr, R.style.def_dragview);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            // 按 ATDragView 属性下标读取
            switch (index) {
                case 0:
                    seekBgColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 1:
                    seekPbColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 2:
                    seekBallSolidColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 3:
                    seekBallStrokeColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 4:
                    seekTextColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 5:
                    seekTextSize = typedArray.getDimensionPixelSize(index, 0);
                    break;
            }
        }
        // Must follow every read from the TypedArray, since its storage is handed back for reuse.
        typedArray.recycle();
        init();
    }

    private void init() {
        currentMovingType = BallType.LEFT;
        // The thumb drawable must be a BitmapDrawable or this cast throws.
        themBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.seek_them)).getBitmap();
        bitmapRadius = themBitmap.getWidth() / 2;
        //初始化画笔
        seekTextPaint = creatPaint(seekTextColor, seekTextSize, Paint.Style.FILL, 0);
        seekBgPaint = creatPaint(seekBgColor, 0, Paint.Style.FILL, 0);
        seekBallPaint = creatPaint(seekBallSolidColor, 0, Paint.Style.FILL, 0);
        seekPbPaint = creatPaint(seekPbColor, 0, Paint.Style.FILL, 0);
        seekBallEndPaint = creatPaint(seekBallSolidColor, 0, Paint.Style.FILL, 0);
        themPaint = new Paint();
        themPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        seekBallRadio = 30;
        // Centre of the track bar: for h = 285, 285 × 2/7 ≈ 81.4, plus half of 10, gives 86.
        seekBallY = (int) (viewHeight * SEEK_BG_SCALE + BG_HEIGHT / 2);
        seekTextY = (int) (viewHeight * SEEK_TEXT_SCALE);
        // Both thumbs start at the track ends; for width 1080 that is 80 and 1000.
        leftSeekBallX = seekBallRadio + DEF_PADDING;
        rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
        seekBGRectF = new RectF(seekBallRadio + DEF_PADDING, viewHeight * SEEK_BG_SCALE
                , viewWidth - seekBallRadio - DEF_PADDING, viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
        seekPbRectF = new RectF(leftSeekBallX, viewHeight * SEEK_BG_SCALE
                , rightSeekBallX, viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
        // Called after the geometry exists, so a listener can safely call setSelectorData here.
        if(mOnSizeChange!=null) {
            mOnSizeChange.onSizeChangeFinshListener();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A wrap or unspecified height becomes exactly 95 dp; an exact height from the parent is
        // kept.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, DEF_HEIGHT, getContext().getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in this order so the progress bar covers the track and the thumbs sit on top of
        // both.
        canvas.drawColor(Color.parseColor("#fafafa"));
        drawTexts(canvas);
        drawSeekBG(canvas);
        drawSeekPB(canvas);
        drawLeftCircle(canvas);
        drawRightCircle(canvas);
    }

    /**
     * 绘制文字
     */
    private void drawTexts(Canvas canvas) {
        if (data == null) {
            return;
        }
        int count = data.size();
        // Pixels between labels; width 1080 with 5 labels gives (1080 − 100 − 60) / 4 = 230, so
        // label i centres at 80 + 230·i.
        int space = getUnitWidth(count - 1);
        for (int i = 0; i < count; i++) {
            String text = data.get(i);
            // Half the text width is subtracted so each label is centred on its tick.
            canvas.drawText(text, DEF_PADDING + seekBallRadio + i * space - seekTextPaint.measureText(text) / 2f,
                    seekTextY, seekTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                // The nearer thumb is picked, and a tie goes to the left one. It moves to the touch,
                // kept on the track and on its own side of the other thumb.
                currentMovingType = getMovingLeftOrRight(downX);
                if (BallType.LEFT == currentMovingType) {
                    leftSeekBallX = Math.max(seekBallRadio + DEF_PADDING, Math.min(downX, rightSeekBallX));
                } else if (BallType.RIGHT == currentMovingType) {
                    rightSeekBallX = Math.min(viewWidth - seekBallRadio - DEF_PADDING, Math.max(downX, leftSeekBallX));
                }
                seekPbRectF = new RectF(leftSeekBallX, viewHeight * SEEK_BG_SCALE
                        , rightSeekBallX, viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
                moveSeek();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                // When the thumbs overlap, the drag direction from the down point decides which
                // thumb moves. No thumb passes the other.
                if (leftSeekBallX == rightSeekBallX) {
                    // With left and right both at 400 and the finger down at 400, moving to 450
                    // makes the right thumb the moving one and moves it to 450, while moving to
                    // 350 moves the left thumb instead.
                    if ((moveX - downX) > 0) {
                        currentMovingType = BallType.RIGHT;
                        rightSeekBallX = Math.max(moveX, leftSeekBallX);
                    } else {
                        currentMovingType = BallType.LEFT;
                        leftSeekBallX = Math.min(moveX, rightSeekBallX);
                    }
                } else {
                    if (BallType.LEFT == currentMovingType) {
                        // The left thumb follows the finger up to the right thumb and stops there,
                        // however far one move goes.
                        leftSeekBallX = Math.min(moveX, rightSeekBallX);
                    } else if (BallType.RIGHT == currentMovingType) {
                        rightSeekBallX = Math.max(moveX, leftSeekBallX);
                    }
                }
                seekPbRectF = new RectF(leftSeekBallX, viewHeight * SEEK_BG_SCALE
                        , rightSeekBallX, viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
                // Keeps the moved thumb on the track; the progress rectangle built just above is
                // rebuilt below with the clamped positions.
                if (BallType.LEFT == currentMovingType) {
                    if (leftSeekBallX < (seekBallRadio + DEF_PADDING))
                        leftSeekBallX = seekBallRadio + DEF_PADDING;
                    if (leftSeekBallX > viewWidth - seekBallRadio - DEF_PADDING)
                        leftSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
                } else if (BallType.RIGHT == currentMovingType) {
                    if (rightSeekBallX < (seekBallRadio + DEF_PADDING))
                        rightSeekBallX = seekBallRadio + DEF_PADDING;
                    if (rightSeekBallX > viewWidth - seekBallRadio - DEF_PADDING)
                        rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
                }
                seekPbRectF = new RectF(leftSeekBallX, viewHeight * SEEK_BG_SCALE
                        , rightSeekBallX, viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
                moveSeek();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true keeps MOVE events coming after DOWN.
        return true;
    }

    private void moveSeek() {
        if (data == null) {
            return;
        }
        // Value = (x − 80) × (step / unit width): with step 100 and width 230, per = 0.43478, and
        // a thumb at 310 gives 230 × 0.43478 = 99.999, which rounds to 100; the track start gives
        // 0.
        int spaceX = getUnitWidth(data.size() - 1);

        double _spaceX = Double.parseDouble(""+spaceX);
        double per = MathExtendUtils.divide(mSpacingNumber,_spaceX,5);
        // 80 为游标起点的X坐标偏移
        int left =(int) MathExtendUtils.round(MathExtendUtils.multiply(Double.parseDouble(""+(leftSeekBallX-80)),per),0);
        int right =(int) MathExtendUtils.round(MathExtendUtils.multiply(Double.parseDouble(""+(rightSeekBallX-80)),per),0);
        Log.e("dddddddddddddddddddd","left==="+leftSeekBallX+"::::::::::::::::right==="+rightSeekBallX+"mode"+currentMovingType);
        Log.e("ddddddddddddddddddddqq","left==="+left+"::::::::::::::::right==="+right+"mode"+currentMovingType);
        if (dragFinishedListener != null){
            // The third argument is true when the right thumb was the one moved.
            dragFinishedListener.dragFinished(left,right,currentMovingType == BallType.RIGHT);
        }
        invalidate();
    }

    public void setSelectorData(String left,String right){
        // The inverse of moveSeek, x = value / per + 80: value "100" with per 0.43478 gives 230 +
        // 80 = 310; the position is not clamped and no listener is called.
        int spaceX = getUnitWidth(data.size() - 1);

        double _spaceX = Double.parseDouble(""+spaceX);
        double per = MathExtendUtils.divide(mSpacingNumber,_spaceX,5);
        leftSeekBallX=(int)MathExtendUtils.add(MathExtendUtils.divide(Double.parseDouble(left),per,5),80.0);
        rightSeekBallX=(int)MathExtendUtils.add(MathExtendUtils.divide(Double.parseDouble(right),per),80.0);
        seekPbRectF = new RectF(leftSeekBallX, viewHeight * SEEK_BG_SCALE
                , rightSeekBallX, viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
        invalidate();
    }

    private void drawSeekPB(Canvas canvas) {
        canvas.drawRect(seekPbRectF, seekPbPaint);
    }

    /**
     * 画右边的圆球
     * @param canvas
     */
    private void drawRightCircle(Canvas canvas) {
        // Switches the view to a software layer on each draw of a thumb.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawBitmap(themBitmap, rightSeekBallX - bitmapRadius, seekBallY - bitmapRadius, themPaint);
    }

    /**
     * 画左边的圆球
     * @param canvas
     */
    private void drawLeftCircle(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawBitmap(themBitmap, leftSeekBallX - bitmapRadius, seekBallY - bitmapRadius, themPaint);
    }

    /**
     * 画游标
     */
    private void drawSeekBG(Canvas canvas) {
        canvas.drawRect(seekBGRectF, seekBgPaint);
    }

    /**
     * 根据传入的数据创建相应的画笔
     */
    private Paint creatPaint(int colorValue, int textSize, Paint.Style style, int storkeWidth) {
        Paint paint = new Paint();
        paint.setColor(colorValue);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(storkeWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * 获取每个刻度之间的单位宽度
     *
     * @param pos
     * @return
     */
    private int getUnitWidth(int pos) {
        // pos is the number of gaps between labels; integer division leaves any leftover pixels
        // after the last tick.
        return (viewWidth-DEF_PADDING*2-2*seekBallRadio) / pos ;
    }

    /**
     * 通过移动的X坐标获取当前View的位置
     *
     * @param moveX
     * @return
     */
    private int getCurrentSeekX(int moveX) {
        if (data == null) {
            return 0;
        }
        int spaceX = getUnitWidth(data.size() - 1);
        // Rounds down to a whole number of unit widths measured from x = 0: with 230, x = 500
        // gives 460.
        return spaceX * (moveX / spaceX);
    }

    /**
     * 获取点击的View所在数据中的位置
     *
     * @param moveX
     * @return
     */
    private int getDataPosition(int moveX) {
        if (data == null) {
            return 0;
        }
        int spaceX = getUnitWidth(data.size() - 1);
        // Whole unit widths from x = 0: with 230, x = 500 gives 2.
        return moveX / spaceX;
    }

    public void setData(List<String> data, OnDragFinishedListener listener) {

        // Listener and data are stored before the empty check, so an empty list clears the labels
        // and stops value reports.
        this.dragFinishedListener = listener;
        this.data = data;
        leftPosition = 0;
        if (data == null || data.size() == 0) {
            return;
        }
        rightPosition = data.size() - 1;
        // The step comes from the first two labels only, so labels are assumed to be numeric and
        // evenly spaced.
        mSpacingNumber = Double.parseDouble(MathExtendUtils.subtract(data.get(1),data.get(0)));
    }

    /**
     * 判断移动的是左边还是右边
     */
    private int getMovingLeftOrRight(int moveX) {
        // Distance test: with thumbs at 80 and 1000, a touch at 600 is 520 from the left and 400
        // from the right, so the right thumb moves.
        return (Math.abs(leftSeekBallX - moveX) - Math.abs(rightSeekBallX - moveX)) > 0 ? BallType.RIGHT : BallType.LEFT;
    }

    public void setOnSizeChangeListener(onSizeChange mOnSizeChange){
        this.mOnSizeChange = mOnSizeChange;
    }

    private onSizeChange mOnSizeChange=null;
    public interface onSizeChange {
        void onSizeChangeFinshListener();
    }

    public interface OnDragFinishedListener {
        void dragFinished(int left, int right, boolean isBigData);
    }

    private static class BallType {
        /**
         * The values are only compared with each other, so all that matters is that they differ.
         */
        private static final int RIGHT = 98;
        private static final int LEFT = 99;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Redraws whenever the window is shown or hidden.
        invalidate();
    }
}
