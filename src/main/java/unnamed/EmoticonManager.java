package unnamed;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.evtanix.plat.android.HexinApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticon images by key (a "[name]" code or a network url) and the parser that shows a post's
 * codes as images. The emoticon package itself (names, files, download) is not known in this
 * program: an image is known once it was put here; unknown codes stay text.
 */
public final class EmoticonManager {
    private static final EmoticonManager INSTANCE = new EmoticonManager();
    /**
     * A code is 1 to 16 non-bracket characters inside square brackets, e.g. "[smile]". In "[[a]"
     * only "[a]" matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,16}\\]");
    /**
     * sizeOf is not overridden, so this counts entries: at most 64 images, with the least recently
     * used evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);
    private final EmoticonParser parser = new EmoticonParser();

    /** Turns a text's emoticon codes into image spans. */
    public final class EmoticonParser {
        public SpannableString parse(String text) {
            SpannableString out = new SpannableString(text == null ? "" : text);
            Matcher m = CODE.matcher(out);
            while (m.find()) {
                // A size of -1 returns the cached bitmap unscaled.
                Bitmap bmp = getBitmap(m.group(), -1);
                if (bmp != null && !bmp.isRecycled()) {
                    out.setSpan(new ImageSpan(HexinApplication.getInstance(), bmp), m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return out;
        }
    }

    private EmoticonManager() {
    }

    public static EmoticonManager getInstance() { return INSTANCE; }

    public EmoticonParser getParser() { return parser; }

    /** The image of a key, scaled to size px when size > 0; null if not known. */
    public Bitmap getBitmap(String key, int size) {
        Bitmap bmp = key == null ? null : cache.get(key);
        // A recycled bitmap is returned as is. The parser skips it.
        if (bmp == null || size <= 0 || bmp.isRecycled()) return bmp;
        // Each call creates a new square bitmap, so a non-square image is stretched.
        return Bitmap.createScaledBitmap(bmp, size, size, true);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) cache.put(key, bitmap);
    }
}
