/*
 * Supplies a list widget with one row per SelfShareStockItem, inflating item_self_share_stock only
 * when no recycled view is offered and filling its three text fields from the item. The list is
 * held by reference, so edits to it show once the widget is told the data changed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.List;

/** Rows of the self-stock poster (item_self_share_stock): name, code and gain. */
public class SelfShareStockAdapter extends BaseAdapter {
    private final List<SelfShareStockItem> items;
    private final LayoutInflater inflater;

    public SelfShareStockAdapter(List<SelfShareStockItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the widget never asks getView or getItem for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with a row only while the row keeps its
        // place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old text until the three fields below overwrite it, so each
        // field must be set for every row.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_self_share_stock, parent, false);
        SelfShareStockItem item = items.get(position);
        ((TextView) view.findViewById(R.id.self_share_stock_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.self_share_stock_code)).setText(item.code);
        ((TextView) view.findViewById(R.id.self_share_stock_gain)).setText(item.gain);
        return view;
    }
}
