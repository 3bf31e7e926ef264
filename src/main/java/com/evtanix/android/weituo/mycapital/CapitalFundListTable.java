/*
 * Displays the user's fund holdings as a non-scrolling list, one row per DayRatioModel, under a
 * title bar. Callers pass data through notifySetData, which posts it to an internal Handler so the
 * adapter is updated on that handler's thread; clearData posts an empty list the same way. Each
 * row shows six formatted columns colored by the sign of the pure income, and tapping a row opens
 * fund details through IFundUtil with a parameter string built from the fund code and the account
 * ids.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXCapitalScrollView;
import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.android.weituo.mycapital.model.DayRatioModel;
import com.evtanix.app.IFundUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AccountHelper;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

/**
 * 该类为持仓表格控件
 * 用户展示基金持仓
 */
public class CapitalFundListTable extends LinearLayout implements AdapterView.OnItemClickListener {

    private MytradeFundListTitleBar titleBar;
    private HXNoScrollListView listView;
    /**
     * Null until onFinishInflate; notifySetData checks it and drops data sent before then.
     */
    private FundListAdapter adapter;

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that builds
     * this view; it handles messages 0 and 1.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message t) {
            super.handleMessage(t);
            switch (t.what) {
                case 0:
                    // Message 0 walks up three parents, LinearLayout, LinearLayout, then
                    // HXCapitalScrollView, and scrolls that view to the top; any other hierarchy
                    // leaves scrolling alone.
                    View self_ScrollView = (View) self.getParent();//LinearLayout
                    if (self_ScrollView instanceof LinearLayout) {//判断是否为LinearLayout类型，真实的父控件是LinearLayout
                        View asset_ScrollView = (View) self_ScrollView.getParent();//LinearLayout
                        if (asset_ScrollView instanceof LinearLayout) {
                            View scrollView = (View) asset_ScrollView.getParent();
                            if (scrollView instanceof HXCapitalScrollView) {
                                scrollView.scrollTo(0, 0);
                            }
                        }
                    }
                    break;
                case 1:
                    Object obj = t.obj;
                    try {
                        // Message 1 carries the list from notifySetData; only an ArrayList is
                        // applied, and the adapter keeps that same list object rather than a copy.
                        if (obj instanceof ArrayList) {
                            ArrayList tempList = (ArrayList) obj;
                            adapter.setItems(tempList);
                        }
                    } catch (Exception e) {
                        // On failure the table is cleared, which posts another message 1 with an
                        // empty list.
                        clearData();
                    }

                default:
                    break;
            }
        }
    };
    /**
     * Alias of this used inside the handler; set in both constructors.
     */
    private CapitalFundListTable self;

    public CapitalFundListTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        self = this;
    }

    public CapitalFundListTable(Context context) {
        super(context);
        self = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be found before styling, since setupListStyle uses titleBar and listView.
        initViews();
        setupListStyle();
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar_layout);
        listView = findViewById(R.id.stockcodelist);
        adapter = new FundListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void setupListStyle() {
        titleBar.initTheme();

        Drawable dividerDrawable = new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        listView.setDivider(dividerDrawable);
        // One-pixel divider in the themed divide color; the transparent selector hides the pressed
        // highlight.
        listView.setDividerHeight(1);
        listView.setSelector(R.color.transparent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards clicks before initialization; getItem also yields null for a position past the
        // end of the list.
        if (adapter == null || position < 0) {
            return;
        }
        StatisticsUtil.recordClick("wodezichan.jijinxiangqing");
        DayRatioModel item = (DayRatioModel) adapter.getItem(position);
        // A non-null but empty fund code still reaches gotoIjijinWithAction, with a null parameter
        // string, because buildFundParams returns null for it.
        if (item != null && item.getFundCode() != null) {
            HashMap<String, String> refer = StatisticsUtil.getReferMap(getContext());
            IFundUtil.gotoIjijinWithAction(getContext(), buildFundParams(item.getFundCode()), refer, StatisticsUtil.getStatSource());
        }
    }

    /**
     * Example: code 000001 gives "action=byths,code=000001,thsid=<user id>,custid=<customer id>";
     * a null or empty code returns null.
     */
    private String buildFundParams(String fundCode) {
        String param = null;
        if (fundCode != null && !"".equals(fundCode)) {
            StringBuilder builder = new StringBuilder();
            String custid = AccountHelper.getCustId();
            String thsid = MiddlewareProxy.getUserId();
            builder.append("action=byths").append(",code=").append(fundCode).append(",thsid=")
                    .append(thsid).append(",custid=").append(custid);
            param = builder.toString();
        }
        return param;
    }


    /**
     * 清空数据
     */
    public void clearData() {
        notifySetData(new ArrayList<DayRatioModel>());
    }

    /**
     * 更新页面数据
     *
     * @param obj 通知更新数据
     */
    public void notifySetData(List<DayRatioModel> obj) {
        // Does nothing before onFinishInflate creates the adapter; otherwise the update is applied
        // asynchronously, after this method returns.
        if (adapter != null) {
            Message msg = new Message();
            msg.obj = obj;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Adapter优化，缓存列表项中的子控件
     */
    static class ViewHolder {
        /**
         * col0 to col5 receive, in order, getFundName, then the formatted getHoldShareAmount,
         * getPureIncome, getHoldShare and getFund33Flag, then the reformatted getNavDate.
         */
        TextView col0;
        TextView col1;
        TextView col2;
        TextView col3;
        TextView col4;
        TextView col5;
    }

    /**
     * 基金持仓列表数据适配器
     */
    class FundListAdapter extends BaseAdapter {
        private List<DayRatioModel> items;

        public FundListAdapter() {
        }

        @Override
        public int getCount() {
            // Zero until a list has been set.
            return items != null ? items.size() : 0;
        }

        public void setItems(List<DayRatioModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return items != null && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag; a new row is inflated with no
            // parent and its six columns are looked up once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_fund_list_item, null);

                holder.col0 = convertView.findViewById(R.id.result0);
                holder.col1 = convertView.findViewById(R.id.result1);
                holder.col2 = convertView.findViewById(R.id.result2);
                holder.col3 = convertView.findViewById(R.id.result3);
                holder.col4 = convertView.findViewById(R.id.result4);
                holder.col5 = convertView.findViewById(R.id.result5);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A position beyond the list leaves a recycled row showing its old values.
            if (items != null && position < items.size()) {
                bindRow(holder, items.get(position));
            }

            // The background is set on every bind, so recycled rows pick up the current theme.
            convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_item_bg));
            return convertView;
        }

        private void bindRow(ViewHolder holder, DayRatioModel model) {
            if (model == null || holder == null) {
                return;
            }

            // One color for all six columns, taken from the sign of the pure income.
            int changeColor = getChangeColor(model.getPureIncome());

            holder.col0.setText(model.getFundName());
            holder.col0.setTextColor(changeColor);

            holder.col1.setText(AccountHelper.formatValue(model.getHoldShareAmount()));
            holder.col1.setTextColor(changeColor);

            holder.col2.setText(AccountHelper.formatValue(model.getPureIncome()));
            holder.col2.setTextColor(changeColor);

            holder.col3.setText(AccountHelper.formatValue(model.getHoldShare()));
            holder.col3.setTextColor(changeColor);

            holder.col4.setText(AccountHelper.formatValue(model.getFund33Flag()));
            holder.col4.setTextColor(changeColor);

            holder.col5.setText(formatDate(model.getNavDate()));
            holder.col5.setTextColor(changeColor);
        }

        /**
         * 算出颜色
         */
        private int getChangeColor(String value) {
            // Example: "12.5" gives new_red and "-3" gives new_blue; "0", "--", empty, null or any
            // value StringUtils2.isNumber rejects stays new_black.
            int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_black);
            int upColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_red);
            int downColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_blue);
            if (value != null && !"".equals(value) && !"--".equals(value)) {
                try {
                    double changevalue = 0;
                    if (StringUtils2.isNumber(value)) {
                        changevalue = Double.parseDouble(value);
                    }

                    if (changevalue > 0) {
                        color = upColor;
                    } else if (changevalue < 0) {
                        color = downColor;
                    }
                } catch (NumberFormatException e) {
                    Logger2.printStackTrace(e);
                }
            }
            return color;
        }

        private String formatDate(String date) {
            String tempDate = date;
            SimpleDateFormat format;
            try {
                //原始：yyyyMMdd
                format = new SimpleDateFormat("MM-dd", Locale.getDefault());
                // The clone shares the locale and is re-patterned to parse the yyyyMMdd input,
                // which is then printed as MM-dd; any failure, including null input, returns the
                // input unchanged.
                SimpleDateFormat dateFormat = (SimpleDateFormat) format.clone();

                dateFormat.applyPattern("yyyyMMdd");
                Date parse = dateFormat.parse(date);
                String format1 = format.format(parse);
                tempDate = format1;
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }

            return tempDate;
        }

    }
}
