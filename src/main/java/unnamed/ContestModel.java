package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A contest of the multiple search page's contest tab: its id (appended to the detail address) and
 * title. The contest server's answer is not shown; it is read as {"data":[{"id","title"}...]}.
 */
public class ContestModel {
    private final String id;
    private final String title;

    public ContestModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }

    /** The contests of an answer; none for a null or unreadable one. */
    static List<ContestModel> parseList(String answer) {
        List<ContestModel> list = new ArrayList<>();
        // A null or unreadable answer throws before the loop and is caught here, giving an empty
        // list.
        try {
            JSONArray data = new JSONObject(answer).optJSONArray("data");
            // A missing or non-array "data" gives null and so an empty list.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // Items without an id are skipped; a missing title becomes "".
                if (item != null && item.has("id")) {
                    list.add(new ContestModel(item.optString("id"), item.optString("title")));
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /** One row showing the title; a click opens the contest. */
    static View createRow(Context context, ContestModel model, Function1<ContestModel, Unit> onClick) {
        TextView row = new TextView(context);
        // 14 dp in pixels, e.g. 28 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setText(model.getTitle());
        row.setTextColor(ThemeUtils.getColor(context, com.evtanix.plat.monitrade.R.color.gray_323232));
        // Each row captures its own model, so a click opens that row's contest.
        row.setOnClickListener(v -> onClick.invoke(model));
        return row;
    }
}
