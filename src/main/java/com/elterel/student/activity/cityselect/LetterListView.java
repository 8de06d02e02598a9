/*
 * Draws its labels top to bottom, each in an equal slice of the view's height, with the touched
 * label highlighted over a dim background while the finger is down. Each touch event maps the
 * finger's y to a slice index, and the listener hears only when that index changes. Lifting or
 * cancelling clears both the highlight and the background.
 */
package com.elterel.student.activity.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条
 * The labels are the group names SelectCityActivity.getAlpha produces. Touching or dragging over a
 * label reports it once per change of label.
 */
public class LetterListView extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    private String[] letters = {"定位", "最近", "热门", "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Index of the label under the finger, or -1 when none is touched.
     */
    private int choose = -1;

    private Paint paint = new Paint();

    private boolean showBg = false;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 620 over 31 labels gives 20 px per slice, and any
        // remainder stays blank at the bottom.
        int singleHeight = height / letters.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#8c8c8c"));
            paint.setTextSize(11 * density);
            paint.setAntiAlias(true);
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Each baseline sits at the bottom of its slice, so label 0 is drawn at y 20 and label
            // 1 at y 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the color, size and antialiasing, which is why each pass sets them
            // again.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // At y 310 of 620, 310 / 620 * 31 = 15.5 truncates to 15 ("L"). A finger slightly above
        // the top also truncates to 0, while indexes past the end fail the range check below.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBg = action == MotionEvent.ACTION_DOWN || showBg;
                // Moving within the same slice keeps c equal to oldChoose, so nothing is reported
                // again.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
}
