/*
 * Records finger strokes as two parallel lists, one of paths and one of paints. Each ACTION_DOWN
 * starts a path and builds its paint from the layer type at that moment, and MOVE and UP extend
 * that path. draw replays every path with its paint, clipped to the bounds. A mosaic paint fills
 * its stroke from a cached pixelated bitmap, shifted so that the bitmap's origin sits at the
 * bounds' top-left corner. Undo removes the last path and the last paint together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The pen (10) and mosaic (1) layers: each finger stroke is a path, undone one at a time. The pen
 * strokes in the chosen colour; the mosaic strokes paint a coarse-pixel copy of the photo (from
 * PhotoEditCache), scaled to the photo's bounds.
 */
public class PathLayer extends EditLayer {
    /**
     * Side in pixels of one mosaic cell. For example, 1600x800 bounds shrink to 100x50 and are
     * scaled back up, so each source pixel covers a 16x16 block.
     */
    private static final int MOSAIC_BLOCK = 16;
    /**
     * Kept in step with paints: index i of each list belongs to the same stroke, so both lists are
     * added to and removed from together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * The stroke being drawn. It is null between UP/CANCEL and the next DOWN, so MOVE events with
     * no stroke open are ignored.
     */
    private Path current;
    private Bitmap mosaic;
    /**
     * The bounds size the cached mosaic was built for; a different size makes mosaicBitmap rebuild
     * it.
     */
    private int mosaicWidth;
    private int mosaicHeight;

    public PathLayer(Context context, int type) {
        super(context, type);
    }

    private Paint newPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        // The paint is fixed when the stroke begins, so a later colour change does not alter
        // strokes already drawn.
        if (getType() == TYPE_MOSAIC) {
            p.setStrokeWidth(dp(24));
            Bitmap b = mosaicBitmap();
            if (b != null) {
                BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix m = new Matrix();
                // The shader samples in canvas coordinates; moving it by the bounds' corner lines
                // the mosaic up with the photo drawn there.
                m.setTranslate(bounds.left, bounds.top);
                shader.setLocalMatrix(m);
                p.setShader(shader);
            } else {
                // Without a usable photo or with empty bounds, the mosaic stroke is plain grey.
                p.setColor(0xFF888888);
            }
        } else {
            p.setStrokeWidth(dp(4));
            p.setColor(color);
        }
        return p;
    }

    /** The photo in coarse pixels at the bounds' size, made again when the bounds change. */
    private Bitmap mosaicBitmap() {
        Bitmap src = PhotoEditCache.getInstance(context).getBitmap();
        if (src == null || src.isRecycled() || bounds.isEmpty()) {
            return null;
        }
        if (mosaic == null || mosaicWidth != bounds.width() || mosaicHeight != bounds.height()) {
            // Math.max keeps each side at least 1 pixel, so bounds narrower than 16 still give a
            // valid bitmap.
            int w = Math.max(1, bounds.width() / MOSAIC_BLOCK);
            int h = Math.max(1, bounds.height() / MOSAIC_BLOCK);
            // Scaling with filter false both ways keeps each small pixel a hard-edged square
            // instead of a blur.
            Bitmap small = Bitmap.createScaledBitmap(src, w, h, false);
            mosaic = Bitmap.createScaledBitmap(small, bounds.width(), bounds.height(), false);
            mosaicWidth = bounds.width();
            mosaicHeight = bounds.height();
        }
        return mosaic;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping keeps strokes that run past the photo's bounds from showing.
        canvas.clipRect(bounds);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        canvas.restore();
    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
                paints.add(newPaint());
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) current.lineTo(x, y);
                current = null;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean canUndo() { return !paths.isEmpty(); }

    @Override
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
        }
    }
}
