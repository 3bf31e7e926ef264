package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-share rise/fall distribution at a time: labelled figures (for the first page's block the
 * market score and the rising, falling and hot counts; for the quotes node the {@link #labels}), the
 * panel score, and the stock counts of the ten change ranges of {@link #RANGES}.
 */
public class ZdfbData {
    /** The quotes node's figures, in this order. */
    public static final String[] labels = {"上涨", "下跌", "平盘", "涨停", "跌停", "停牌"};
    /** The change ranges of the histogram's bars, from limit-up to limit-down. */
    public static final String[] RANGES = {"涨停", "涨停~7%", "7%~5%", "5%~3%", "3%~0%",
            "0%~-3%", "-3%~-5%", "-5%~-7%", "-7%~跌停", "跌停"};
    /** Fixed y-axis labels and the stock counts they stand at (the auction histogram's axis). */
    public static final String[] Y_LABELS = {"0", "500", "1000", "1500", "2000"};
    /**
     * Parallel to Y_LABELS: index i pairs a label with its value.
     */
    public static final Float[] Y_VALUES = {0f, 500f, 1000f, 1500f, 2000f};

    public static class ZdfbItem {
        private final String label;
        private final String value;

        public ZdfbItem(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    private final List<ZdfbItem> items = new ArrayList<>();
    /**
     * One count per range, indexed as RANGES; every count is 0 until filled.
     */
    private final int[] distribution = new int[RANGES.length];
    private final Context context;
    private String time;
    private String panelScore;

    public ZdfbData(Context context) {
        this.context = context;
    }

    /**
     * getItems and getItemList return the same live list, so adding through either changes this
     * data.
     */
    public List<ZdfbItem> getItems() {
        return items;
    }

    public List<ZdfbItem> getItemList() {
        return items;
    }

    /**
     * The live array, not a copy: ZdfbRefreshTask fills it in place.
     */
    public int[] getDistribution() {
        return distribution;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPanelScore() {
        return panelScore;
    }

    public void setPanelScore(String panelScore) {
        this.panelScore = panelScore;
    }

    /** The colour of a score (0–100): red above 50 (a strong market), green below, grey at 50 or when not a number. */
    public int getValueColor(String value) {
        int color = R.color.gray_323232;
        try {
            float score = Float.parseFloat(value);
            // "50.5" is red, "49" green, and "50" or "50.0" grey.
            color = score > 50 ? R.color.red_E93030 : score < 50 ? R.color.green_009900 : color;
        } catch (NumberFormatException | NullPointerException e) {
            // not a number: grey
        }
        // color is a resource id and is resolved against the context given at construction.
        return ContextCompat.getColor(context, color);
    }
}
