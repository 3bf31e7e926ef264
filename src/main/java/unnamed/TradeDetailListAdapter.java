/*
 * Builds each list row in code as a horizontal LinearLayout of three equal-width TextViews, then
 * fills them from the TradeDetailItem at that position. Column i of every row shows field
 * COLUMNS[i]. Rows handed back by the list are reused as they are, so their child order must match
 * COLUMNS. setDataList stores the caller's list itself and does not refresh the views;
 * notifyDataSetChanged must follow it for the change to show.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/** Rows of Level-2 trade details: time, price, volume, in the server's colours; the picked row is highlighted. */
public class TradeDetailListAdapter extends BaseAdapter {
    /**
     * Only the first column is left-aligned; the price and volume columns are right-aligned.
     */
    private static final int[] COLUMNS = { TradeDetailItem.ID_TIME, TradeDetailItem.ID_PRICE, TradeDetailItem.ID_VOLUME };
    private final Context context;
    private List<TradeDetailItem> dataList = new ArrayList<TradeDetailItem>();

    public TradeDetailListAdapter(Context context) {
        this.context = context;
    }

    public List<TradeDetailItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<TradeDetailItem> dataList) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.dataList = dataList == null ? new ArrayList<TradeDetailItem>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list gives null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only for rows this adapter built, which have one TextView per column.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
            row.setPadding(padding, padding, padding, padding);
            for (int i = 0; i < COLUMNS.length; i++) {
                TextView tv = new TextView(context);
                tv.setGravity(i == 0 ? Gravity.START : Gravity.END);
                // A width of 0 with weight 1 makes the three columns share the row equally.
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        TradeDetailItem item = dataList.get(position);
        for (int i = 0; i < COLUMNS.length; i++) {
            TextView tv = (TextView) row.getChildAt(i);
            String value = item.getValue(COLUMNS[i]);
            // A field the item never received shows "--".
            tv.setText(value == null ? "--" : value);
            int color = item.getColor(COLUMNS[i]);
            // A colour of -1 means none was stored for the field (getColor's default), so the
            // theme's dark text colour is used.
            tv.setTextColor(color == -1 ? ThemeManager.getColor(context, R.color.text_dark_color)
                    : HexinUtils.getTransformedColor(color, context));
        }
        // Colour 0 is transparent, which clears the highlight a reused row may still carry.
        row.setBackgroundColor(item.isSelected() ? ThemeManager.getColor(context, R.color.qjbj_page_listitem_selected_bg) : 0);
        return row;
    }
}
