/*
 * Binds simulated options deal rows to item holders. The constructor turns the page's type code
 * into a history flag. bindHolder writes the colored buy/sell text and eight cells that share the
 * row's style, and it hides the eighth cell unless the flag is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.weituo.moni.option.OptionCXTodayWT.OptionCXTodayWTItemHolder;
import com.evtanix.plat.monitrade.R;

/**
 * Rows of the simulated options deal tables, in the options order row (view_option_drwt_item). The
 * page passes 256 for today's deals and 258 for the history; bit 2 (history) shows the last cell.
 */
public class OptionDealAdapter extends BaseTableAdapter<OptionEntrustItem, OptionCXTodayWTItemHolder> {
    private final boolean history;

    public OptionDealAdapter(Context context, int type) {
        super(context);
        // Only the bit of value 2 counts: 258 & 2 = 2 gives history, and 256 & 2 = 0 gives today's
        // deals.
        history = (type & 2) != 0;
    }

    @Override
    protected OptionCXTodayWTItemHolder createHolder(int viewType, ViewGroup parent) {
        return new OptionCXTodayWTItemHolder(LayoutInflater.from(context).inflate(R.layout.view_option_drwt_item, parent, false));
    }

    @Override
    protected void bindHolder(OptionCXTodayWTItemHolder holder, int position) {
        OptionEntrustItem bean = dataList.get(position);
        OptionUtils.setBuySaleText(context, holder.buySaleText, bean.getBuySale(), false);
        setCellText(holder.result0Text, bean.result0, bean.cellStyle);
        setCellText(holder.result1Text, bean.result1, bean.cellStyle);
        setCellText(holder.result2Text, bean.result2, bean.cellStyle);
        setCellText(holder.result3Text, bean.result3, bean.cellStyle);
        setCellText(holder.result4Text, bean.result4, bean.cellStyle);
        setCellText(holder.result5Text, bean.result5, bean.cellStyle);
        setCellText(holder.result6Text, bean.result6, bean.cellStyle);
        // The text is still set while the cell is hidden, so showing it again needs no rebind.
        holder.result7Text.setVisibility(history ? View.VISIBLE : View.GONE);
        setCellText(holder.result7Text, bean.result7, bean.cellStyle);
    }
}
