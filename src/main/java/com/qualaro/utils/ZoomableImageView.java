/*
 * Draws the image through a matrix with two parts: baseMatrix fits the drawable centred in the
 * view, and zoomMatrix holds the user's scale and pan in view coordinates, applied after it.
 * Gestures change only zoomMatrix and currentScale, and each change ends in applyMatrix.
 * applyMatrix combines the two parts, shifts the pan so a zoomed image leaves no gap at an edge
 * along any axis where it is at least as large as the view, and sets the result. A new drawable or
 * view size refits the base and resets the zoom. While pinching or zoomed, the parent is asked not
 * to intercept touches, so a surrounding pager or scroll view does not take the drag.
 */
package com.qualaro.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view of the full-screen product image popup: pinch to zoom (1x to 4x), drag to pan while zoomed,
 * double tap to zoom in / back out. The image is fitted to the view at 1x.
 */
public class ZoomableImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Zoom factor over the fitted image, kept between MIN_SCALE and MAX_SCALE and in step with the
     * scale held in zoomMatrix.
     */
    private float currentScale = 1f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the MATRIX scale type, the view draws using the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The detector's factor is relative to the previous event, so the clamped target
                // is turned back into a relative factor. For example, at 3.5x a factor of 1.5
                // would give 5.25, which is clamped to 4, and the matrix is scaled by 4 / 3.5,
                // about 1.143.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
                factor = target / currentScale;
                currentScale = target;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the drag is left unhandled, so the fitted image does not pan.
                if (currentScale <= MIN_SCALE) {
                    return false;
                }
                // The distances run from the previous event to this one, so their negatives move
                // the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x, from a pinch or an earlier double tap, goes back to the
                // fitted image; at 1x the image zooms to 2.5x about the tapped point.
                if (currentScale > MIN_SCALE) {
                    resetZoom();
                } else {
                    currentScale = DOUBLE_TAP_SCALE;
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /** Back to the fitted image at 1x. */
    public void resetZoom() {
        currentScale = 1f;
        zoomMatrix.reset();
        applyMatrix();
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
        // The gesture detector call sits before the || so it runs for every event, even when the
        // scale detector already handled it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // A second finger or any zoom keeps the parent from taking the gesture; at 1x with one
        // finger the parent may still scroll.
        if (event.getPointerCount() > 1 || currentScale > MIN_SCALE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // called from the ImageView constructor (android:src) before the fields exist
        if (baseMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales the image uniformly so it fits entirely inside the view, then centres it.
        // For example, a 1000x500 image in a 500x800 view is scaled by 0.5 to 500x250 and placed
        // 275 px from the top.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // Resetting after refitting drops zoom built against the old base, which would no longer
        // line up with the new one.
        resetZoom();
    }

    /** Applies base * zoom, keeping the zoomed image over the view (no empty borders while zoomed). */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null && currentScale > MIN_SCALE) {
            // The drawable's bounds are mapped through the full matrix to find where the image
            // lies on screen.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // Only an axis where the image is at least as large as the view is corrected: a gap at
            // the left or top is closed by shifting back, and one at the right or bottom by
            // shifting forward. For example, in a 500 px wide view, an image spanning 40 to 1290
            // gets dx = -40.
            if (rect.width() >= getWidth()) {
                if (rect.left > 0) dx = -rect.left;
                else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            }
            if (rect.height() >= getHeight()) {
                if (rect.top > 0) dy = -rect.top;
                else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into zoomMatrix too, so the next gesture starts from the
                // clamped position instead of the unclamped one.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }
}
