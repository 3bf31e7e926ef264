/*
 * Shows a table of historical option deals for a chosen date range. initData sets the range to the
 * last 30 days ending on the server's current date and requests data at once; each range picked in
 * the CommonTimeRange control replaces both dates and requests again. Requests go through the base
 * page's networkClient, built with this page's column ids, and rows are parsed by
 * OptionDealParser.parseHistory.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.weituo.component.CommonTimeRange;
import com.evtanix.android.weituo.moni.futures.BaseTablePage;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BaseTableAdapter;
import unnamed.TableNetworkClient;
import unnamed.OptionDealAdapter;
import unnamed.OptionDealParser;
import unnamed.ColorUtil;
import unnamed.TimeUtil;
import unnamed.StatisticsLogger;
import unnamed.ServerTimeProvider;

public class OptionHistoryDeal extends BaseTablePage implements CommonTimeRange.DateSetListener {

    // 显示列IDS
    public static final int[] IDS = new int[]{
            4015,
            2142,
            2141,
            2109,
            4049,
            4017,
            4057,
            2128,
    };

    private CommonTimeRange timeRange;
    /**
     * Both dates are kept as yyyy-MM-dd, the format that requestData checks and sends.
     */
    private String startDate;
    private String endDate;

    public OptionHistoryDeal(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OptionHistoryDeal(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        timeRange = findViewById(R.id.time_range_container);
    }

    @Override
    public void initData() {
        super.initData();

        endDate = TimeUtil.formatTime(ServerTimeProvider.INSTANCE.getCurrentTime(), "yyyy-MM-dd");
        // The offset date comes in yyyyMMdd form and is converted, so it matches endDate's
        // yyyy-MM-dd format.
        startDate = TimeUtil.convertFormat(TimeUtil.getOffsetDate(-30), "yyyyMMdd", "yyyy-MM-dd");
        // The listener is attached only after the defaults are set.
        timeRange.initDefaultQueryTime(startDate, endDate);
        timeRange.setDateSetListener(this);
        requestData();
    }

    @Override
    public void initTheme() {
        super.initTheme();
        timeRange.initTheme();
        int textColor = ColorUtil.getColor(getContext(), R.color.text_dark_color);
        int lineColor = ColorUtil.getColor(getContext(), R.color.gray_EEEEEE);
        ((TextView) findViewById(R.id.t1)).setTextColor(textColor);
        ((TextView) findViewById(R.id.t2)).setTextColor(textColor);
        ((TextView) findViewById(R.id.t3)).setTextColor(textColor);
        ((TextView) findViewById(R.id.t4)).setTextColor(textColor);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(lineColor);
    }

    @Override
    public BaseTableAdapter createTableAdapter() {
        return new OptionDealAdapter(getContext(), 258);
    }

    @Override
    public TableNetworkClient createNetworkClient() {
        return new TableNetworkClient(11910, 22059, IDS);
    }

    @Override
    public List parseTableData(List<String[]> rowsData, List<int[]> colors) {
        return OptionDealParser.parseHistory(rowsData, colors);
    }

    @Override
    public void requestData() {
        int dateRange = TimeUtil.checkDateRange("yyyy-MM-dd", startDate, endDate);
        // A request goes out only when checkDateRange returns 5; any other result shows the
        // message getDateRangeMessage returns for it in place of the table.
        if (dateRange == 5) {
            // The body sends two control entries separated by CRLF, with ids 3038 and 3039
            // carrying the start and end dates.
            networkClient.request(String.format("ctrlcount=2\r\nctrlid_0=3038\r\nctrlvalue_0=%1$s\r\nctrlid_1=3039\r\nctrlvalue_1=%2$s", startDate, endDate));
        } else {
            showEmptyTip(TimeUtil.getDateRangeMessage(getContext(), dateRange));
        }
    }

    @Override
    public void onDateSet(String startTime, String endTime) {
        // Both dates are replaced before requestData runs, so the range check sees the new pair.
        StatisticsLogger.logEvent("ok", true);
        startDate = startTime;
        endDate = endTime;
        requestData();
    }
}
