package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The referral (recommend) code this build was packaged with: the manifest meta-data "RECOMMEND_CODE", or "".
 * Not shown by the code: where the packager puts it; the meta-data name follows FileUtils2.getChannel's "CHANNEL".
 */
public final class RecommendUtil {
    private RecommendUtil() {
    }

    /**
     * Never null: a missing package, meta-data bundle or key gives "".
     */
    public static String getRecommendCode(Context c) {
        try {
            Bundle meta = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Number-like meta-data values arrive as Integer or Float, so the value is read as
            // Object and turned into text.
            Object v = meta == null ? null : meta.get("RECOMMEND_CODE");
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
