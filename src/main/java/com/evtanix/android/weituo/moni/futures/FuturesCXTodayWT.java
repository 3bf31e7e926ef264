/*
 * Shows a table of entrust rows parsed into EntrustItem objects, relying on BaseTablePage for
 * loading, empty states and refresh. The client is built from a fixed pair of codes and the
 * requestIds field list. The page supplies its own adapter, TodayWTAdapter, which inflates one
 * view_futures_drwt_item row per item and fills a ViewHolder that looks up the row's views once.
 * Each row shows the item's name, price, type, counts, status and time in the item's text colour,
 * plus an image chosen by the item's direction.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.TableNetworkClient;
import unnamed.EntrustItem;

public class FuturesCXTodayWT extends BaseTablePage {

    public FuturesCXTodayWT(Context context) {
        super(context);
    }

    public FuturesCXTodayWT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesCXTodayWT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int headerLineColor = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);


        TextView shizhiTextView = (TextView) findViewById(R.id.shizhi);
        shizhiTextView.setTextColor(textColor);

        TextView yingkuiTextView = (TextView) findViewById(R.id.yingkui);
        yingkuiTextView.setTextColor(textColor);

        TextView chicangTextView = (TextView) findViewById(R.id.chicangandcanuse);
        chicangTextView.setTextColor(textColor);

        TextView chengbenTextView = (TextView) findViewById(R.id.chengbenandnewprice);
        chengbenTextView.setTextColor(textColor);

        View line0 = findViewById(androidx.loader.R.id.line1);
        line0.setBackgroundColor(headerLineColor);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new TodayWTAdapter(getContext());
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        // requestIds is a static field declared further down. It is initialised when the class
        // loads, before any instance can ask for it.
        return new TableNetworkClient(12007, 22805, requestIds);
    }

    @Override
    public List<EntrustItem> parseTableData(List<String[]> strings, List<int[]> colors) {
        return EntrustItem.parse(strings, colors);
    }

    @Override
    public String onComponentCreateCbasId(String id) {
        if (FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_drwt";
        }
        return id;
    }

    /**
     * Field IDs sent with each request; unlike FuturesCXTodayDeal.IDS, this list is private to
     * this page.
     */
    private static final int[] requestIds = new int[]{2103, 2109, 2140, 2127, 2135, 2126, 2128, 2946, 3698, 3774};

    /**
     * Reads the context and dataList fields it inherits from BaseTableAdapter.
     */
    class TodayWTAdapter extends BaseTableAdapter<EntrustItem, FuturesCXTodayWT.ViewHolder> {
        @Override
        public void bindViewHolder(BaseTableAdapter.Holder holder, int position) {
            // The cast holds because createViewHolder below returns this page's ViewHolder.
            bindHolder((FuturesCXTodayWT.ViewHolder) holder, position);
        }

        @Override
        public BaseTableAdapter.Holder createViewHolder(int viewType, ViewGroup parent) {
            return createHolder(viewType, parent);
        }

        TodayWTAdapter(Context context) {
            super(context);
        }

        protected FuturesCXTodayWT.ViewHolder createHolder(int viewType, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_futures_drwt_item, parent, false);
            return new FuturesCXTodayWT.ViewHolder(view);
        }

        protected void bindHolder(FuturesCXTodayWT.ViewHolder holder, int position) {
            // position indexes dataList directly, so it must fall within the adapter's current
            // data.
            EntrustItem item = dataList.get(position);
            setTextWithColor(holder.result0Text, item.name, item.textColor);
            // Only the DUO direction gets the duo image; any other direction value gets the kong
            // image.
            if (item.direction.equals(FuturesUtil.DuoKong.DUO)) {
                holder.buySaleImage.setImageResource(
                        ThemeManager.getDrawableRes(context, R.drawable.icon_moni_gold_chedan_duo)
                );
            } else {
                holder.buySaleImage.setImageResource(
                        ThemeManager.getDrawableRes(context, R.drawable.icon_moni_gold_chedan_kong)
                );
            }
            setTextWithColor(holder.result1Text, item.price, item.textColor);
            setTextWithColor(holder.result2Text, item.type, item.textColor);
            // The counts are numbers, and concatenating an empty string turns them into text.
            setTextWithColor(holder.result4Text, item.entrustCount + "", item.textColor);
            setTextWithColor(holder.result5Text, item.dealCount + "", item.textColor);
            setTextWithColor(holder.result6Text, item.status, item.textColor);
            setTextWithColor(holder.result7Text, item.time, item.textColor);
        }
    }

    /**
     * Holds the row's views so that binding does not repeat findViewById. There is no field for
     * result3, which is why the field names jump from 2 to 4.
     */
    public static class ViewHolder extends BaseTableAdapter.Holder {
        public ImageView buySaleImage;
        public TextView result0Text;
        public TextView result1Text;
        public TextView result2Text;
        public TextView result4Text;
        public TextView result5Text;
        public TextView result6Text;
        public TextView result7Text;

        public ViewHolder(View itemView) {
            super(itemView);
            buySaleImage = (ImageView) itemView.findViewById(R.id.buysale_image);
            result0Text = (TextView) itemView.findViewById(R.id.result0);
            result1Text = (TextView) itemView.findViewById(R.id.result1);
            result2Text = (TextView) itemView.findViewById(R.id.result2);
            // result3 is hidden in every row, so that slot of the layout stays empty.
            itemView.findViewById(R.id.result3).setVisibility(View.GONE);
            result4Text = (TextView) itemView.findViewById(R.id.result4);
            result5Text = (TextView) itemView.findViewById(R.id.result5);
            result6Text = (TextView) itemView.findViewById(R.id.result6);
            result7Text = (TextView) itemView.findViewById(R.id.result7);
        }
    }

}
