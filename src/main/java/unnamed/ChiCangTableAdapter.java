package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.plat.monitrade.R;

/**
 * Rows of the simulated futures positions (FuturesMoniChiCang's header: contract[/deposit], position, cost,
 * floating profit), in the futures order row (view_futures_drwt_item): the long/short icon, the contract name,
 * its deposit (the model's market value, which FuturesUtil fills from the deposit map; hidden when the page has
 * no deposits), available/total lots, the open average price and the profit, in the model's own colours.
 */
public class ChiCangTableAdapter extends BaseTableAdapter<ChiCangListModel, ChiCangTableAdapter.ChiCangHolder> {
    /**
     * False by default, so the deposit cell shows until setNoDeposit(true) is called.
     */
    private boolean noDeposit;

    public ChiCangTableAdapter(Context context) {
        super(context);
    }

    public void setNoDeposit(boolean noDeposit) {
        this.noDeposit = noDeposit;
        // Rebinds every row, so the deposit cell's visibility follows at once.
        notifyDataSetChanged();
    }

    static class ChiCangHolder extends BaseTableAdapter.ItemHolder {
        final ImageView directionImage;
        final TextView[] cells = new TextView[5];

        ChiCangHolder(View itemView) {
            super(itemView);
            directionImage = itemView.findViewById(R.id.buysale_image);
            // result3 is skipped, so cells[3] is result4 and cells[4] is result5.
            int[] ids = {R.id.result0, R.id.result1, R.id.result2, R.id.result4, R.id.result5};
            for (int i = 0; i < ids.length; i++) cells[i] = itemView.findViewById(ids[i]);
            // Hidden once for each holder; binding never shows these cells again.
            itemView.findViewById(R.id.result3).setVisibility(View.GONE);
            itemView.findViewById(R.id.result6).setVisibility(View.GONE);
            itemView.findViewById(R.id.result7).setVisibility(View.GONE);
        }
    }

    @Override
    protected ChiCangHolder createHolder(int viewType, ViewGroup parent) {
        return new ChiCangHolder(LayoutInflater.from(context).inflate(R.layout.view_futures_drwt_item, parent, false));
    }

    @Override
    protected void bindHolder(ChiCangHolder holder, int position) {
        ChiCangListModel item = dataList.get(position);
        holder.directionImage.setImageResource(ThemeManager.getDrawableRes(context,
                item.isShort() ? R.drawable.icon_moni_gold_chedan_kong : R.drawable.icon_moni_gold_chedan_duo));
        int color = item.getDirectionColor();
        setTextWithColor(holder.cells[0], item.getStockName(), color);
        // Visibility is set on every bind, so a reused holder follows the current noDeposit.
        holder.cells[1].setVisibility(noDeposit ? View.GONE : View.VISIBLE);
        setTextWithColor(holder.cells[1], item.marketValue, color);
        // Shown as available over total: 3 lots available of 5 held shows "3/5".
        setTextWithColor(holder.cells[2], item.getAvailableQty() + "/" + item.getTotalPosition(), color);
        setTextWithColor(holder.cells[3], item.getOpenAvgPrice(), color);
        // Only the profit takes the profit colour; every other cell uses the direction colour.
        setTextWithColor(holder.cells[4], item.getProfitLoss(), item.getProfitLossColor());
    }
}
