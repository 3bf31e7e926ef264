/*
 * Feeds a list from the HistoryItem list given to setItems. getView reuses a recycled row or
 * inflates item_moni_gold_history, then fills its six text views through set, where null values
 * show as "--". setItems does not call notifyDataSetChanged, so the caller must refresh the list
 * after it.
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
 * The simulated gold history list: per row name over time, price over quantity, and the operation
 * over the amount (red for an operation with 买/多 in it, blue otherwise).
 */
public class GoldHistoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setItems is called; getCount then reports 0, so the list asks getView for no
     * rows.
     */
    private List<HistoryItem> items;

    public GoldHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HistoryItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_moni_gold_history, parent, false);
        // Relies on position being below getCount; unlike getItem, there is no range check here.
        HistoryItem item = items.get(position);
        int text = ThemeManager.getColor(context, R.color.text_dark_color);
        set(v, R.id.gold_history_name, item.getName(), text);
        set(v, R.id.gold_history_time, item.getTime(), text);
        set(v, R.id.gold_history_price, item.getPrice(), text);
        set(v, R.id.gold_history_number, item.getNumber(), text);
        String op = item.getOperation();
        // "买入" or "开多" contains a matching character and is shown red; "卖出" or a null operation is
        // shown blue, and null shows as "--".
        boolean buy = op != null && (op.contains("买") || op.contains("多"));
        set(v, R.id.gold_history_operation, op, ThemeManager.getColor(context, buy ? R.color.new_red : R.color.new_blue));
        set(v, R.id.gold_history_amount, item.getAmount(), text);
        return v;
    }

    private static void set(View row, int id, String value, int color) {
        TextView view = (TextView) row.findViewById(id);
        // Each call sets both the text and the colour, so a recycled row never keeps the previous
        // row's values.
        view.setText(value == null ? "--" : value);
        view.setTextColor(color);
    }
}
