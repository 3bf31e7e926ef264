package unnamed;

import com.evtanix.android.component.hangqing.hkus.FundBarChart;
import com.evtanix.android.component.hangqing.hkus.HkFundTabComponent;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the HK fund tab's replies into its bars and texts. Today's reply (page 4024) is read with
 * the fund-flow columns of {@link FundFlowData}: main inflow, outflow and net, and the net amount
 * by order size. Not known: the multi-day reply's columns (page 1228, multiday=3,5,10,20) are not
 * shown, so parseHistoricalData keeps the default bars.
 */
public class FundDataHelper {
    /** Today's bars: net amount by order size. */
    public static final String[] TODAY_DATA = {"特大单", "大单", "中单", "小单"};
    /** The multi-day bars, as requested. */
    public static final String[] HISTORY_DATA = {"3日", "5日", "10日", "20日"};

    private final HkFundTabComponent view;

    public FundDataHelper(HkFundTabComponent view) {
        this.view = view;
    }

    /** Bars with the given labels and no value yet. */
    public static List<FundBarChart.BarEntity> toBarEntities(String[] labels) {
        // labels must not be null. Every bar starts at zero.
        List<FundBarChart.BarEntity> list = new ArrayList<>(labels.length);
        for (String label : labels) {
            list.add(new FundBarChart.BarEntity(label, BigDecimal.ZERO));
        }
        return list;
    }

    public void parseTodayData(DataStruct data) {
        // Any other reply type is ignored, and the bars keep what they showed.
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        FundFlowData flow = new FundFlowData();
        // One unit for all values: if any amount reaches 100,000,000 yuan, everything is in 亿,
        // otherwise in 万.
        int unit = flow.parseStruct((StuffTableStruct) data);
        // Same order as TODAY_DATA: super-large, large, medium, small. The index i pairs each
        // value with its label.
        double[] values = {flow.getSuperLargeOrder(), flow.getLargeOrder(), flow.getMediumOrder(), flow.getSmallOrder()};
        List<FundBarChart.BarEntity> bars = new ArrayList<>(values.length);
        for (int i = 0; i < values.length; i++) {
            bars.add(new FundBarChart.BarEntity(TODAY_DATA[i], String.valueOf(values[i]), BigDecimal.valueOf(values[i])));
        }
        String unitName = unit == FundFlowData.UNIT_YI ? "亿" : "万";
        // Parsing runs on the reply's thread. The view is touched only inside post, on its UI
        // thread.
        view.post(() -> {
            view.updateTodayBar(bars);
            view.updateTodayAssetUnit(String.format("今日资金流向（%s元）", unitName));
            view.updateTodayAsset(String.valueOf(flow.getMainInflow()), String.valueOf(flow.getMainOutflow()),
                    String.valueOf(flow.getMainNetInflow()));
        });
    }

    /** The multi-day reply (its columns are not known, see above). */
    public void parseHistoricalData(DataStruct data) {
        // Leaves the default bars in place.
        Logger2.d("OverseaFund", "multi-day fund reply not parsed: columns not known");
    }
}
