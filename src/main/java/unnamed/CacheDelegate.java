package unnamed;

import android.graphics.drawable.Drawable;

/** Resolves the app's resources under the current skin. */
public interface CacheDelegate {
    /** The colour that the colour resource resolves to. */
    int getResourceId(int resId);

    /** The drawable resource to show for the resource. */
    int getResourceType(int resId);

    Drawable getDrawable(int resId);

    /** Loads the skin at {@code url}, telling the callback. */
    void load(String url, LoadCallback callback);

    /**
     * The cached colour of a resource; a CacheEntry holds either a state list or a single colour.
     */
    CacheEntry getCacheEntry(int resId);

    void refresh();

    boolean isReady();
}
