/*
 * Covers the view with an opaque grey bitmap and clears round 40-pixel strokes out of it as the
 * finger moves, so whatever lies behind the view shows through. The distance the finger travels is
 * summed in erased. On lifting, once that sum reaches half the width, ShowResult fires. It does
 * not fire again until ReStartdraw resets the sum, the flag and the cover. The cover is made in
 * onSizeChanged, so before layout there is none and nothing is drawn.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A scratch layer: a grey cover over the text under it that the finger wipes away while
 * canErase is set. When the strokes of one card add up to half the view's width the text counts
 * as revealed and the listener's ShowResult is called (once per card; ReStartdraw lays a new
 * cover).
 */
public class EraseView extends View {

    public boolean canErase;
    private EraseListener listener;
    private TextView mTextView;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint();
    private final Path path = new Path();
    /**
     * erased is stroke length in pixels, not cleared area. lastX and lastY hold the point of the
     * previous event.
     */
    private float lastX, lastY, erased;
    private boolean revealed;

    public EraseView(Context context) {
        this(context, null);
    }

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(40);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setshowTextHitListen(EraseListener listener) {
        this.listener = listener;
    }

    /** The text the cover hides. */
    public void setmTextView(TextView textView) {
        mTextView = textView;
    }

    /** Lays a whole cover again for the next card. */
    public void ReStartdraw() {
        erased = 0;
        revealed = false;
        path.reset();
        // Before layout the width and height are 0, so layCover returns and leaves the cover as it
        // was.
        layCover(getWidth(), getHeight());
        invalidate();
        if (listener != null) {
            listener.ShowTextHit();
        }
    }

    private void layCover(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // Each call makes a new bitmap in place of the old one. ARGB_8888 has an alpha channel, so
        // CLEAR strokes leave transparent pixels.
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.GRAY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layCover(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down means no later events of that gesture reach this view.
        if (!canErase) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            path.reset();
            path.moveTo(x, y);
            if (listener != null) {
                listener.hideTextHit();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            path.lineTo(x, y);
            // On the first move, lastX and lastY are the down point, set at the end of the down
            // case. For example, a 300-pixel-wide view needs 150 pixels of stroke, and two moves
            // of 80 give 160.
            erased += Math.hypot(x - lastX, y - lastY);
            if (coverCanvas != null) {
                // The whole path since the down is drawn again on each move. Clearing pixels that
                // are already clear changes nothing.
                coverCanvas.drawPath(path, erasePaint);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            // Checked only when the finger lifts, so the result waits for the end of the stroke
            // that crosses the threshold.
            if (!revealed && erased >= getWidth() / 2f && listener != null) {
                revealed = true;
                listener.ShowResult();
            }
            break;
        default:
            break;
        }
        lastX = x;
        lastY = y;
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
