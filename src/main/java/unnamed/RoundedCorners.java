/*
 * Paints the source bitmap through a clamped BitmapShader onto a same-size ARGB_8888 bitmap. Only
 * the rounded rectangle is drawn, so pixels outside the rounded corners are not painted from the
 * source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** An image transformation: the picture with its corners rounded by the given radius in pixels. */
public class RoundedCorners extends BitmapTransformation {
    private final int radius;

    public RoundedCorners(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output takes the source's size. outWidth and outHeight are not used.
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // A pooled bitmap of that size and config is reused when one is available; otherwise a new
        // one is created.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so cached results made with different radii are kept
        // apart.
        return "unnamed.RoundedCorners:" + radius;
    }
}
