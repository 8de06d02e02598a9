/*
 * A two-thumb range slider over a list of string labels. The constructor reads styled attributes
 * into colours, drawables and offsets, and init turns the colours into paints. onSizeChanged
 * derives all geometry from the view size and places the balls at the stored indices. onTouchEvent
 * moves whichever ball is nearer the touch, snaps it to a grid point on release and reports both
 * indices to the listener. onDraw then paints the labels, the track and the two balls. setData
 * must supply the list before the index-setting methods or the right ball's bubble can use it.
 */
package com.elterel.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.elterel.student.R;
import com.elterel.student.util.MiscUtil;

import java.util.List;

/**
 * Ball x values are in view pixels, while leftPosition and rightPosition are indices into data;
 * the touch and setter code keeps the two in step.
 */
public class ATDragView extends View {

    /**
     * Fraction of the view height used as the label baseline, e.g. height 240 gives a text Y of
     * 200.
     */
    private static final float SEEK_TEXT_SCALE = 0.8333333f;
    /**
     * Fraction of the view height at which the track's top edge sits.
     */
    private static final float SEEK_BG_SCALE = 0.55f;
    /**
     * Horizontal gap in pixels between each view edge and the outer edge of a ball parked at the
     * track end.
     */
    private static final int DEF_PADDING = 50;
    /**
     * Height in dp forced by onMeasure when the layout does not give an exact height.
     */
    private static final int DEF_HEIGHT = 80;

    /**
     * Subtracted from the radius for the inner fill circle, so the shadowed outer circle shows as
     * a 1 px ring.
     */
    private static final int SEEK_STROKE_SIZE = 1;

    /**
     * 圆点之间的数据列表
     */
    private List<String> data;
    /**
     * 圆点圆心半径
     */
    private float seekBallRadio;

    /**
     * 圆点圆心左右坐标
     */
    private float leftSeekBallX;
    private float rightSeekBallX;
    /**
     * 圆点图片的上下偏移
     */
    private float rightSeekBallXpadding;
    private float leftSeekBallXpadding;

    /**
     * 圆点圆心上下坐标
     */
    private float seekBallY;
    /**
     * 下面文字Y坐标
     */
    private float seekTextY;

    /**
     * Paint for the labels under the track, sized from the seek_text_size attribute.
     */
    private Paint seekTextPaint;

    /**
     * White text paint for the value drawn inside the bubble over the right ball.
     */
    private Paint seekPopTextPaint;
    private Paint seekBgPaint;
    private Paint seekBallPaint;
    private Paint seekPbPaint;
    /**
     * Fills the right ball with the progress colour, while seekBallPaint fills the left ball with
     * the solid colour.
     */
    private Paint seekBallEndPaint;
    /**
     * Despite the name it uses FILL style; it is drawn at full radius behind the fill and carries
     * the shadow layer.
     */
    private Paint seekBallStrokePaint;

    private int seekBgColor;
    private int seekPbColor;
    private int seekTextColor;
    private int seekBallStrokeColor;
    private int seekBallSolidColor;

    /**
     * Set only in onSizeChanged, so they are zero until the first layout.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Recomputed as 8% of the view height in onSizeChanged; being static, the value is shared by
     * all instances.
     */
    private static int BG_HEIGHT = 20;
    private int seekTextSize;
    /**
     * Pixel size of the bubble text; becomes 10 dp once a tip drawable attribute is read.
     */
    private int popTextSize = 20;


    private Drawable seekBgDrawable;
    private Drawable seekPbDrawable;
    private Drawable seekPbDrawableLeft, seekPbDrawableRight, seekPbDrawablePop;
    private OnDragFinishedListener dragFinishedListener;
    /**
     * Touch x from ACTION_DOWN, compared in ACTION_MOVE to choose a ball when both balls share one
     * x.
     */
    private float downX;
    /**
     * Holds BallType.LEFT or BallType.RIGHT, naming the ball the current gesture moves.
     */
    private int currentMovingType;

