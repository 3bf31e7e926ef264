/*
 * Glide transformation that takes the largest centred square of the input and draws it as an
 * antialiased circle on an ARGB_8888 bitmap. outWidth and outHeight are ignored, so the output
 * side equals the shorter input side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** An image transformation: the centre square of the picture, cut to a circle. */
public class CircleCrop extends BitmapTransformation {
    public CircleCrop(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // These offsets centre the square; for example, 400×300 gives size 300, x 50 and y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // Reuses a pooled bitmap of the right size when there is one, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifting the shader by (-x, -y) puts the square's top-left corner at the canvas origin,
        // so the circle samples the centre.
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as a cache key, so it must stay unique to this transformation.
        return "unnamed.CircleCrop";
    }
}
