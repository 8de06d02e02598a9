package com.elterel.base.view;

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
 * An ImageView that zooms with a pinch or a double tap and pans while zoomed. The image starts
 * fitted to the view (centered); zoom runs from that fit (1) up to setMaxZoom (default 3).
 * A single tap is delivered as a click, so setOnClickListener works as on any view. Inside a
 * ViewPager the pager only takes the swipe once the zoomed image has reached its edge.
 */
public class TouchImageView extends ImageView {

    private static final float DEFAULT_MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix mMatrix;
    private float mZoom = 1f;
    private float mMaxZoom = DEFAULT_MAX_ZOOM;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * @param maxZoom the largest zoom, as a multiple of the fitted size
     */
    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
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

    /**
     * Scales the drawable to fit the view, centered, and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || vw <= 0 || vh <= 0) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return;
        float scale = Math.min((float) vw / dw, (float) vh / dh);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        mZoom = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(mZoom * factor, mMaxZoom));
        factor = newZoom / mZoom;
        mZoom = newZoom;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        setImageMatrix(mMatrix);
    }

    /**
     * Where the drawable is drawn, in view coordinates (without padding); null without a drawable.
     */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Centers the image on an axis where it is smaller than the view, otherwise keeps the view
     * covered (no empty space on either side).
     */
    private void fixTranslation() {
        RectF rect = getImageRect();
        if (rect == null) return;
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mMatrix.postTranslate(fixDelta(rect.left, rect.right, vw), fixDelta(rect.top, rect.bottom, vh));
    }

    private static float fixDelta(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) return (viewSize - size) / 2f - start;
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRect();
        if (rect == null || mZoom <= 1f) return false;
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        if (direction > 0) return rect.right > vw + 1f;
        return rect.left < -1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && getParent() != null) {
            // A pinch belongs to this view, not to a paging parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mZoom > 1f) {
                fitImage();
            } else {
                zoomBy(Math.min(DOUBLE_TAP_ZOOM, mMaxZoom), e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mScaleDetector.isInProgress() || mZoom <= 1f) return false;
            mMatrix.postTranslate(-distanceX, -distanceY);
            fixTranslation();
            setImageMatrix(mMatrix);
            return true;
        }
    }
}
