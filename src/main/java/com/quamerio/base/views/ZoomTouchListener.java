/*
 * Tracks one gesture at a time as none, drag or zoom. Each gesture starts from a snapshot matrix.
 * Every move rebuilds the matrix from that snapshot plus the total offset or the spacing ratio
 * since the gesture began, so small per-event errors do not add up. The matrix is applied to the
 * view after every event, and every event is consumed.
 */
package com.quamerio.base.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user drag a picture with one finger and zoom it with two. Set it on an ImageView;
 * the view's scale type becomes MATRIX on the first touch.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /** Fingers closer than this (px) do not start a zoom. */
    private static final float MIN_SPACING = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldSpacing = 1f;
    private int mode = NONE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The first touch copies the view's current matrix, so a new gesture continues from
            // where the last one left the picture.
            matrix.set(view.getImageMatrix());
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
            mode = DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            oldSpacing = spacing(event);
            // When the fingers are this close, the mode stays DRAG and the snapshot is kept, so
            // the first finger goes on dragging.
            if (oldSpacing > MIN_SPACING) {
                savedMatrix.set(matrix);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
            } else if (mode == ZOOM) {
                float newSpacing = spacing(event);
                if (newSpacing > MIN_SPACING) {
                    matrix.set(savedMatrix);
                    // The scale is relative to the spacing when the second finger went down.
                    // Fingers moving from 100px to 150px apart give 1.5, applied around the
                    // midpoint fixed at that time.
                    float scale = newSpacing / oldSpacing;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends the gesture. Moves of the finger that remains do nothing until a
        // new ACTION_DOWN.
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        default:
            break;
        }
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            // With fewer than two pointers the spacing is 0, which is below MIN_SPACING, so a zoom
            // neither starts nor updates.
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
