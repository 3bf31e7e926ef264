package unnamed;

import android.text.TextUtils;

/**
 * Resolves a script page's relative image path ("./a.png") against the page's base url. Types:
 * 1 asset (the path is then relative to the assets folder), 2 local file, 3 remote, 0 unknown.
 * The base url forms are inferred from ImageUtils' callers.
 */
public final class UrlResolver {
    private static final String ASSET = "file:///android_asset/";

    public static int getUrlType(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return 0;
        }
        if (baseUrl.startsWith("//") || baseUrl.toLowerCase().startsWith("http")) {
            return 3;
        }
        if (baseUrl.startsWith(ASSET) || baseUrl.startsWith("assets://") || !baseUrl.startsWith("/") && !baseUrl.startsWith("file://")) {
            return 1;
        }
        return 2;
    }

    public static String resolveUrl(String url, String baseUrl) {
        String base = baseUrl == null ? "" : baseUrl;
        if (base.startsWith(ASSET)) {
            base = base.substring(ASSET.length());
        } else if (base.startsWith("assets://")) {
            base = base.substring("assets://".length());
        } else if (base.startsWith("file://")) {
            base = base.substring("file://".length());
        }
        int slash = base.lastIndexOf('/');
        String dir = slash >= 0 ? base.substring(0, slash + 1) : "";
        return dir + (url.startsWith("./") ? url.substring(2) : url);
    }
}
