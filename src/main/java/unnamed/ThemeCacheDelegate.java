package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evtanix.android.theme.ThemeManager;

/**
 * The CacheDelegate of the app's own themes: resolves each resource through ThemeManager under
 * the current day or night theme, so it is always ready and has nothing to load.
 */
public class ThemeCacheDelegate implements CacheDelegate {
    private final Context context;

    public ThemeCacheDelegate(Context context) {
        // Holds the application context, so the delegate keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getResourceId(int resId) {
        return ThemeManager.getColor(context, resId);
    }

    @Override
    public int getResourceType(int resId) {
        return ThemeManager.getDrawableRes(context, resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, ThemeManager.getDrawableRes(context, resId));
    }

    @Override
    public void load(String url, LoadCallback callback) {
        // There is nothing to download; only onStart is called, never a completion.
        callback.onStart();
    }

    @Override
    public CacheEntry getCacheEntry(int resId) {
        return new CacheEntry(ThemeManager.getColorStateList(context, resId), ThemeManager.getColor(context, resId));
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isReady() {
        // Every resource comes from the app package, so there is never anything to wait for.
        return true;
    }
}
