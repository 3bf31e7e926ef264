/*
 * Shows deal rows for one chosen date, relying on BaseTablePage for display and on a date picker
 * view to choose the day. The date starts as the server's current date in yyyy-MM-dd form, and
 * picking a new one stores it and requests again. requestData is replaced, so every request,
 * including those from onForeground and the refresh button, first checks the date. It then either
 * sends the date as a request parameter or shows the date error instead.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.futures.view.CommonTimeSingle;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.DealTableAdapter;
import unnamed.TableNetworkClient;
import unnamed.DealItem;
import unnamed.ColorUtil;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.ServerTimeProvider;

public class FuturesHistoryDeal extends BaseTablePage implements CommonTimeSingle.DateSetListener {

    private CommonTimeSingle timeRangeView;
    /**
     * Kept in yyyy-MM-dd form; it is set in initData and by onDateSet.
     */
    private String selectedDate;

    public FuturesHistoryDeal(Context context) {
        super(context);
    }

    public FuturesHistoryDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDateSet(String dateStr) {
        selectedDate = dateStr;
        requestData();
    }

    @Override
    public void initView() {
        super.initView();
        timeRangeView = (CommonTimeSingle) findViewById(R.id.time_range_container);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData, so the network client already exists, and after initView, so
        // the picker is bound. Taking the time from the server rather than the device clock makes
        // the default the server's date.
        selectedDate = DateUtils.format(ServerTimeProvider.instance.getCurrentTime(), "yyyy-MM-dd");
        timeRangeView.initDefaultQueryTime(selectedDate);
        timeRangeView.setDateSetListener(this);
    }

    @Override
    public void initTheme() {
        super.initTheme();
        timeRangeView.initTheme();

        int textColor = ColorUtil.getColor(getContext(), R.color.text_dark_color);
        int lineColor = ColorUtil.getColor(getContext(), R.color.gray_EEEEEE);

        TextView v1 = findViewById(R.id.t1);
        v1.setTextColor(textColor);
        TextView v2 = findViewById(R.id.t2);
        v2.setTextColor(textColor);
        TextView v3 = findViewById(R.id.t3);
        v3.setTextColor(textColor);
        TextView v4 = findViewById(R.id.t4);
        v4.setTextColor(textColor);

        View line0 = findViewById(androidx.loader.R.id.line1);
        line0.setBackgroundColor(lineColor);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new DealTableAdapter(getContext(), 258);
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        // Same field list as FuturesCXTodayDeal, but with a different code pair; the adapter above
        // is built with 258 instead of 256.
        return new TableNetworkClient(12036, 22829, FuturesCXTodayDeal.IDS);
    }

    @Override
    public List parseTableData(List<String[]> strings, List<int[]> colors) {
        // Same parser as FuturesCXTodayDeal, but with the flag set to true.
        return DealItem.parse(strings, colors, true);
    }

    @Override
    public void requestData() {
        // checkDate returns a status code. Any code other than 5 is turned into a message by
        // getDateErrorTip and shown in place of the list.
        int span = DateUtils.checkDate("yyyy-MM-dd", selectedDate);
        // 5: the selected date passed the check
        if (span == 5) {
            StatisticsUtil.record("lscj.ok", true);
            // The dashes are dropped, turning a yyyy-MM-dd value into yyyyMMdd for the request.
            String dateStr = DateUtils.convertFormat(selectedDate, "yyyy-MM-dd", "yyyyMMdd");
            // The body is CRLF-separated key=value lines that declare one control, with id 34594
            // and the compact date as its value. It goes through sendRequest rather than the base
            // page's plain request call.
            final String reqContent = String.format("ctrlcount=1\r\nctrlid_0=34594\r\nctrlvalue_0=%1$s", dateStr);
            networkClient.sendRequest(reqContent);
        } else {
            showEmptyTip(DateUtils.getDateErrorTip(getContext(), span));
        }
    }

    @Override
    public String onComponentCreateCbasId(String id) {
        if (FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_lscj";
        }
        return id;
    }
}
