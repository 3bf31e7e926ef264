/*
 * Shows a page listing currency exchange records between two dates chosen in a WTTimeSetView. The
 * refresh button built in getTitleStruct validates the date range and then calls requestHistory,
 * which sends a text request with the begin and end dates through MiddlewareProxy; request() sends
 * the same request without that check. Replies arrive in receive. A StuffTableStruct is pivoted
 * from columns into a row array and posted to the UI thread for HistoryAdapter, while an
 * ErrorMessage is posted to the empty note. onRemove releases the instance id and sets the adapter
 * to null, so replies that arrive late are dropped.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTTimeSetView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DateUtils;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.InstanceIdManager;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class TigerCurrencyExchangeHistoryView extends LinearLayout implements
        PageLifecycle, ComponentContainerListener, DataReceiver {
    private WTTimeSetView timeSetView;
    private LinearLayout titleBar;
    private ListView dealList;
    private TextView emptyNote;
    /**
     * Set to null by onRemove; code that runs later checks for null before using it.
     */
    private HistoryAdapter adapter;
    private TextView exchangeTimeTitle;
    private TextView exchangeMoneyTitle;
    private TextView exchangedMoneyTitle;
    private TextView exchangedRateTitle;

    public TigerCurrencyExchangeHistoryView(Context context) {
        super(context);
    }

    public TigerCurrencyExchangeHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TigerCurrencyExchangeHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    private void applyTheme() {
        timeSetView.initBackgroundRes();
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_fenlei_title_bar_bg));
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(
                getContext(), R.color.global_bg));
        exchangeTimeTitle.setTextColor(color);
        exchangeMoneyTitle.setTextColor(color);
        exchangedMoneyTitle.setTextColor(color);
        exchangedRateTitle.setTextColor(color);
        emptyNote.setTextColor(color);
        dealList.setDivider(new ColorDrawable(ThemeManager
                .getColor(getContext(), R.color.list_divide_color)));
        dealList.setDividerHeight(1);
    }

    @Override
    public void onRemove() {
        // Releases the id obtained in requestHistory and drops the adapter, so runnables already
        // posted by receive return without touching the list.
        InstanceIdManager.release(this);
        adapter = null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The adapter starts with no rows, so the list is empty until the first reply arrives.
        adapter = new HistoryAdapter();
        timeSetView = (WTTimeSetView) findViewById(R.id.timeset);
        titleBar = (LinearLayout) findViewById(R.id.titlebar_layout);
        dealList = (ListView) findViewById(R.id.deallist);
        emptyNote = (TextView) findViewById(R.id.empty_note);
        exchangeTimeTitle = (TextView) findViewById(R.id.exchange_time_title);
        exchangeMoneyTitle = (TextView) findViewById(R.id.exchange_money_title);
        exchangedMoneyTitle = (TextView) findViewById(R.id.exchanged_money_title);
        exchangedRateTitle = (TextView) findViewById(R.id.exchanged_rate_title);
        dealList.setAdapter(adapter);
    }

    @Override
    public void parseRuntimeParam(EQParam paramEQParam) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        // The left title view is a square refresh icon, titlebar_left_height wide and high.
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams lp = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View leftView = TitleBarViewFactory.createImageView(getContext(),
                R.drawable.hk_refresh_img, lp);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click statistic is sent before the date range is checked, so it is recorded
                // even when the range is rejected.
                StatisticsUtil.sendClickEvent(1, "shuaxin", null, true);
                int dateType = DateUtils.checkDateRange("yyyyMMdd",
                        timeSetView.getBeginTime(),
                        timeSetView.getEndTime());
                // 5 means the chosen date range is valid
                if(dateType == 5) {
                    requestHistory();
                } else {
                    String message = DateUtils.getCheckResultMessage(getContext(), dateType);
                    showMessage(message);
                }
            }
        });
        titleStruct.setLeftView(leftView);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Holds the table as rows[row][column], where the column index is the position of the id in
     * columnIds. A null table counts as zero rows.
     */
    class HistoryAdapter extends BaseAdapter{

        private String[][] rows;

        @Override
        public int getCount() {
            return rows == null ? 0 : rows.length;
        }

        @Override
        public Object getItem(int position) {
            // With no rows it returns Integer 0 instead of a row array.
            return rows == null || rows.length == 0 ? Integer.valueOf(0) : rows[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.currency_exchange_history_item_view, parent, false);
                ExchangeRowHolder holder = new ExchangeRowHolder();
                holder.orientation = (TextView) convertView.findViewById(R.id.exchange_orientation);
                holder.date = (TextView) convertView.findViewById(R.id.exchange_date);
                holder.time = (TextView) convertView.findViewById(R.id.exchange_time);
                holder.money = (TextView) convertView.findViewById(R.id.exchange_money);
                holder.moneyTitle = (TextView) convertView.findViewById(R.id.exchange_money_title);
                holder.exchangedMoney = (TextView) convertView.findViewById(R.id.exchanged_money);
                holder.exchangedMoneyTitle = (TextView) convertView.findViewById(R.id.exchanged_money_title);
                holder.rate = (TextView) convertView.findViewById(R.id.exchange_rate);
                convertView.setTag(holder);
            }
            ExchangeRowHolder exchangeRowHolder = (ExchangeRowHolder) convertView.getTag();
            setCellText(exchangeRowHolder.orientation, rows[position][1]);
            setCellText(exchangeRowHolder.date, rows[position][0]);
            setCellText(exchangeRowHolder.time, rows[position][5]);
            setCellText(exchangeRowHolder.money, rows[position][2]);
            setCellText(exchangeRowHolder.moneyTitle, rows[position][6]);
            setCellText(exchangeRowHolder.exchangedMoney, rows[position][3]);
            setCellText(exchangeRowHolder.exchangedMoneyTitle, rows[position][6]);
            setCellText(exchangeRowHolder.rate, rows[position][4]);
            return convertView;
        }

        private void setCellText(TextView textView, String text) {
            // Null or empty cells are skipped, so a recycled row keeps the text from its previous
            // position in that view.
            if (textView != null && !TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setTextColor(ThemeManager
                        .getColor(getContext(), R.color.text_dark_color));
            }
        }

        public void setData(String[][] rows){
            // A null or empty result clears the previous rows.
            this.rows = rows;
        }
    }

    /**
     * 接收到数据
     */
    @Override
    public void receive(DataStruct ds) {
        if (ds instanceof StuffTableStruct) {
            StuffTableStruct data = (StuffTableStruct) ds;
            // The table is sized rowCount × columnIds.length, e.g. 3 rows gives String[3][7], and
            // entry [j][i] takes element j of column i. A column the struct cannot supply stays
            // all null, and setCellText later skips those cells.
            int rows = data.getRowCount();
            int cols = columnIds.length;
            final String[][] table = new String[rows][cols];
            for (int i = 0; i <  cols && i < columnIds.length; i++) {
                String[] columnData = data.getStringRow(columnIds[i]);
                if (columnData != null) {
                    for (int j = 0; j < rows; j++) {
                        table[j][i] = columnData[j];
                    }
                }
            }
            // The table is built on the calling thread, but the adapter and views are updated in a
            // runnable posted to this view, so they are touched only on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // onRemove may have run between the reply and this runnable; the null check
                    // then drops the data.
                    if (adapter == null) {
                        return;
                    }
                    adapter.setData(table);
                    refreshList();
                }
            });
        }
        // An error reply hides the list and shows its text in the empty note.
        if (ds instanceof ErrorMessage) {
            final String message = ((ErrorMessage) ds).getContent();
            post(new Runnable() {
                @Override
                public void run() {
                    showMessage(message);
                }
            });
        }
    }

    /**
     * Shows the list even for a zero-row table, so an empty result displays an empty list rather
     * than the note.
     */
    private void refreshList(){
        emptyNote.setVisibility(GONE);
        dealList.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void showMessage(String message) {
        // The list is always hidden; with a null message the note keeps its current text and
        // visibility.
        dealList.setVisibility(GONE);
        if (message != null) {
            emptyNote.setText(message);
            emptyNote.setVisibility(VISIBLE);
        }
    }

    @Override
    public void request() {
        requestHistory();
    }

    /**
     * 请求历史记换汇流水
     */
    private void requestHistory() {
        // If no id can be obtained, the failure is logged and the request is still sent with id
        // -1.
        int requestID = -1;
        try {
            requestID = InstanceIdManager.obtainId(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        // The request body is CRLF-separated key=value lines: a fixed reqtype, then startDate and
        // endDate taken from the time picker.
        StringBuilder sb = new StringBuilder();
        sb.append("reqtype=196608\r\n").append("startDate=")
                .append(timeSetView.getBeginTime())
                .append("\r\nendDate=")
                .append(timeSetView.getEndTime());
        MiddlewareProxy.request(3724, 0x561f, requestID, sb.toString());
    }

    /**
     * Caches the eight text views of one row layout for reuse by getView.
     */
    class ExchangeRowHolder{
        TextView orientation;
        TextView date;
        TextView time;
        TextView money;
        TextView moneyTitle;
        TextView exchangedMoney;
        TextView exchangedMoneyTitle;
        TextView rate;
    }

    /**
     * Column ids read from each StuffTableStruct reply. The position of each id is the column
     * index that getView reads from a row.
     */
    private static final int [] columnIds = new int[] {
            4000, 4001, 4002, 4003, 4004, 4005, 4006};
}
