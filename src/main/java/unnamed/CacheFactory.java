package unnamed;

import android.content.Context;

/** Makes the delegate and the inflater configuration that ResourceCacheManager works with. */
public interface CacheFactory {
    CacheDelegate createDelegate(Context context);

    /**
     * Unlike the delegate, the inflater configuration is made without a context.
     */
    InflaterHook createConfig();
}