    /**
     * Two distinct ints used only to tell the balls apart.
     */
    private static class BallType {
        private static final int LEFT = 99;
        private static final int RIGHT = 98;
    }

    private RectF seekBGRectF;
    /**
     * Span between the two balls, rebuilt after every ball move.
     */
    private RectF seekPbRectF;
    /**
     * Set on ACTION_DOWN when the right ball is chosen and cleared by hidePopHandler.
     */
    private boolean showPop = false;

    /**
     * Handles the delayed message sent on ACTION_UP; ACTION_DOWN removes a pending one so the
     * bubble stays up during a new touch. It does not redraw, so the bubble vanishes at the next
     * draw.
     */
    private Handler hidePopHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            showPop = false;
        }
    };
    /**
     * Start at 0 and data.size() - 1 after setData.
     */
    private int leftPosition;
    private int rightPosition;

    /**
     * 默认构造方法
     *
     * @param context
     */
    public ATDragView(Context context) {
        this(context, null);
    }

    public ATDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 自定义构造方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ATDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The slider always starts on a white background.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        // Only attributes that have a value, in the layout or in the def_dragview default style,
        // are visited, so fields for unset attributes keep their Java defaults (0 or null).
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATDragView, defStyle, R.style.def_dragview);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.ATDragView_seek_ball_solid_color:
                    seekBallSolidColor = ta.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seek_ball_stroke_color:
                    seekBallStrokeColor = ta.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seek_bg_color:
                    seekBgColor = ta.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seek_bg_drawable:
                    seekBgDrawable = ta.getDrawable(attr);
                    break;
                case R.styleable.ATDragView_seek_padding_left:
                    // The attribute is an int in dp converted to pixels; the draw methods use it
                    // as a vertical shift of the ball drawables.
                    leftSeekBallXpadding = MiscUtil.dipToPx(context, ta.getInt(attr, 0));
                    break;
                case R.styleable.ATDragView_seek_padding_right:
                    rightSeekBallXpadding = MiscUtil.dipToPx(context, ta.getInt(attr, 0));
                    break;
                case R.styleable.ATDragView_seek_pb_color:
                    seekPbColor = ta.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seek_pb_drawable:
                    seekPbDrawable = ta.getDrawable(attr);
                    break;
                case R.styleable.ATDragView_seek_pb_drawable_left:
                    seekPbDrawableLeft = ta.getDrawable(attr);
                    break;
                case R.styleable.ATDragView_seek_pb_drawable_right:
                    seekPbDrawableRight = ta.getDrawable(attr);
                    break;
                case R.styleable.ATDragView_seek_pb_drawable_tip:
                    seekPbDrawablePop = ta.getDrawable(attr);
                    // Bubble text size is tied to the presence of the tip drawable rather than to
                    // its own attribute.
                    popTextSize = MiscUtil.dipToPx(context, 10.0f);
                    break;
                case R.styleable.ATDragView_seek_text_color:
                    seekTextColor = ta.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seek_text_size:
                    seekTextSize = ta.getDimensionPixelSize(attr, 0);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();

        // Must run after the attribute loop so the paints pick up the colours read above.
        init();
    }

    private void init() {
        currentMovingType = BallType.LEFT;
        seekTextPaint = creatPaint(seekTextColor, seekTextSize, Paint.Style.FILL, 0);
        seekPopTextPaint = creatPaint(Color.WHITE, popTextSize, Paint.Style.FILL, 0);
        seekBgPaint = creatPaint(seekBgColor, 0, Paint.Style.FILL, 0);
        seekBallPaint = creatPaint(seekBallSolidColor, 0, Paint.Style.FILL, 0);
        seekPbPaint = creatPaint(seekPbColor, 0, Paint.Style.FILL, 0);
        seekBallEndPaint = creatPaint(seekPbColor, 0, Paint.Style.FILL, 0);
        seekBallStrokePaint = creatPaint(seekBallStrokeColor, 0, Paint.Style.FILL, 0);
        seekBallStrokePaint.setShadowLayer(5, 2, 2, seekBallStrokeColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;
        // Fixed at 30 pixels whatever the screen density.
        seekBallRadio = 30;
        // Example: height 240 gives BG_HEIGHT 19, track top 132, ball centre Y 141.5 and label Y
        // 200.
        BG_HEIGHT = (int) (0.08 * viewHeight);

        seekBallY = BG_HEIGHT / 2f + SEEK_BG_SCALE * viewHeight;
        seekTextY = SEEK_TEXT_SCALE * viewHeight;
        // Balls start at the track ends; for width 1080 that is x 80 and x 1000.
        leftSeekBallX = DEF_PADDING + seekBallRadio;
        rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;

        seekBGRectF = new RectF(DEF_PADDING + seekBallRadio, SEEK_BG_SCALE * viewHeight, viewWidth - seekBallRadio - DEF_PADDING, SEEK_BG_SCALE * viewHeight + BG_HEIGHT);
        seekPbRectF = new RectF(leftSeekBallX, SEEK_BG_SCALE * viewHeight, rightSeekBallX, SEEK_BG_SCALE * viewHeight + BG_HEIGHT);

        // getUnitWidth divides by the gap count, data.size() - 1, so data needs at least two
        // items. Without data the balls stay at the track ends.
        if (data == null) return;
        // Example: width 1080 and 5 items give (1080 - 100 - 60) / 4 = 230 px between indices.
        float unitWidth = getUnitWidth(data.size() - 1);
        // Index 2 puts the left ball at 2 * 230 + 80 = 540; index 0 leaves it at the left end.
        if (leftPosition != 0) {
            leftSeekBallX = leftSeekBallX - rightSeekBallX >= 0 ? rightSeekBallX : leftPosition * unitWidth + DEF_PADDING + seekBallRadio;
        }
        // Compared against the left ball's already updated x; index 4 of 5 gives 4 * 230 + 80 =
        // 1000.
        if (rightPosition != 0) {
            rightSeekBallX = rightSeekBallX - leftSeekBallX <= 0 ? leftSeekBallX : rightPosition * unitWidth + DEF_PADDING + seekBallRadio;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content and unspecified heights become an exact 80 dp; the width spec is passed
        // through.
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) ?
                MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        DEF_HEIGHT,
                        getContext().getResources().getDisplayMetrics()),
                        MeasureSpec.EXACTLY) : heightMeasureSpec
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track and labels come before the balls so the balls paint over the track.
        super.onDraw(canvas);
        //绘制文本
        drawTexts(canvas);
        //绘制拖动条背景
        drawSeekBG(canvas);
        drawSeekPB(canvas);
        //绘制左边定位圈
        drawLeftCircle(canvas);
        //绘制右边定位圈
        drawRightCircle(canvas);
    }

    private void drawTexts(Canvas canvas) {
        if (data == null) return;

        int size = data.size();
        float x;

        // Each label is centred on its index's grid point; with unit 230, index 1 centres at x
        // 310.
        float unitWidth = getUnitWidth(size - 1);
        for (int i = 0; i < size; i++) {
            String text = data.get(i);
            // Only labels containing ".0" are drawn, e.g. "3.0" shows and "3.5" is skipped, yet
            // every index keeps its slot.
            if (!text.contains(".0")) continue;
            x = DEF_PADDING + seekBallRadio + i * unitWidth - seekTextPaint.measureText(text) / 2;
            canvas.drawText(text, x, seekTextY, seekTextPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 不让父控件拦截滑动事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer ball jumps straight to the touch point, so a tap moves a ball.
                downX = event.getX();
                hidePopHandler.removeMessages(0);
                currentMovingType = getMovingLeftOrRight(downX);
                if (BallType.LEFT == currentMovingType) {
                    leftSeekBallX = downX;
                } else if (BallType.RIGHT == currentMovingType) {
                    showPop = true;
                    rightSeekBallX = downX;
                }
                seekPbRectF = new RectF(leftSeekBallX, SEEK_BG_SCALE * viewHeight, rightSeekBallX, SEEK_BG_SCALE * viewHeight + BG_HEIGHT);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // When both balls share one x, the direction moved since the down decides:
                // rightward moves the right ball, otherwise the left.
                if (leftSeekBallX == rightSeekBallX) {
                    if (x - downX > 0) {
                        currentMovingType = BallType.RIGHT;
                        rightSeekBallX = x;
                    } else {
                        currentMovingType = BallType.LEFT;
                        leftSeekBallX = x;
                    }
                } else {
                    if (BallType.LEFT == currentMovingType) {
                        // Once the left ball has reached or passed the right one it is held at the
                        // right ball's x.
                        leftSeekBallX = leftSeekBallX - rightSeekBallX >= 0 ? rightSeekBallX : x;
                        // Index from the track-relative offset, e.g. x 540 gives (540 - 80) / 230
                        // = 2.
                        leftPosition = getDataPosition(leftSeekBallX - (DEF_PADDING + seekBallRadio));
                    } else if (BallType.RIGHT == currentMovingType) {
                        rightSeekBallX = rightSeekBallX - leftSeekBallX <= 0 ? leftSeekBallX : x;
                        rightPosition = getDataPosition(rightSeekBallX - (DEF_PADDING + seekBallRadio));
                    }
                }
                seekPbRectF = new RectF(leftSeekBallX, SEEK_BG_SCALE * viewHeight, rightSeekBallX, SEEK_BG_SCALE * viewHeight + BG_HEIGHT);
                break;
            case MotionEvent.ACTION_UP:
                if (BallType.LEFT == currentMovingType) {
                    leftPosition = getDataPosition(
                            (leftSeekBallX - rightSeekBallX >= 0 ? rightSeekBallX : event.getX()) - (DEF_PADDING + seekBallRadio)
                    );
                    // getCurrentSeekX rounds down to a whole unit, so release at x 700 gives
                    // offset 620, two units, and the ball snaps to 540 at index 2.
                    leftSeekBallX = leftSeekBallX - rightSeekBallX >= 0 ? rightSeekBallX :
                            getCurrentSeekX(event.getX() - (DEF_PADDING + seekBallRadio)) + DEF_PADDING + seekBallRadio;
                } else if (BallType.RIGHT == currentMovingType) {
                    rightPosition = getDataPosition(
                            (rightSeekBallX - leftSeekBallX <= 0 ? leftSeekBallX : event.getX()) - (DEF_PADDING + seekBallRadio)
                    );
                    rightSeekBallX = rightSeekBallX - leftSeekBallX <= 0 ? leftSeekBallX :
                            getCurrentSeekX(event.getX() - (DEF_PADDING + seekBallRadio)) + DEF_PADDING + seekBallRadio;
                }
                // The bubble is hidden 3 seconds after release.
                hidePopHandler.sendEmptyMessageDelayed(0, 3000);
                // Called after every release, even if neither index changed.
                if (null != dragFinishedListener)
                    dragFinishedListener.dragFinished(leftPosition, rightPosition);
                break;
            default:
                break;
        }

        // Only the ball moved by this gesture is clamped into the track, between 80 and width - 80
        // for the sizes above.
        if (BallType.LEFT == currentMovingType) {
            if (leftSeekBallX < (seekBallRadio + DEF_PADDING)) leftSeekBallX = seekBallRadio + DEF_PADDING;
            if (leftSeekBallX > viewWidth - seekBallRadio - DEF_PADDING)
                leftSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
        } else if (BallType.RIGHT == currentMovingType) {
            if (rightSeekBallX < (seekBallRadio + DEF_PADDING)) rightSeekBallX = seekBallRadio + DEF_PADDING;
            if (rightSeekBallX > viewWidth - seekBallRadio - DEF_PADDING)
                rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
        }
        seekPbRectF = new RectF(leftSeekBallX, SEEK_BG_SCALE * viewHeight, rightSeekBallX, SEEK_BG_SCALE * viewHeight + BG_HEIGHT);
        invalidate();

        // Consuming every event, including ACTION_DOWN, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }

    private void drawRightCircle(Canvas canvas) {

        // Software rendering is needed for the shadow layer on seekBallStrokePaint to appear on
        // hardware-accelerated canvases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (seekPbDrawableRight != null) {
            // viewHeight / 5 is integer division; height 240 gives a 96 px square centred on the
            // ball, shifted down by the padding attribute.
            seekPbDrawableRight.setBounds(
                    (int) (rightSeekBallX - viewHeight / 5),
                    (int) (seekBallY - viewHeight / 5 + rightSeekBallXpadding),
                    (int) (rightSeekBallX + viewHeight / 5),
                    (int) (seekBallY + viewHeight / 5 + rightSeekBallXpadding)
            );
            seekPbDrawableRight.draw(canvas);
        } else {
            canvas.drawCircle(rightSeekBallX, seekBallY, seekBallRadio, seekBallStrokePaint);
            canvas.drawCircle(rightSeekBallX, seekBallY, seekBallRadio - SEEK_STROKE_SIZE, seekBallEndPaint);
        }
        if (showPop) {
            // The bubble and its text are drawn only when a tip drawable is set; the box is raised
            // 20 dp above the ball's box.
            if (null != seekPbDrawablePop) {
                int size = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        getContext().getResources().getDisplayMetrics());
                seekPbDrawablePop.setBounds(
                        (int) (rightSeekBallX - viewHeight / 5),
                        (int) (seekBallY - viewHeight / 5 - size),
                        (int) (rightSeekBallX + viewHeight / 5),
                        (int) (seekBallY + viewHeight / 5 - size)
                );
                seekPbDrawablePop.draw(canvas);
                // The text reads data at rightPosition, so data must be set; for ball Y 141.5,
                // text size 20 and height 240 the baseline is 92.5.
                canvas.drawText(data.get(rightPosition), rightSeekBallX - popTextSize, seekBallY - popTextSize - 5 - viewHeight / 10, seekPopTextPaint);
            }
        }
    }

    private void drawLeftCircle(Canvas canvas) {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Same sizing as the right ball, but shifted by the left padding attribute and filled with
        // the solid colour when no drawable is set.
        if (seekPbDrawableLeft != null) {
            seekPbDrawableLeft.setBounds(
                    (int) (leftSeekBallX - viewHeight / 5),
                    (int) (seekBallY - viewHeight / 5 + leftSeekBallXpadding),
                    (int) (leftSeekBallX + viewHeight / 5),
                    (int) (seekBallY + viewHeight / 5 + leftSeekBallXpadding)
            );
            seekPbDrawableLeft.draw(canvas);
        } else {
            canvas.drawCircle(leftSeekBallX, seekBallY, seekBallRadio, seekBallStrokePaint);
            canvas.drawCircle(leftSeekBallX, seekBallY, seekBallRadio - SEEK_STROKE_SIZE, seekBallPaint);
        }
    }

    private void drawSeekBG(Canvas canvas) {
        // The colour fill is always drawn; a background drawable, if set, covers the same bounds.
        canvas.drawRect(seekBGRectF, seekBgPaint);
        if (seekBgDrawable != null) {
            seekBgDrawable.setBounds((int) seekBGRectF.left,
                    (int) seekBGRectF.top,
                    (int) seekBGRectF.right,
                    (int) seekBGRectF.bottom);
            seekBgDrawable.draw(canvas);
        }
    }

    private void drawSeekPB(Canvas canvas) {
    }

    /**
     * All callers pass stroke width 0 and FILL; round caps and joins only matter for stroke
     * styles.
     */
    private Paint creatPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * 文字之间间距
     *
     * @return
     */
    private float getUnitWidth(int size) {
        // Track length between the two end ball centres divided by the number of gaps.
        return (viewWidth - DEF_PADDING * 2 - seekBallRadio * 2) / size;
    }

    private float getCurrentSeekX(float x) {

        // With no data the offset is 0, the left end of the track.
        if (data == null) return 0;
        float unitWidth = getUnitWidth(data.size() - 1);
        int count = (int) (x / unitWidth);
        return unitWidth * count;
    }

    private int getDataPosition(float x) {
        if (data == null) return 0;

        // Negative offsets count as index 0, and results past the end are clamped, e.g. offset
        // 1150 with unit 230 gives 5, clamped to 4 for 5 items.
        x = x < 0 ? 0 : x;
        int position = (int) (x / getUnitWidth(data.size() - 1));
        return position >= data.size() ? data.size() - 1 : position;
    }

    /**
     * Resets the indices but does not move the balls or redraw; the balls move to them at the next
     * onSizeChanged or touch. An empty list leaves rightPosition unchanged.
     */
    public void setData(List<String> data, OnDragFinishedListener dragFinishedListener) {
        this.dragFinishedListener = dragFinishedListener;
        this.data = data;
        leftPosition = 0;
        if (null != data && data.size() != 0) rightPosition = data.size() - 1;
    }

    /**
     * 判断点击的位置，移动左边圆点还是右边圆点
     *
     * @return
     */
    private int getMovingLeftOrRight(float downX) {
        // Picks the ball whose centre is nearer the touch; a tie, such as x 540 between balls at
        // 80 and 1000, goes to the left ball.
        return Math.abs(leftSeekBallX - downX) - Math.abs(rightSeekBallX - downX) > 0 ?
                BallType.RIGHT : BallType.LEFT;

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Redraws whenever the window's visibility changes.
        invalidate();
    }

    /**
     * Receives both indices from ACTION_UP.
     */
    public interface OnDragFinishedListener {
        void dragFinished(int leftIndex, int rightIndex);
    }

    /**
     * 按照坐标指定设置左边的值
     *
     * @param pos
     */
    public void setLeftDefultValue(int pos) {
        // Moves the left ball at once without redrawing; needs data with at least two items. Index
        // 0 returns it to the track start.
        leftPosition = pos;
        float unitWidth = getUnitWidth(data.size() - 1);
        if (leftPosition != 0) {
            leftSeekBallX = leftSeekBallX - rightSeekBallX >= 0 ? rightSeekBallX : leftPosition * unitWidth + DEF_PADDING + seekBallRadio;
        } else {
            leftSeekBallX = DEF_PADDING + seekBallRadio;
        }
    }

    /**
     * 按照坐标指定设置右边的值
     *
     * @param pos
     */
    public void setRightDefultValue(int pos) {
        // Unlike the left setter, index 0 leaves the right ball where it is.
        rightPosition = pos;
        float unitWidth = getUnitWidth(data.size() - 1);
        if (rightPosition != 0) {
            rightSeekBallX = rightSeekBallX - leftSeekBallX <= 0 ? leftSeekBallX : rightPosition * unitWidth + DEF_PADDING + seekBallRadio;
        }
    }

    /**
     * 按照指定坐标恢复默认值
     * 此处最好不要调用  setLeftDefultValue 和 setRightDefultValue，
     * 他们之间有个位置判断，可能会相互影响
     *
     * @param leftPos  默认左坐标
     * @param rightPos 默认右坐标
     */
    public void setDefultValue(int leftPos, int rightPos) {
        float unitWidth = getUnitWidth(data.size() - 1);
        // The right ball is checked against the left ball's x from before this call, so moving the
        // left ball here cannot pin the right one. Example: balls at 80 and 1000,
        // setDefultValue(2, 3) puts them at 540 and 770.
        float oldLeftSeekBallX = leftSeekBallX;

        leftPosition = leftPos;
        if (leftPosition != 0) {
            leftSeekBallX = leftSeekBallX - rightSeekBallX >= 0 ? rightSeekBallX : leftPosition * unitWidth + DEF_PADDING + seekBallRadio;
        } else {
            leftSeekBallX = DEF_PADDING + seekBallRadio;
        }
        rightPosition = rightPos;
        if (rightPosition != 0) {
            rightSeekBallX = rightSeekBallX - oldLeftSeekBallX <= 0 ? oldLeftSeekBallX : rightPosition * unitWidth + DEF_PADDING + seekBallRadio;
        }
    }

}
