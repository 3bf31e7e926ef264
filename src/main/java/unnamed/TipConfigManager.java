package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

/** The profit/loss tip shown by the capital views: a server-set text, else the app's own text. */
public class TipConfigManager {
    private static final TipConfigManager INSTANCE = new TipConfigManager();
    private String yingkuiTip;

    public static TipConfigManager getInstance() {
        return INSTANCE;
    }

    public void setYingkuiTip(String tip) {
        yingkuiTip = tip;
    }

    public String getYingkuiTip() {
        // An empty server text counts as unset and falls back to the app's string.
        if (yingkuiTip != null && yingkuiTip.length() > 0) {
            return yingkuiTip;
        }
        Context c = AppContextHolder.getContext();
        // With no app context yet the tip is the empty string, never null.
        return c == null ? "" : c.getString(R.string.weituo_firstpage_yingkui_tips);
    }

    public void clear() {
        yingkuiTip = null;
    }
}
