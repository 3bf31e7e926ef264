/*
 * Shows a list of GoldPositionItem rows in a ListView. setData swaps in the list by reference
 * without notifying observers, so the caller must call notifyDataSetChanged to redraw. getView
 * inflates the row layout or reuses a recycled one, then writes the name, the amount and price
 * pairs, and the coloured profit.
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
 * The simulated gold positions list: per row the contract and its direction, lots (available /
 * total), cost and last price, and the profit in red (gain) or blue (loss).
 */
public class ChicangTableAdapter extends BaseAdapter {
    private final Context context;
    private List<GoldPositionItem> data;

    public ChicangTableAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoldPositionItem> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing list or an out-of-range position instead of throwing.
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every view given back here must come from
        // item_moni_gold_chicang.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_moni_gold_chicang, parent, false);
        // No bounds check here; this relies on the list asking only for positions below getCount.
        GoldPositionItem item = data.get(position);
        ((TextView) v.findViewById(R.id.gold_chicang_name)).setText(item.getName());
        ((TextView) v.findViewById(R.id.gold_chicang_amount)).setText(item.getAvailableAmount() + "/" + item.getTotalAmount());
        ((TextView) v.findViewById(R.id.gold_chicang_price)).setText(item.getCostPrice() + "/" + item.getPrice());
        TextView profit = v.findViewById(R.id.gold_chicang_profit);
        profit.setText(item.getProfit());
        // A profit such as "-12.5" counts as a loss and is drawn blue; any other text, including
        // "0" or null, is drawn red.
        boolean loss = item.getProfit() != null && item.getProfit().startsWith("-");
        profit.setTextColor(ThemeManager.getColor(context, loss ? R.color.new_blue : R.color.new_red));
        return v;
    }
}
