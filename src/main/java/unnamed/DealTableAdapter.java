/*
 * Binds a list of DealItem to the futures order row layout. BaseTableAdapter supplies context and
 * dataList and calls createHolder once per row view and bindHolder for each position. DealHolder
 * looks up the row's views once, so bindHolder only sets text, colour, icon and date visibility.
 * The constructor's type decides once whether the date cell is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

/**
 * Rows of the simulated futures deal tables, in the futures order row (view_futures_drwt_item):
 * name, price, direction text, count, and the time (with the date on the history table). The page
 * passes 256 for today's deals and 258 for the history; bit 2 (history) shows the date.
 */
public class DealTableAdapter extends BaseTableAdapter<DealItem, DealTableAdapter.DealHolder> {
    private final boolean showDate;

    public DealTableAdapter(Context context, int type) {
        super(context);
        // Tests the value 2: 256 & 2 is 0, so there is no date; 258 & 2 is 2, so the date shows.
        showDate = (type & 2) != 0;
    }

    static class DealHolder extends BaseTableAdapter.ItemHolder {
        final ImageView directionImage;
        /**
         * Cells 0–5 are result0, 1, 2, 4, 5 and 6, so cells[3] is result4.
         */
        final TextView[] cells = new TextView[6];

        DealHolder(View itemView) {
            super(itemView);
            directionImage = itemView.findViewById(R.id.buysale_image);
            int[] ids = {R.id.result0, R.id.result1, R.id.result2, R.id.result4, R.id.result5, R.id.result6};
            for (int i = 0; i < ids.length; i++) cells[i] = itemView.findViewById(ids[i]);
            // Hidden once per holder; bindHolder never shows them again.
            itemView.findViewById(R.id.result3).setVisibility(View.GONE);
            itemView.findViewById(R.id.result7).setVisibility(View.GONE);
        }
    }

    @Override
    protected DealHolder createHolder(int viewType, ViewGroup parent) {
        return new DealHolder(LayoutInflater.from(context).inflate(R.layout.view_futures_drwt_item, parent, false));
    }

    @Override
    protected void bindHolder(DealHolder holder, int position) {
        DealItem item = dataList.get(position);
        // DUO gives the duo icon, and any other direction, including null, gives the kong icon.
        holder.directionImage.setImageResource(ThemeManager.getDrawableRes(context,
                item.direction == FuturesUtil.DuoKong.DUO ? R.drawable.icon_moni_gold_chedan_duo : R.drawable.icon_moni_gold_chedan_kong));
        // Every cell uses the item's single textColor through the base class helper.
        setTextWithColor(holder.cells[0], item.name, item.textColor);
        setTextWithColor(holder.cells[1], item.price, item.textColor);
        setTextWithColor(holder.cells[2], item.directionText, item.textColor);
        setTextWithColor(holder.cells[3], item.count, item.textColor);
        setTextWithColor(holder.cells[4], item.time, item.textColor);
        // Visibility is set on every bind because holders are reused; the date text is set even
        // when the cell is hidden.
        holder.cells[5].setVisibility(showDate ? View.VISIBLE : View.GONE);
        setTextWithColor(holder.cells[5], item.date, item.textColor);
    }
}
