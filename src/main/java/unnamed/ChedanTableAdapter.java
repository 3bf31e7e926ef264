/*
 * Fills the simulated gold cancel list with one layout for every row, whether an order or a head.
 * Each row's view holds both the order cells and the head text, and getView shows one and hides
 * the other. setData stores the given list reference as the data source.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

/**
 * The simulated gold cancel list: an order row shows name over entrust type, direction, price, and
 * the two amount columns; a head row shows its one text. Orders that cannot be cancelled are grey.
 */
public class ChedanTableAdapter extends BaseAdapter {
    private final Context context;
    private List<ChedanItemModel> data;

    public ChedanTableAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChedanItemModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // No data set yet counts as zero rows, so getView is not asked for any position.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may have been either kind of row, so both branches below set both
        // visibilities.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_moni_gold_chedan, parent, false);
        // There is no null or range check here; it relies on getCount returning 0 while data is
        // null.
        ChedanItemModel item = data.get(position);
        View row = v.findViewById(R.id.gold_chedan_row);
        TextView head = (TextView) v.findViewById(R.id.gold_chedan_head);
        if (item.isHeadItem()) {
            row.setVisibility(View.GONE);
            head.setVisibility(View.VISIBLE);
            // A head made with noCancelable says no order can be cancelled; any other head
            // introduces the orders that cannot be cancelled.
            head.setText(item.isNoCancelableHead() ? "暂无可撤委托" : "不可撤委托");
            head.setTextColor(ThemeManager.getColor(context, R.color.text_light_color));
        } else {
            head.setVisibility(View.GONE);
            row.setVisibility(View.VISIBLE);
            // Only cancelTag "1" gets the dark text colour. Any other value, including null, gets
            // the light (grey) colour across all six cells.
            int color = ThemeManager.getColor(context, "1".equals(item.getCancelTag()) ? R.color.text_dark_color : R.color.text_light_color);
            set(v, R.id.gold_chedan_name, item.getName(), color);
            set(v, R.id.gold_chedan_type, item.getEntrustType(), color);
            set(v, R.id.gold_chedan_direction, item.getDirection(), color);
            set(v, R.id.gold_chedan_price, item.getPrice(), color);
            set(v, R.id.gold_chedan_kx, item.getKxText(), color);
            set(v, R.id.gold_chedan_ys, item.getYsText(), color);
        }
        // Set for both row kinds so a recycled view never keeps the divider state of its previous
        // row.
        v.findViewById(R.id.gold_chedan_divider).setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        return v;
    }

    private static void set(View row, int id, String value, int color) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(value);
        view.setTextColor(color);
    }
}
