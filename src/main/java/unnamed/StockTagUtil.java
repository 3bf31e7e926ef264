package unnamed;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

/**
 * The tag of a stock in the order page's search list when the server gives none: "科创" for STAR
 * market stocks, "场外" for off-exchange funds (by their "gnw" extra), else none. Fund tags are
 * blue, stock tags red.
 */
public final class StockTagUtil {
    private StockTagUtil() {
    }

    public static String getStockAttr(EQBasicStockInfo info) {
        // The STAR check comes first, so a STAR stock never gets the off-exchange tag.
        if (MarketUtils.isKcbStock(info)) {
            return "科创";
        }
        if (info != null && info.isCWFund()) {
            return "场外";
        }
        // No tag is the empty string, not null.
        return "";
    }

    public static int getTagColor(EQBasicStockInfo info, String gnw) {
        // The colour follows gnw alone; info is not read. The resource is resolved against the
        // current theme.
        int color = FundUtils.isCWFund(gnw) ? R.color.new_blue : R.color.new_red;
        return ThemeManager.getColor(HexinApplication.getInstance(), color);
    }
}
