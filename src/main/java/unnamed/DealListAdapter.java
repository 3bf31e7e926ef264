/*
 * Shows table rows in an Android list. DealPresenter.onTable passes in three parallel arrays
 * through setData: column ids, row values and row colours. getView fills a row's eight cells from
 * that row's first eight columns and sets the buy or sell icon from the colour of column index 6.
 * getCell finds a value by column id instead of by position, so the presenter can read a column
 * that has no cell of its own.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

/**
 * The rows of a Hong Kong trade query: the first eight asked columns in the row's eight cells
 * (two per title column), in the server's colours; the buy/sell icon follows column 6 (id 2109),
 * blue meaning sell, as in the US withdrawals list.
 */
public class DealListAdapter extends BaseAdapter {
    /**
     * Column index c goes to cell c, so only columns 0 to 7 show; a later column, such as the
     * order index, can still be read through getCell.
     */
    private static final int[] CELL_IDS = {R.id.result0, R.id.result1, R.id.result2, R.id.result3,
            R.id.result4, R.id.result5, R.id.result6, R.id.result7};
    /**
     * Index into a row, not a column id.
     */
    private static final int SIDE_COLUMN = 6;
    private final Context context;
    /**
     * The arrays start empty, so getCount is 0 until the first setData and getView is not called
     * before then.
     */
    private int[] ids = new int[0];
    private String[][] values = new String[0][];
    private int[][] colors = new int[0][];

    public DealListAdapter(Context context) {
        this.context = context;
    }

    void setData(int[] ids, String[][] values, int[][] colors) {
        // The arrays are stored as they are passed, not copied; values[r][c] and colors[r][c]
        // belong to column ids[c].
        this.ids = ids;
        this.values = values;
        this.colors = colors;
    }

    /** The cell of the column with this id in row position, or null. */
    String getCell(int position, int id) {
        // Reads the field once so the bounds check and the lookup use the same array even if
        // setData swaps it in between.
        String[][] v = values;
        if (position < 0 || position >= v.length) return null;
        // Linear search where the first matching id wins: with ids {2102, 999}, id 999 stops at c
        // = 1 and returns v[position][1].
        for (int c = 0; c < ids.length; c++) {
            if (ids[c] == id) return c < v[position].length ? v[position][c] : null;
        }
        return null;
    }

    @Override
    public int getCount() { return values.length; }

    @Override
    public Object getItem(int position) { return values[position]; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its unused parts hidden; a recycled view keeps that
        // state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_weituo_us_item, parent, false);
            convertView.findViewById(R.id.functionlayout).setVisibility(View.GONE);
            convertView.findViewById(R.id.line0).setVisibility(View.GONE);
            convertView.findViewById(R.id.stock_type_image).setVisibility(View.INVISIBLE);
        }
        String[] row = values[position];
        int[] rowColors = colors[position];
        for (int c = 0; c < CELL_IDS.length; c++) {
            TextView cell = (TextView) convertView.findViewById(CELL_IDS[c]);
            // When a row has fewer than eight values, the cells past its end get null text, which
            // clears text left by a recycled view; the colour is only set where a value exists.
            boolean has = c < row.length;
            cell.setText(has ? row[c] : null);
            if (has) cell.setTextColor(HexinUtils.getTransformedHkUsColor(rowColors[c], context));
        }
        ImageView side = (ImageView) convertView.findViewById(R.id.buysale_image);
        // When a row has no colour at index 6, the icon is left as it is.
        if (SIDE_COLUMN < rowColors.length) {
            // Sell only when the transformed colour equals the theme's blue; any other colour,
            // including 0, gives the buy icon.
            boolean sell = HexinUtils.getTransformedHkUsColor(rowColors[SIDE_COLUMN], context)
                    == ThemeManager.getColor(context, R.color.new_blue);
            side.setImageResource(ThemeManager.getDrawableRes(context, sell
                    ? R.drawable.weituo_withdrawals_sale_icon : R.drawable.weituo_withdrawals_buy_icon));
        }
        // The background is set again on every bind, so a recycled view picks up the current
        // theme.
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.chicang_item_bg));
        return convertView;
    }
}
