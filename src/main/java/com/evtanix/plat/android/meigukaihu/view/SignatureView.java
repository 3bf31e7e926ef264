/*
 * Collects finger strokes into one Path that onDraw paints, and keeps a signed flag so the
 * listener hears enableSave once per signature rather than on every move. A touch-down starts a
 * subpath, and moves and the lift extend it. clear resets the path and the flag and tells the
 * listener. getSignatureBitmap replays the same path with the same paint onto a white bitmap the
 * size of the view.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A pad to sign on with a finger: strokes are drawn as they are made; the signature can be cleared or taken as a bitmap. */
public class SignatureView extends View {
    public interface OnSignedListener {
        void enableSave();

        void disableSave();

        void onSignatureCleared();
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSignedListener listener;
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(OnSignedListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Each touch-down starts a new subpath with moveTo, so separate strokes are not joined
            // by a line; returning true here keeps the later MOVE and UP events coming to this
            // view.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                // signed only flips once between clears, so enableSave fires on the first move or
                // lift of the first stroke and not again until clear resets it.
                if (!signed) {
                    signed = true;
                    if (listener != null) {
                        listener.enableSave();
                    }
                }
                break;
            // Any other action leaves the path unchanged and skips the redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        // Resetting the flag here is what lets the next stroke call enableSave again.
        signed = false;
        invalidate();
        if (listener != null) {
            listener.disableSave();
            listener.onSignatureCleared();
        }
    }

    /** The signature on a white ground, or null when nothing is signed. */
    public Bitmap getSignatureBitmap() {
        // A view not yet laid out has zero size, and createBitmap rejects a zero width or height,
        // so null is returned instead.
        if (!signed || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // The bitmap matches the view's size, so the path's view coordinates land on it one to
        // one.
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        c.drawPath(path, paint);
        return b;
    }
}
