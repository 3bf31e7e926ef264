/*
 * Loads the rise/fall distribution once per refresh and shows it. refresh fetches through
 * FirstPageRefreshManager, and on a reply parse builds a ZdfbData whose figures depend on kind.
 * The UI thread then gets the figures first and the histogram second, both built from the same
 * data by legends and buildModel. Error answers, failures and parse exceptions leave the view
 * unchanged.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches the rise/fall distribution from the web server (GET {@value #PATH}, see FirstPageRefreshManager)
 * and hands the figures and the histogram to the view on the UI thread. Kind 0 (the first page's block)
 * gives the score, rising, falling and hot counts; kind 1 (the quotes node) the six counts of
 * ZdfbData.labels. A failed request leaves the view as it is.
 * The reply: {"time","panelScore","score","up","down","flat","limitUp","limitDown","suspended","hot",
 * "distribution":[ten counts in ZdfbData.RANGES order]}.
 */
public class ZdfbRefreshTask implements ZdfbRefresher {
    public static final String PATH = "/firstpage/zdfb";
    private final HistogramListener listener;
    /**
     * Any value other than 1 takes the kind 0 figures in parse.
     */
    private final int kind;

    public ZdfbRefreshTask(HistogramListener listener) {
        this(listener, 0);
    }

    public ZdfbRefreshTask(HistogramListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void refresh() {
        FirstPageRefreshManager.fetch(PATH, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                try {
                    // Parsing happens on the thread that delivers the reply; only the view calls
                    // move to the UI thread.
                    final ZdfbData data = parse(new JSONObject(json));
                    UiThreadHelper.runOnUiThread(() -> {
                        listener.updateDataView(data);
                        listener.updateHistogramView(legends(), buildModel(data));
                    });
                } catch (Exception e) {
                    // Malformed JSON, or any other exception while parsing or posting, is logged
                    // and nothing is shown.
                    Logger2.printStackTrace(e);
                }
            }

            // Error answers and failures are dropped, so the view keeps its last figures.
            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    ZdfbData parse(JSONObject json) {
        ZdfbData data = new ZdfbData(listener.getViewContext());
        // A missing time or panel score reads as an empty string, the org.json optString default;
        // the counts below default to "--" instead.
        data.setTime(json.optString("time"));
        data.setPanelScore(json.optString("panelScore"));
        List<ZdfbData.ZdfbItem> items = data.getItems();
        if (kind == 1) {
            // Paired by index with ZdfbData.labels: up is 上涨, down 下跌, flat 平盘, limitUp 涨停,
            // limitDown 跌停 and suspended 停牌. Reordering either array breaks the pairing.
            String[] keys = {"up", "down", "flat", "limitUp", "limitDown", "suspended"};
            for (int i = 0; i < keys.length; i++) {
                items.add(new ZdfbData.ZdfbItem(ZdfbData.labels[i], json.optString(keys[i], "--")));
            }
        } else {
            items.add(new ZdfbData.ZdfbItem("综合评分", json.optString("score", "--")));
            items.add(new ZdfbData.ZdfbItem("上涨", json.optString("up", "--")));
            items.add(new ZdfbData.ZdfbItem("下跌", json.optString("down", "--")));
            items.add(new ZdfbData.ZdfbItem("热点", json.optString("hot", "--")));
        }
        JSONArray counts = json.optJSONArray("distribution");
        int[] distribution = data.getDistribution();
        // Copies at most ten counts. A shorter array leaves the rest at 0, extra entries are
        // ignored, a missing array leaves all ten at 0, and optInt gives 0 for a non-number.
        // Example: [5,3] gives 5, 3 and eight zeros.
        for (int i = 0; counts != null && i < distribution.length && i < counts.length(); i++) {
            distribution[i] = counts.optInt(i);
        }
        return data;
    }

    /**
     * Two legend entries, matching the two bar colours that buildModel uses.
     */
    private List<HistogramItem> legends() {
        Context context = listener.getViewContext();
        int textColor = ThemeManager.getColor(context, R.color.gray_323232);
        return Arrays.asList(
                new HistogramItem("上涨", ContextCompat.getColor(context, R.color.pmzj_histogram_up), textColor),
                new HistogramItem("下跌", ContextCompat.getColor(context, R.color.pmzj_histogram_down), textColor));
    }

    /** Ten bars, the rising ranges in the rise colour and the falling ones in the fall colour. */
    private HistogramModel buildModel(ZdfbData data) {
        Context context = listener.getViewContext();
        int textColor = ThemeManager.getColor(context, R.color.gray_323232);
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.font_20);
        List<Pillar> pillars = new ArrayList<>();
        int[] distribution = data.getDistribution();
        for (int i = 0; i < distribution.length; i++) {
            Pillar pillar = new Pillar();
            pillar.setValue(distribution[i]);
            pillar.setValueText(String.valueOf(distribution[i]));
            // With ten ranges the split falls at 5: bars 0 to 4 (limit-up down to 3%~0%) take the
            // rise colour, and bars 5 to 9 the fall colour.
            pillar.setColor(ContextCompat.getColor(context,
                    i < distribution.length / 2 ? R.color.pmzj_histogram_up : R.color.pmzj_histogram_down));
            pillar.setTextColor(textColor);
            pillar.setTextSize(textSize);
            pillars.add(pillar);
        }
        HistogramModel model = new HistogramModel();
        model.setPillars(pillars);
        // The bar labels come straight from RANGES, so they line up with the distribution indexes
        // that parse filled.
        model.setPillarLabels(Arrays.asList(ZdfbData.RANGES));
        model.setPillarWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_20));
        model.setAxisTextSize(textSize);
        model.setYAxisTextColor(textColor);
        model.setPillarLabelColor(textColor);
        model.setLineColor(ContextCompat.getColor(context, R.color.pmzj_histogram_line_color));
        return model;
    }
}
