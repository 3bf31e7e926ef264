package unnamed;

import android.graphics.Bitmap;

/** A bitmap load by url, as the lock screen asks BitmapLoader for its icon. */
public class BitmapRequest {
    /** Hears the loaded bitmap, or that neither url gave one. */
    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);

        /**
         * Called only after both the url and the fallback url gave no bitmap.
         */
        void onLoadFailed();
    }
}
