/*
 * Builds a table page for option entrusts by filling BaseTablePage's hooks with a nested adapter,
 * a TableNetworkClient carrying columnIds, and OptionEntrustItem.parse. Each parsed
 * OptionEntrustItem is rendered by OptionCXTodayWTAdapter into an OptionCXTodayWTItemHolder. The
 * holder caches a row's views once when the row is created, and bindHolder copies one item's
 * fields into them using the item's cellStyle. initTheme recolors four header labels and the line1
 * divider.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.BaseTablePage;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.OptionEntrustItem;
import unnamed.OptionUtils;
import unnamed.TableNetworkClient;

/**
 * 期权-当日委托
 */
public class OptionCXTodayWT extends BaseTablePage {
    /**
     * Column ids requested from the server, handed to TableNetworkClient together with the two
     * request numbers; the order here is the order sent.
     */
    private static final int[] columnIds = new int[]{4057,2109,4053,4052,4051,4062,4061,4017,2135,4049,4015};


    public OptionCXTodayWT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionCXTodayWT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionCXTodayWT(Context context) {
        super(context);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        // OptionCXTodayWTAdapter is a non-static inner class, so each adapter holds a reference to
        // this page.
        return new OptionCXTodayWTAdapter(getContext());
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        return new TableNetworkClient(11904, 22056, columnIds);
    }


    @Override
    public List<OptionEntrustItem> parseTableData(List<String[]> rowDatas, List<int[]> columnsIdDatas) {
        return OptionEntrustItem.parse(rowDatas,columnsIdDatas);
    }

    @Override
    public void initTheme() {
        // The base theming runs before these views are recolored. Each id must be present in the
        // inflated layout, or the setter call throws NullPointerException.
        super.initTheme();
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);
        TextView shizhi = (TextView) findViewById(R.id.shizhi);
        shizhi.setTextColor(textColor);
        TextView yingkui = (TextView) findViewById(R.id.yingkui);
        yingkui.setTextColor(textColor);
        TextView chicang_canuse = (TextView)findViewById(R.id.chicangandcanuse);
        chicang_canuse.setTextColor(textColor);
        TextView chengben_newprice = (TextView)findViewById(R.id.chengbenandnewprice);
        chengben_newprice.setTextColor(textColor);
        View v = findViewById(R.id.line1);
        v.setBackgroundColor(lineColor);
    }


    /**
     * holder
     */
    public static class OptionCXTodayWTItemHolder extends BaseTableAdapter.ItemHolder {
        public TextView buySaleText;//买入or卖出

        /**
         * result0Text through result7Text map one-to-one to the result0..result7 views and are
         * filled in that order by bindHolder.
         */
        public TextView result0Text;
        public TextView result1Text;
        public TextView result2Text;
        public TextView result3Text;
        public TextView result4Text;
        public TextView result5Text;
        public TextView result6Text;
        public TextView result7Text;

        /**
         * Every view is looked up once per inflated row, so rebinding a reused holder doesn't
         * search the view tree again.
         */
        public OptionCXTodayWTItemHolder(View itemView) {
            super(itemView);
            buySaleText = itemView.findViewById(R.id.buysale_image);
            result0Text = itemView.findViewById(R.id.result0);
            result1Text = itemView.findViewById(R.id.result1);
            result2Text = itemView.findViewById(R.id.result2);
            result3Text = itemView.findViewById(R.id.result3);
            result4Text = itemView.findViewById(R.id.result4);
            result5Text = itemView.findViewById(R.id.result5);
            result6Text = itemView.findViewById(R.id.result6);
            result7Text = itemView.findViewById(R.id.result7);
        }
    }

    /**
     * adapter
     */
    class OptionCXTodayWTAdapter extends BaseTableAdapter<OptionEntrustItem,OptionCXTodayWTItemHolder>{

        public OptionCXTodayWTAdapter(Context context) {
            super(context);
        }

        @Override
        protected OptionCXTodayWTItemHolder createHolder(int viewType, ViewGroup parent) {
            // attachToRoot is false, so the parent only supplies layout params and attaching is
            // left to the list.
            View view = LayoutInflater.from(context).inflate(R.layout.view_option_drwt_item,parent,false);
            return new OptionCXTodayWTItemHolder(view);
        }

        @Override
        protected void bindHolder(OptionCXTodayWTItemHolder holder, int position) {
            // position indexes dataList directly, so it must lie within 0 to dataList.size() minus
            // one.
            final OptionEntrustItem bean = dataList.get(position);
            // Because this is fixed, the flag passed to OptionUtils.setBuySaleText is always
            // false.
            boolean showBigger = false;
            OptionUtils.setBuySaleText(context,holder.buySaleText,bean.getBuySale(),showBigger);
            // All eight cells share bean.cellStyle, so one style covers the whole row.
            // Even-numbered results are read through getters and odd-numbered ones as fields.
            setCellText(holder.result0Text,bean.getResult0(),bean.cellStyle);
            setCellText(holder.result1Text,bean.result1,bean.cellStyle);
            setCellText(holder.result2Text,bean.getResult2(),bean.cellStyle);
            setCellText(holder.result3Text,bean.result3,bean.cellStyle);
            setCellText(holder.result4Text,bean.getResult4(),bean.cellStyle);
            setCellText(holder.result5Text,bean.result5,bean.cellStyle);
            setCellText(holder.result6Text,bean.getResult6(),bean.cellStyle);
            setCellText(holder.result7Text,bean.result7,bean.cellStyle);
        }
    }

}
