/*
 * Binds the simulated options positions table, one ChiCangListModel per row, into eight text
 * cells. bindHolder fills the cells in a fixed order and colours the two profit cells with the
 * position's profit colour. It also tints the row at the selected index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.plat.monitrade.R;

/**
 * Rows of the simulated options positions table (OptionMoniChiCang), in its title's order: contract (name, code),
 * holding (number, direction), cost (cost price, newest price) and floating profit (profit, ratio) in the
 * position's profit colour. selectItem highlights one row (the order page's chosen position).
 */
public class ChiCangAdapter extends BaseTableAdapter<ChiCangListModel, ChiCangAdapter.RowHolder> {
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    public ChiCangAdapter(Context context) {
        super(context);
    }

    public static class RowHolder extends BaseTableAdapter.Holder {
        final TextView[] cells = new TextView[8];

        RowHolder(android.view.View itemView) {
            super(itemView);
            // The cell order here must match the values array in bindHolder: cells[i] shows
            // values[i].
            int[] ids = {R.id.result0, R.id.result1, R.id.result2, R.id.result3, R.id.result4, R.id.result5, R.id.result6, R.id.result7};
            for (int i = 0; i < ids.length; i++) cells[i] = itemView.findViewById(ids[i]);
        }
    }

    public ChiCangListModel getItemModel(int position) {
        return getItem(position);
    }

    /**
     * Redraws the whole list so the previously highlighted row loses its tint. A position matching
     * no row, such as -1, clears the highlight.
     */
    public void selectItem(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected RowHolder createHolder(int viewType, ViewGroup parent) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.view_option_moni_chicang_item, parent, false));
    }

    @Override
    protected void bindHolder(RowHolder holder, int position) {
        ChiCangListModel m = dataList.get(position);
        int text = ThemeManager.getColor(context, R.color.text_dark_color);
        // A profit colour of -1 falls back to the normal text colour.
        int profit = m.getProfitColor() == -1 ? text : m.getProfitColor();
        String[] values = {m.mStockName, m.getStockCode(), m.holdNumber, m.holdDirection, m.costPrice, m.newestPrice, m.profit, m.profitRatio};
        for (int i = 0; i < values.length; i++) {
            // Missing values show "--". Only indexes 6 and 7 (profit and ratio) use the profit
            // colour. For example, i = 5, the newest price, gets the text colour.
            setCellText(holder.cells[i], values[i] == null ? "--" : values[i], i >= 6 ? profit : text);
        }
        // Unselected rows are set transparent explicitly because holders are reused and may still
        // carry the selected background.
        holder.itemView.setBackgroundColor(position == selected
                ? ThemeManager.getColor(context, R.color.qjbj_page_listitem_selected_bg) : Color.TRANSPARENT);
    }
}
