/*
 * Shows an array of stock selection conditions in a list. setItems replaces the array and asks the
 * list to redraw, and getView fills the platform's two-line row with each item's title and
 * description.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** List of stock selection conditions: the title, with the description below when there is one. */
public class SelectStockAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private SelectStockItem[] items = new SelectStockItem[0];

    public SelectStockAdapter(Context context) {
        this.context = context;
    }

    public void setItems(SelectStockItem[] items) {
        // A null array becomes an empty one, so getCount and getView never meet null.
        this.items = items == null ? new SelectStockItem[0] : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise a new one is inflated against the parent
        // but not attached to it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        SelectStockItem item = items[position];
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
        TextView desc = (TextView) view.findViewById(android.R.id.text2);
        desc.setText(item.getDescription());
        // Only a null description hides the second line; an empty string still shows it. VISIBLE
        // has to be set again because a recycled row may have been hidden.
        desc.setVisibility(item.getDescription() == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
