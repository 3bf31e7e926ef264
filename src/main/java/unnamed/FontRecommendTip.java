/*
 * Shows the font-size recommendation toast at most once, tracked by a flag in private preferences.
 * create returns false when there is no application context, no params, or the flag is already
 * set. Otherwise it stores the flag, shows the toast and returns true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

/** Recommends the font-size setting once; create answers whether the tip was shown. */
public final class FontRecommendTip {
    public static final Companion Companion = new Companion();
    static final String PREFS = "font_recommend_tips";
    static final String KEY_SHOWN = "shown";

    private FontRecommendTip() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean create(FontTipParams params) {
            Context context = HexinApplication.getInstance();
            if (context == null || params == null) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(KEY_SHOWN, false)) {
                return false;
            }
            // The flag is written before the toast is shown, so the tip is not offered again on a
            // later call. apply saves it in the background.
            prefs.edit().putBoolean(KEY_SHOWN, true).apply();
            Toast.makeText(context, R.string.font_change_guide_show_message, Toast.LENGTH_LONG).show();
            return true;
        }
    }
}
