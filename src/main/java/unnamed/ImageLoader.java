/*
 * Keeps one process-wide memory cache of bitmaps keyed by url and fills it from Glide loads.
 * loadBitmap answers from the cache at once, or starts a load that shows the placeholder, error or
 * result on the given view and caches a copy for the next call. BitmapCallback is a separate Glide
 * target that turns the loaded drawable into a bitmap for its subclass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading over Glide 3 for the callers that do not use Glide's own chain: a memory-cached bitmap for a url
 * ({@link #loadBitmap}: the cached one at once, else null while it loads into the view) and a target that hands
 * the loaded picture on as a bitmap ({@link BitmapCallback}).
 */
public class ImageLoader {

    /**
     * Capacity is counted in bytes through sizeOf, 8 MiB in all. For example, a 100x100 ARGB_8888
     * bitmap costs 40,000 bytes, so about 209 fit before the least recently used are evicted.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImageLoader() {
    }

    /** The bitmap of {@code url} if it is in memory; else null, and it is loaded into {@code view} (placeholder {@code defaultResId} if not 0). */
    public static Bitmap loadBitmap(final String url, final ImageView view, int defaultResId) {
        // A null or empty url, or no view, gives null and starts no load.
        if (url == null || url.isEmpty() || view == null) {
            return null;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            return cached;
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(view.getContext()).load(url).asBitmap();
        if (defaultResId != 0) {
            // The same resource serves as both placeholder and error image.
            request = request.placeholder(defaultResId).error(defaultResId);
        }
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // SimpleTarget does not touch the view itself, so each callback sets the drawable
                // by hand.
                if (placeholder != null) {
                    view.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (errorDrawable != null) {
                    view.setImageDrawable(errorDrawable);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                // The cache keeps its own immutable copy rather than the bitmap Glide hands over.
                // A null config falls back to ARGB_8888, and a failed copy only skips caching
                // while the view is still set.
                Bitmap copy = resource.copy(resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888, false);
                if (copy != null) {
                    CACHE.put(url, copy);
                }
                view.setImageBitmap(resource);
            }
        });
        // Null here means the image is on its way to the view, not that it failed.
        return null;
    }

    /** Same as {@link #loadBitmap}. */
    public static Bitmap loadImage(String url, ImageView view, int defaultResId) {
        return loadBitmap(url, view, defaultResId);
    }

    /** A Glide target that gets the loaded picture as a bitmap (a gif gives its first frame). */
    public abstract static class BitmapCallback extends SimpleTarget<GlideDrawable> {
        public abstract void onBitmapLoaded(Bitmap bitmap);

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            Bitmap bitmap = null;
            // A drawable of any other type gives no callback at all.
            if (resource instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) resource).getBitmap();
            } else if (resource instanceof GifDrawable) {
                bitmap = ((GifDrawable) resource).getFirstFrame();
            }
            if (bitmap != null) {
                onBitmapLoaded(bitmap);
            }
        }
    }
}
