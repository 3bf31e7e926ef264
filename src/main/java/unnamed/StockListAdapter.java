/*
 * Rows come only from the stocks list. TableData just overrides a row's name and adds its price
 * for the positions it covers. Both setSelectedPosition and setTableData redraw every visible row
 * through notifyDataSetChanged, and subclasses decide what a click does.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

/**
 * The landscape curve page's stock list (item_land_curve_stocklist): one row a stock, its name and,
 * once a table reply came, its latest price (id 10) in the reply's colour. The selected row is
 * highlighted; a click goes to {@link #onItemClick}. Reply rows start at the table's startRow.
 */
public abstract class StockListAdapter extends BaseAdapter {
    /**
     * Columns of the table reply: 55 is read as the row's name, 10 as its price and price colour.
     */
    private static final int ID_NAME = 55;
    private static final int ID_PRICE = 10;
    private final Context context;
    private final List<EQBasicStockInfo> stocks;
    private final ListView listView;
    private TableData tableData;
    private int selectPosition;

    public StockListAdapter(Context context, int selectPosition, List<EQBasicStockInfo> stocks, ListView listView) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.stocks = stocks;
        this.listView = listView;
    }

    /** A row was clicked. */
    public abstract void onItemClick(int position, EQBasicStockInfo stock);

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectedPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setTableData(TableData data) {
        tableData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not reached while stocks is null.
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null here; a position beyond a non-null list still throws from
        // List.get.
        return stocks == null ? null : stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps the previous stock's text, colours and visibility, so each
        // branch below must set all of them again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_land_curve_stocklist, parent, false);
        EQBasicStockInfo stock = stocks.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.tv_stockname);
        TextView priceView = (TextView) view.findViewById(R.id.tv_price);
        int normal = ThemeManager.getColor(context, R.color.land_curve_normal_text_color);
        // Maps the adapter position onto the reply's rows: with startRow 10, position 12 reads
        // reply row 2 and position 8 gives -2, which falls back below. Without a table the row is
        // -1.
        int row = tableData == null ? -1 : position - tableData.startRow;
        // The row >= 0 test comes first, so tableData is read only when it is non-null.
        String name = row >= 0 && row < tableData.rowCount ? tableData.getValue(row, ID_NAME) : null;
        // A missing name or "--" from the reply falls back to the stock's own name; a null stock
        // shows an empty name.
        nameView.setText(name != null && !"--".equals(name) ? name : stock == null ? "" : stock.mStockName);
        nameView.setTextColor(position == selectPosition
                ? ThemeManager.getColor(context, R.color.land_curve_hightlight_text_color) : normal);
        String price = row >= 0 && row < tableData.rowCount ? tableData.getValue(row, ID_PRICE) : null;
        // The price shows only for positions inside the reply; all others hide it.
        priceView.setVisibility(price == null ? View.GONE : View.VISIBLE);
        if (price != null) {
            int color = tableData.getColorFlag(row, ID_PRICE);
            priceView.setText(price);
            // Flags -1 and 0 keep the normal colour; any other flag goes through
            // getTransformedColor.
            priceView.setTextColor(color == -1 || color == 0 ? normal : HexinUtils.getTransformedColor(color, context));
        }
        view.setBackgroundColor(ThemeManager.getColor(context,
                position == selectPosition ? R.color.land_stock_list_selected : R.color.land_curve_bg));
        // Set again on each bind so the listener captures this bind's position and stock and
        // replaces the one on a recycled view.
        view.setOnClickListener(v -> {
            // A click on the already selected row skips the redraw but is still reported.
            if (position != selectPosition) {
                setSelectedPosition(position);
            }
            onItemClick(position, stock);
        });
        return view;
    }
}
