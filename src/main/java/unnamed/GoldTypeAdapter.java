/*
 * Shows gold contracts (StockInfo) as plain TextViews built in code, one per row, with the name
 * and the metal code. setSelectedMetalCode stores the chosen code and redraws the list, and
 * getView colours the matching row red and the others dark grey.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The list of gold contracts in the type picker; the selected one is marked. */
public class GoldTypeAdapter extends BaseAdapter {
    private final List<StockInfo> types;
    private final Context context;
    private String selectedMetalCode;

    public GoldTypeAdapter(List<StockInfo> types, Context context) {
        // A null list becomes an empty one, so getCount and getGoldType need no null checks. A
        // given list is kept by reference and is not copied.
        this.types = types == null ? new ArrayList<StockInfo>() : types;
        this.context = context;
    }

    public void setSelectedMetalCode(String metalCode) {
        selectedMetalCode = metalCode;
        // Redraws at once, so the new mark shows without the caller refreshing the list.
        notifyDataSetChanged();
    }

    public StockInfo getGoldType(int position) {
        return position >= 0 && position < types.size() ? types.get(position) : null;
    }

    @Override
    public int getCount() { return types.size(); }

    @Override
    public Object getItem(int position) { return getGoldType(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is dropped and a new one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        StockInfo info = types.get(position);
        view.setText(info.getName() + "  " + info.getMetalCode());
        view.setPadding(32, 24, 32, 24);
        // TextUtils.equals treats two nulls as equal, so with no selection set, a contract whose
        // metalCode is null is also shown red.
        view.setTextColor(TextUtils.equals(info.metalCode, selectedMetalCode) ? Color.RED : Color.DKGRAY);
        return view;
    }
}
