/*
 * Declares the load calls a script page makes, by url or by resource id, with optional placeholder
 * and error images, each reporting its outcome to an ImageCallback; setListener ties a listener to
 * one url.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Loads images into views for script pages; the callback hears how a load ended. */
public interface ImageLoaderEngine {
    void load(String url, ImageView imageView, ImageCallback callback);

    void loadWithPlaceholder(String url, int placeholderResId, ImageView imageView, ImageCallback callback);

    void loadWithFallbacks(String url, int errorResId, Drawable placeholder, Drawable error, ImageView imageView, ImageCallback callback);

    void loadResource(int resId, ImageView imageView, ImageCallback callback);

    void loadResourceWithPlaceholder(int resId, int placeholderResId, ImageView imageView, ImageCallback callback);

    void setListener(String url, ImageLoadListener listener);
}
