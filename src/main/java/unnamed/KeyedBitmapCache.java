package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * A cache which keeps only one item of a set of keys which match a criteria.
 */
public class KeyedBitmapCache implements BitmapCache {

    /**
     * Holds the actual entries. put also locks on this object while it scans and removes keys.
     */
    public final BitmapCache delegate;
    public final Comparator<String> keyComparator;

    public KeyedBitmapCache(BitmapCache delegate,
                            Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    /**
     * Before storing, removes the first existing key that the comparator treats as equal to the
     * new key. That keeps one entry per comparator-equal group, provided that rule held before the
     * call.
     */
    @Override
    public boolean put(String key, Bitmap value) {
        synchronized (delegate) {
            // Find the first stored key the comparator treats as equal to the new one
            String s = null;
            // Stops at the first match. At most one older key is removed for each put.
            for (String k : delegate.keys()) {
                if (keyComparator.compare(key, k) == 0) {
                    s = k;
                    break;
                }
            }
            if (s != null) {
                delegate.remove(s);
            }
        }
        // The return value is whatever the delegate's put returns. The store itself runs after the
        // synchronized block ends.
        return delegate.put(key, value);
    }

    @Override
    public void remove(String key) {
        delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }
}
