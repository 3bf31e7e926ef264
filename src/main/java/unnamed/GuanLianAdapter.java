package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.dxjl.DXJLFenshiHead;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * Rows of the related-sector popup of GuanLianLayer: one row per table row, the name (column 0) on
 * the left and the change (column 1) on the right in its up/down colour. The row's look beyond that
 * is not shown; what the adapter does with the popup it is handed is not shown either: it only keeps it.
 */
public class GuanLianAdapter extends BaseAdapter {
    /**
     * values[0] holds the names and values[1] the changes, both indexed by row. colors[1] is
     * indexed the same way.
     */
    private String[][] values;
    private int[][] colors;
    private KeyboardPopup popupWindow;

    public void setData(String[][] values, int[][] colors) {
        this.values = values;
        this.colors = colors;
    }

    public void setPopupWindow(KeyboardPopup popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        // The row count comes from the names alone. A missing or shorter changes column gives
        // blank changes, not fewer rows.
        return values == null || values.length == 0 || values[0] == null ? 0 : values[0].length;
    }

    @Override
    public Object getItem(int position) {
        return values[0][position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the two children must stay at indexes 0 and 1 as
        // built below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = parent.getResources().getDimensionPixelSize(R.dimen.click_zone_padding);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(parent.getContext());
            // Width 0 with weight 1 on both children splits the row into two equal halves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView change = new TextView(parent.getContext());
            change.setGravity(Gravity.END);
            row.addView(change, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView name = (TextView) row.getChildAt(0);
        TextView change = (TextView) row.getChildAt(1);
        name.setText(values[0][position]);
        name.setTextColor(ThemeManager.getColor(parent.getContext(), R.color.text_dark_color));
        // A row beyond the end of the changes column shows an empty change instead of failing.
        boolean hasChange = values.length > 1 && values[1] != null && position < values[1].length;
        change.setText(hasChange ? values[1][position] : "");
        // The change colour is set only when colors has an entry for this row.
        if (colors != null && colors.length > 1 && colors[1] != null && position < colors[1].length) {
            change.setTextColor(DXJLFenshiHead.transColor(colors[1][position]));
        }
        return row;
    }
}
