package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Loads the placeholder and error drawables a script page names for a remote image: the image at
 * the url, or the error resource when the url is empty or fails. The result is handed on the main thread.
 */
public final class DrawableLoader {

    public interface Callback {
        void onResult(Drawable drawable);
    }

    public static void loadDrawable(ImageRequest2 request, final String url, final int errorResId, final Callback callback) {
        // A null or empty url never reaches the loader. The error drawable is handed over
        // synchronously, before loadDrawable returns.
        if (TextUtils.isEmpty(url)) {
            callback.onResult(ImageLoaderFactory.errorDrawable(errorResId));
            return;
        }
        ImageLoaderFactory.fetch(ImageUtils.toHttpsUrl(url), new ImageLoaderFactory.Result() {
            @Override
            public void onBitmap(android.graphics.Bitmap bitmap) {
                // A null bitmap means the fetch gave nothing, so the error resource takes its
                // place.
                callback.onResult(bitmap != null
                        ? new android.graphics.drawable.BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap)
                        : ImageLoaderFactory.errorDrawable(errorResId));
            }
        });
    }
}
