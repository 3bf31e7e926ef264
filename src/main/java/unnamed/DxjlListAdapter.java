/*
 * Backs a list view with DxjlItem rows. It inflates view_dxjl_list_item only when no row is
 * recycled, and fills the time, name, type and value texts. The value takes its colour from
 * DXJLFenshiHead.transColor, while the other texts use the theme's dark text colour. setItems
 * keeps the passed list itself, so getItems returns the caller's list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.dxjl.DXJLFenshiHead;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The big-order list of one DXJL tab: each row shows time, stock, order type and value (in its
 * up/down colour); the selected (pinned) row is highlighted. DXJLMainList calls it so:
 * getItems() is the list, setItems(list, barType) replaces it, setSelectedItem(item) selects a row. Whether a tab changes the
 * row's look is not shown, so barType only goes with the list.
 */
public class DxjlListAdapter extends BaseAdapter {
    private final Context context;
    private List<DxjlItem> items = new ArrayList<>();
    private DxjlItem selected;

    public DxjlListAdapter(Context context) {
        this.context = context;
    }

    public List<DxjlItem> getItems() {
        return items;
    }

    public void setItems(List<DxjlItem> list, int barType) {
        // null becomes an empty list, so getCount and getView never meet a null list.
        items = list == null ? new ArrayList<>() : list;
    }

    public void setSelectedItem(DxjlItem item) {
        // The row is matched with equals when drawing, so an equal item in a new list stays
        // highlighted.
        selected = item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is, and every text, colour and background is set on each
        // call, so no old state stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.view_dxjl_list_item, parent, false);
        DxjlItem item = items.get(position);
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        setText(row, R.id.txt_time, item.getTime(), textColor);
        setText(row, R.id.txt_show_stock_name, item.getShowName(), textColor);
        setText(row, R.id.txt_show_type_name, item.getTypeName(), textColor);
        setText(row, R.id.txt_show_value, item.getValueText(), DXJLFenshiHead.transColor(item.getColorValue()));
        row.setBackgroundColor(ThemeManager.getColor(context,
                item.equals(selected) ? R.color.gray_F5F5F5 : R.color.item_background));
        return row;
    }

    private static void setText(View row, int id, String text, int color) {
        // Sets the text and its colour together on one child view found by id.
        TextView view = (TextView) row.findViewById(id);
        view.setText(text);
        view.setTextColor(color);
    }
}
