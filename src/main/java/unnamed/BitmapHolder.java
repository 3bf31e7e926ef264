package unnamed;

import android.graphics.Bitmap;

/** A reusable bitmap of a pool, with the size it was last configured to. */
public class BitmapHolder {
    public int width;
    public int height;
    public int stride;
    public Bitmap bitmap;

    /** Makes the bitmap {@code width} x {@code height}, reusing the current one when it is big enough. */
    public void reconfigure(int width, int height, int stride, boolean hasAlpha, int density) {
        Bitmap.Config config = hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Bytes per pixel are 4 for ARGB_8888 and 2 for RGB_565; 100x50 with alpha needs 20000.
        int needed = width * height * (hasAlpha ? 4 : 2);
        // Bitmap.reconfigure needs a mutable bitmap whose allocation fits the new size; otherwise
        // the old one is recycled and a new one made.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable() && bitmap.getAllocationByteCount() >= needed) {
            bitmap.reconfigure(width, height, config);
        } else {
            release();
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        bitmap.setDensity(density);
        bitmap.setHasAlpha(hasAlpha);
        this.width = width;
        this.height = height;
        this.stride = stride;
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
