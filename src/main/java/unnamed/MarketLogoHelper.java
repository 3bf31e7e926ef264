package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The small market badge beside a stock's code. A logo type is one bit of the stock-type bitmap
 * that HangQingTableItem draws (2 HK, 4 US, 8 margin, 16/32768/65536 gold, 512/1024/2048 the
 * connects, 4096/8192 new listings, 16384 AH, 262144 pledge, 524288 CDR, 1048576 UK, 2097152 STAR,
 * 4194304 GDR). The server sends a stock's "mobile flag" (field 34393) instead: toLogoType turns it
 * into a type with GGBasePage's and HushenPage's table (0x20000 STAR, 0x4000 pledge or, for a HK
 * stock, AH; 0x20/0x40 new listings; 0x8/0x10 the connects, types 128/256 that have no badge; 0x1 margin). A badge view shows the
 * type's text on its colour, and is hidden for type 0.
 */
public final class MarketLogoHelper {
    /**
     * TYPES, TEXTS and COLORS are parallel arrays in which index i of each describes one badge, so
     * all three must keep the same length and order.
     */
    private static final int[] TYPES = {2, 4, 8, 16, 32768, 65536, 512, 1024, 2048, 4096, 8192, 16384,
            262144, 524288, 1048576, 2097152, 4194304};
    private static final String[] TEXTS = {"HK", "US", "\u878d", "\u8d35", "\u8d35", "\u8d35", "\u6caa\u6df1",
            "\u6caa\u6e2f", "\u6df1\u6e2f", "\u65b0", "\u6b21\u65b0", "AH", "\u9ad8\u8d28\u62bc", "CDR", "UK",
            "\u79d1\u521b", "GDR"};
    private static final int[] COLORS = {R.color.biaozhu_bg_ganggu, R.color.biaozhu_bg_us, R.color.biaozhu_bg_new,
            R.color.biaozhu_bg_gjs, R.color.biaozhu_bg_gjs, R.color.biaozhu_bg_gjs, R.color.biaozhu_bg_ganggu,
            R.color.biaozhu_bg_ganggu, R.color.biaozhu_bg_ganggu, R.color.biaozhu_bg_new, R.color.biaozhu_bg_new,
            R.color.biaozhu_bg_ganggu, R.color.biaozhu_bg_new, R.color.biaozhu_bg_dr, R.color.biaozhu_bg_uk,
            R.color.yellow_ff9b1a_b26c12, R.color.biaozhu_bg_dr};

    private MarketLogoHelper() {
    }

    /** The server's flag as a number; 0 when it is empty or not a number ("--"). */
    public static int getStockFlags(String flag, String market) {
        // The market argument is not used here; a null or empty flag gives 0, which means no
        // badge.
        if (TextUtils.isEmpty(flag)) {
            return 0;
        }
        try {
            // trim lets " 17 " parse, while text such as "--" falls to the catch and gives 0.
            return Integer.parseInt(flag.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The logo type of a server flag; the first bit in the table's order wins, none gives 0. */
    public static int toLogoType(int flag, String market) {
        // When several bits are set, the order decides the result; for example, flag 0x4001 gives
        // 262144 (or 16384 for HK), not margin (8).
        if ((flag & 0x20000) != 0) return 2097152;
        if ((flag & 0x4000) != 0) return MarketUtils.isHk(market) ? 16384 : 262144;
        if ((flag & 0x20) != 0) return 4096;
        if ((flag & 0x40) != 0) return 8192;
        // 128 and 256 are not in TYPES, so setLogo hides the badge for them and getLogo adds no
        // tag.
        if ((flag & 0x8) != 0) return 128;
        if ((flag & 0x10) != 0) return 256;
        if ((flag & 0x1) != 0) return 8;
        return 0;
    }

    public static int getLogoType(String flag, String market) { return toLogoType(getStockFlags(flag, market), market); }
    public static int getFlagType(String flag, String market) { return getLogoType(flag, market); }
    public static int getLogoRes(String flag, String market) { return getLogoType(flag, market); }
    public static int getMarketLogo(String flag, String market) { return getLogoType(flag, market); }
    public static int getLogoInfo(String flag, String market, boolean unused) { return getLogoType(flag, market); }

    /** A stock of the Shanghai or Shenzhen connect: flag bit 0x8 or 0x10 (types 128 and 256, no badge). */
    public static boolean isHsgtStock(int flag) {
        // This is tested on the raw flag rather than the logo type, so the stock still counts when
        // a higher bit decides its badge.
        return (flag & (0x8 | 0x10)) != 0;
    }

    /** The badge of a market alone: HK and US stocks have one. */
    public static int getMarketType(String market) {
        // HK indexes get 2 as well, since isHk covers them; US indexes get 0, because isUsMarket
        // excludes them.
        return MarketUtils.isHk(market) ? 2 : MarketUtils.isUsMarket(market) ? 4 : 0;
    }

    /** All the tags of a server flag (every bit of its type), for the title bar. */
    public static List<StockTag> getLogo(String flag, String market) {
        List<StockTag> tags = new ArrayList<>();
        int type = getLogoType(flag, market);
        // A flag with no badge falls back to the market's own badge.
        if (type == 0) {
            type = getMarketType(market);
        }
        // Types from toLogoType have a single bit, so this adds at most one tag, and none for 128
        // or 256.
        for (int i = 0; i < TYPES.length; i++) {
            if ((type & TYPES[i]) != 0) {
                tags.add(new StockTag(TEXTS[i], COLORS[i]));
            }
        }
        return tags;
    }

    /** Shows the badge of a type, or hides the view for 0 or an unknown type. */
    public static void setLogo(Context context, TextView view, int type) {
        if (view == null) {
            return;
        }
        // Only an exact match shows a badge, so a type combining bits, such as 6, is hidden.
        int index = -1;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(TEXTS[index]);
        view.setBackgroundColor(ThemeManager.getColor(context, COLORS[index]));
        view.setTextColor(ThemeManager.getColor(context, R.color.biaozhu_text_color));
        view.setVisibility(View.VISIBLE);
    }

    public static void showLogo(Context context, TextView view, int type) { setLogo(context, view, type); }
    public static void showMarketLogo(Context context, TextView view, int type) { setLogo(context, view, type); }
    public static void setFlagView(Context context, TextView view, int type) { setLogo(context, view, type); }
    public static void setMarketLogo(Context context, TextView view, int type) { setLogo(context, view, type); }
    /** The badge of the stock's market. */
    public static void setMarketLogo(Context context, TextView view, String market) { setLogo(context, view, getMarketType(market)); }
    /** The given type's badge, else the market's. */
    public static void setMarketLogo(Context context, TextView view, String market, int type) {
        // A nonzero type wins even when setLogo hides it (128, for example); the market badge is
        // used only for 0.
        setLogo(context, view, type != 0 ? type : getMarketType(market));
    }
}
