/*
 * Shows a month of simulated precious-metal history records, of the kind named by historyType
 * (HISTORY_WEITUO or HISTORY_CHENGJIAO), in a list with a header row and an empty-state view. The
 * month starts at the current calendar month; the left and right arrows, the date dialog and the
 * title-bar refresh button change it or reload it, and each path ends in refreshData. refreshData
 * sends a request covering the month's first to last day, with this view as the callback. receive
 * parses the table reply into HistoryItem objects and posts message 1 to a main-Looper Handler,
 * which fills the adapter. historyType must be set through parseRuntimeParam before onForeground,
 * because it picks the request, the parser and the header texts.
 */
package com.evtanix.android.weituo.moni.gold;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.SwitchDateView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.GoldHistoryAdapter;
import unnamed.HistoryItem;
import unnamed.StockInfo;
import unnamed.TradeRequestManager;
import unnamed.RequestHelper;
import unnamed.DataStruct;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StringUtils2;

/**
 * 模拟炒股之贵金属
 * 历史委托与成交查询，月份的选择。
 */
public class MoniGoldHistoryTable extends LinearLayout implements View.OnClickListener, PageLifecycle, ComponentContainerListener, DataReceiver {

    public MoniGoldHistoryTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldHistoryTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MoniGoldHistoryTable(Context context) {
        super(context);
    }

    /**
     * Views are wired first, then the month is set to today, so currentYear and currentMonth are
     * no longer -1 by the time onForeground calls refreshData.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        getCurrentDate();
    }

    /**
     * The left and middle query areas stay local because only their click matters. The right area
     * is kept in a field because updateArrowState switches its clickability. The list shows
     * emptyView whenever the adapter has no rows, and the fourth header column is hidden because
     * only three header texts are filled.
     */
    private void initViews() {
        LinearLayout leftQueryLayout = (LinearLayout) findViewById(
                R.id.chaxun_left);
        leftQueryLayout.setOnClickListener(this);
        rightQueryLayout = (LinearLayout) findViewById(
                R.id.chaxun_right);
        rightQueryLayout.setOnClickListener(this);
        LinearLayout midQueryLayout = (LinearLayout) findViewById(
                R.id.chaxun_mid);
        midQueryLayout.setOnClickListener(this);
        HexinAbsListView table = (HexinAbsListView)findViewById(R.id.moni_gold_chaxun_table);
        emptyView = findViewById(R.id.moni_gold_empty_view);
        emptyTipsText = (TextView) emptyView.findViewById(R.id.nodata_tips);
        table.setEmptyView(emptyView);
        adapter = new GoldHistoryAdapter(getContext());
        table.setAdapter(adapter);

        headView = findViewById(R.id.moni_gold_history_table_head);
        head1Text = (TextView)headView.findViewById(R.id.moni_gold_head1);
        head2Text = (TextView)headView.findViewById(R.id.moni_gold_head2);
        head3Text = (TextView)headView.findViewById(R.id.moni_gold_head3);
        headView.findViewById(R.id.moni_gold_head4).setVisibility(View.GONE);

        leftQueryImage = (ImageView)findViewById(R.id.moni_gold_chaxun_left_img);
        rightQueryImage = (ImageView)findViewById(R.id.moni_gold_chaxun_right_img);
        dateSelectImage = (ImageView)findViewById(R.id.moni_gold_date_select_img);

        leftQueryText = (TextView)findViewById(R.id.moni_gold_chaxun_left_tv);
        rightQueryText = (TextView)findViewById(R.id.moni_gold_chaxun_right_tv);
        dateSelectText = (TextView)findViewById(R.id.moni_gold_date_select_tv);
        headDivider = findViewById(R.id.moni_gold_head_content_divider);
        historyDivider = findViewById(R.id.moni_gold_history_divider);
    }

    private void updateArrowState(){
        // True when the shown month is the current month or later. Example with the current month
        // 5 of year Y: (Y, 5) or (Y+1, 1) greys the right arrow and makes it unclickable, so the
        // user cannot move into the future; (Y, 4) enables it.
        if (currentYear >= getCurrentYear() && (currentYear != getCurrentYear() || currentMonth >= getCurrentMonth())) {
            // 当前时间，右键点击无效化
            rightQueryImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.moni_gold_right_unclick));
            rightQueryText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
            rightQueryLayout.setClickable(false);
        } else {
            // 非当前时间，右键点击有效化
            rightQueryImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.moni_gold_right_icon));
            rightQueryText.setTextColor(ThemeManager.getColor(getContext(), R.color.color_666666_a9a9a9));
            rightQueryLayout.setClickable(true);
        }
    }

    /**
     * Only the two known history types change the texts. Any other value, or a null emptyTipsText,
     * leaves the texts from the layout in place.
     */
    private void updateHeaderTexts(){
        if(TextUtils.equals(historyType, HISTORY_CHENGJIAO) && emptyTipsText != null){
            emptyTipsText.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_is_null));
            head1Text.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_head1));
            head2Text.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_head2));
            head3Text.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_head3));
        } else if(TextUtils.equals(historyType, HISTORY_WEITUO) && emptyTipsText != null){
            emptyTipsText.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_is_null));
            head1Text.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_head1));
            head2Text.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_head2));
            head3Text.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_head3));
        }
    }

    /**
     * Colors and drawables are read from ThemeManager again on every foreground, so a theme change
     * is picked up. The right arrow's look depends on both the theme and the month, so it is
     * delegated to updateArrowState.
     */
    private void applyTheme(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_global_bg_color));
        ((RelativeLayout)findViewById(R.id.moni_gold_history_chang_area)).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        headView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        emptyView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        int fontColor = ThemeManager.getColor(getContext(), R.color.common_text);
        head1Text.setTextColor(fontColor);
        head2Text.setTextColor(fontColor);
        head3Text.setTextColor(fontColor);
        ImageView iconImg = (ImageView)emptyView.findViewById(R.id.empty_icon);
        iconImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        emptyTipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));

        leftQueryImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.moni_gold_left_icon));
        dateSelectImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.moni_gold_date_select));

        leftQueryText.setTextColor(ThemeManager.getColor(getContext(), R.color.color_666666_a9a9a9));
        dateSelectText.setTextColor(fontColor);

        updateArrowState();

        headDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        historyDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_global_bg_color));
    }


    /**
     * Inflates the year/month picker with the application's inflater, wraps it in a dialog from
     * DialogFactory and slides it up from the bottom. Nothing happens if there is no application
     * instance or the dialog could not be created.
     */
    private void showDateSelector() {
        if(HexinApplication.getInstance() != null){
            LayoutInflater inflater = (LayoutInflater)HexinApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SwitchDateView dateView = (SwitchDateView) inflater.inflate(R.layout.moni_gold_selector_view, null);
            dateDialog = DialogFactory.createDialog(getContext(), dateView);
            if(dateDialog != null){
                TextView confirmTextView = (TextView) dateView.findViewById(R.id.date_selector_ok);
                confirmTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        SwitchDateView.YearMonth yearMonth = dateView.getSwitchDateInfo();
                        if (yearMonth != null) {
                            int selectYear = Integer.parseInt(yearMonth.year);
                            int selectMonth = Integer.parseInt(yearMonth.month);
                            // The picked month is accepted only if it is not after the current
                            // month. Example with the current month 5 of year Y: (Y, 5) and (Y-1,
                            // 12) pass; (Y, 6) does not. The year and month strings go through
                            // Integer.parseInt, which throws NumberFormatException if they are not
                            // numeric.
                            if (selectYear < getCurrentYear() || (selectYear == getCurrentYear() && selectMonth <= getCurrentMonth())) {
                                currentYear = Integer.parseInt(yearMonth.year);
                                currentMonth = Integer.parseInt(yearMonth.month);
                                refreshData();
                            }else {
                                // 选择了未来的月份，提示后保留选择框
                                String wranningString = getResources().getString(R.string.moni_gold_chaxun_warn);
                                ToastUtil2.makeText(getContext(), wranningString, 2000, 1).show();
                                return;
                            }
                        }
                        // Also reached when getSwitchDateInfo returns null, which closes the
                        // dialog without changing the month.
                        if (dateDialog != null && dateDialog.isShowing()) {
                            dateDialog.dismiss();
                        }
                    }
                });
                TextView cancelTextView = (TextView) dateView.findViewById(R.id.date_selector_cancel);
                cancelTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dateDialog.dismiss();
                    }
                });
                MoniGoldTransaction.setDialogBottomWithAnimation(dateDialog, MoniGoldHistoryTable.this.getContext());
                dateDialog.show();
            }
        }
    }

    /**
     * Any historyType other than the two constants sends nothing, so the list keeps its previous
     * content.
     */
    private void requestData(String begin, String end){
        if(TextUtils.equals(historyType, HISTORY_WEITUO)){
            requestWeituo(begin, end);
        }else if(TextUtils.equals(historyType, HISTORY_CHENGJIAO)){
            requestChengjiao(begin,end);
        }
    }

    /**
     * Requests one kind of history. Either bound being empty sends nothing. The body holds two
     * control entries separated by CRLF: the first carries begin and the second carries end.
     * RequestHelper.createCallback routes the reply to receive.
     */
    private void requestChengjiao(String begin, String end){
        if(!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)){
            String request = String.format("ctrlcount=2\r\n"
                    + "ctrlid_0=34574\r\n" + "ctrlvalue_0=%1$s\r\n"
                    + "ctrlid_1=34575\r\n" + "ctrlvalue_1=%2$s", begin, end);
            TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(), 22321, RequestHelper.createCallback(MoniGoldHistoryTable.this), request, false);
        }
    }

    /**
     * Builds the same body as requestChengjiao; only the page code passed to sendRequest differs.
     */
    private void requestWeituo(String begin, String end){
        if(!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)){
            String request = String.format("ctrlcount=2\r\n"
                    + "ctrlid_0=34574\r\n" + "ctrlvalue_0=%1$s\r\n"
                    + "ctrlid_1=34575\r\n" + "ctrlvalue_1=%2$s", begin, end);
            TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(), 22320, RequestHelper.createCallback(MoniGoldHistoryTable.this), request, false);
        }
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

    /**
     * Closes an open date dialog so it is not left showing while the page is in the background.
     */
    @Override
    public void onBackground() {
        if (dateDialog != null && dateDialog.isShowing()) {
            dateDialog.dismiss();
        }
    }

    /**
     * The theme is applied first so updateArrowState inside refreshData uses current colors. The
     * request returns asynchronously, so the header texts are set before the data arrives. The
     * notify redraws any rows still held from an earlier visit.
     */
    @Override
    public void onForeground() {
        applyTheme();
        refreshData();
        updateHeaderTexts();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {

    }
    @Override
    public void unlock() {

    }

    /**
     * 支持类型为字符串.
     */
    @Override
    public void parseRuntimeParam(EQParam value) {
        // Only a parameter of value type 18 is taken, and its value is cast to String. If no such
        // parameter arrives, historyType stays null and no request is ever sent.
        if(value != null && value.getValueType() == 18){
            historyType = (String)value.getValue();
        }
    }

    /**
     * Reads six columns by their ids. It returns null, not an empty list, when the row count is
     * zero or any column is missing or has a different length from the row count. Names come from
     * TradeRequestManager's stock map, with "--" for codes it does not know.
     */
    private List<HistoryItem> parseChengjiaoList(StuffTableStruct data){
        List<HistoryItem> list = new ArrayList<HistoryItem>();
        int length = data.getRowCount();
        String[] stockCodes = data.getStringRow(2102);
        String[] times = data.getStringRow(2142);
        String[] prices = data.getStringRow(2129);
        String[] nums = data.getStringRow(2128);
        String[] operations = data.getStringRow(4056);
        String[] details = data.getStringRow(4062);
        if(!isDataValid( length, stockCodes, times, prices, nums, operations, details)){
            return null;
        }

        for(int i = 0; i < length; i++){
            StockInfo stockInfo = (StockInfo) TradeRequestManager.getStockMap().get(stockCodes[i]);
            String stockName = stockInfo == null ? "--" : stockInfo.getName();
            HistoryItem item = new HistoryItem(stockName, times[i], prices[i], nums[i], operations[i], details[i]);
            // Both multipliers stay -1 for codes other than the three listed, which leaves the
            // item's amount unset.
            double factor = -1;
            int tiaoZhengFactor = -1;
            if (TextUtils.equals(stockCodes[i], "Au(T+D)")) {
                factor = 1;
                tiaoZhengFactor = 1000;
            } else if (TextUtils.equals(stockCodes[i], "mAu(T+D)")) {
                factor = 1;
                tiaoZhengFactor = 100;
            } else if (TextUtils.equals(stockCodes[i], "Ag(T+D)")) {
                factor = 0.001f;
                tiaoZhengFactor = 1000;
            }
            //是否合法按价格验证吧
            if(StringUtils2.isNumeric(prices[i]) && StringUtils2.isNumeric(nums[i]) && factor != -1 && tiaoZhengFactor != -1 ){
                String amount = String.valueOf((long)(factor * (Double.valueOf(prices[i]) * Integer.valueOf(nums[i])) * tiaoZhengFactor));
                item.setAmount(amount);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Same validation and name lookup as parseChengjiaoList, but reads seven columns. The amount
     * is taken directly from the reply, with no calculation.
     */
    private List<HistoryItem> parseWeituoList(StuffTableStruct data){
        List<HistoryItem> list = new ArrayList<HistoryItem>();
        int length = data.getRowCount();
        String[] stockCodes = data.getStringRow(2102);
        String[] times = data.getStringRow(2140);
        String[] prices = data.getStringRow(2110);
        String[] nums = data.getStringRow(2111);
        String[] operations = data.getStringRow(4056);
        String[] amounts = data.getStringRow(4059);
        String[] details = data.getStringRow(4062);
        if(!isDataValid( length, stockCodes, times, prices, nums, operations, amounts, details)){
            return null;
        }

        for(int i = 0; i < length; i++){
            StockInfo stockInfo = (StockInfo) TradeRequestManager.getStockMap().get(stockCodes[i]);
            String stockName = stockInfo == null ? "--" : stockInfo.getName();
            HistoryItem item = new HistoryItem(stockName, times[i], prices[i], nums[i], operations[i], details[i]);
            item.setAmount(amounts[i]);
            list.add(item);
        }
        return list;
    }


    /**
     * Returns true only when i is positive and every array is non-null with exactly i elements.
     * Example: i=3 with lengths 3, 3, 2 gives false. i=0 gives false even if every array is empty,
     * so a reply with zero rows makes both parsers return null.
     */
    public static boolean isDataValid(int i,String[]... s){
        boolean isValid = false;
        if(i > 0){
            for(String[] valueArray : s){
                if (valueArray == null || valueArray.length != i){
                    return false;
                }
            }
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            if(TextUtils.equals(historyType, HISTORY_WEITUO)){
                historyItems = parseWeituoList((StuffTableStruct) data);
            }else if(TextUtils.equals(historyType, HISTORY_CHENGJIAO)){
                historyItems = parseChengjiaoList((StuffTableStruct) data);
            }
            messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void request() {

    }

    @Override
    public void onClick(View v) {
        // The arrows move the month by one and reload. The right area stops receiving clicks once
        // updateArrowState marks it unclickable at the current month.
        switch (v.getId()) {
            case R.id.chaxun_left:
                moveToPrevMonth();
                refreshData();
                break;
            case R.id.chaxun_right:
                moveToNextMonth();
                refreshData();
                break;
            case R.id.chaxun_mid:
                showDateSelector();
                break;
            default:
                break;
        }
    }

    /**
     * Both come from separate Calendar.getInstance calls.
     */
    private void getCurrentDate() {
        currentYear = getCurrentYear();
        currentMonth = getCurrentMonth();
    }

    public static int getCurrentYear(){
        Calendar nowDate = Calendar.getInstance();
        int year = nowDate.get(Calendar.YEAR);
        return year;
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the range that currentMonth and the
     * month helpers use.
     */
    public static int getCurrentMonth(){
        Calendar nowDate = Calendar.getInstance();
        int month = nowDate.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * Skipped while the month is still unset (-1). Example: year Y and month 3 show "Y-03" and
     * pass "Y03", the year followed by the two-digit month with no separator, to DateUtils to get
     * the month's first and last day. The arrow state is updated in every case.
     */
    private void refreshData(){
        if (currentYear != -1 && currentMonth != -1) {
            dateSelectText.setText(currentYear +
                    "-" + formatTwoDigits(currentMonth));
            requestData(DateUtils.getMonthStart(currentYear + formatTwoDigits(currentMonth)), DateUtils.getMonthEnd(currentYear + formatTwoDigits(currentMonth)));
        }
        updateArrowState();
    }

    /**
     * Values below 10 get a leading zero (7 becomes "07"). Others are returned unchanged (12 stays
     * "12").
     */
    private String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * January wraps to December of the previous year. A month outside 1 to 12 is left unchanged.
     */
    private void moveToPrevMonth() {
        if (currentMonth != -1) {
            if (currentMonth == 1) {
                currentMonth = 12;
                currentYear--;
            } else if (currentMonth > 1 && currentMonth <= 12) {
                currentMonth--;
            }
        }
    }

    /**
     * December wraps to January of the next year. A month outside 1 to 12 is left unchanged.
     */
    private void moveToNextMonth() {
        if (currentMonth != -1) {
            if (currentMonth == 12) {
                currentMonth = 1;
                currentYear++;
            } else if (currentMonth >= 1 && currentMonth < 12) {
                currentMonth++;
            }
        }
    }


    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {}

    public int OnNotifyProcess(String argv) {
        return 0;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The title bar gets a refresh button on the right and no left view. The click reloads at
        // most once every 3 seconds. Because lastRefreshTime starts at 0, the first click always
        // passes.
        TitleStruct titleStruct = new TitleStruct();
        View refreshView = TitleBarViewFactory.createView(getContext(), R.drawable.hk_refresh_img);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastRefreshTime >= 3 * 1000) {
                    lastRefreshTime = currentTime;
                    refreshData();
                }
            }
        });
        titleStruct.setRightView(refreshView);
        titleStruct.setLeftView((View)null);
        return titleStruct;
    }

    /**
     * Runs on the main Looper. Message 1 hands historyItems to the adapter and hides the header
     * and its divider when the list is null or empty, so only the empty view remains. Other
     * message codes are ignored.
     */
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != adapter) {
                        adapter.setItems(historyItems);
                        adapter.notifyDataSetChanged();
                        if(historyItems == null || (historyItems != null && historyItems.size() == 0)){
                            headView.setVisibility(View.GONE);
                            headDivider.setVisibility(View.GONE);
                        }else{
                            headView.setVisibility(View.VISIBLE);
                            headDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The two accepted values of historyType. Each one chooses the request, the parser and the
     * header texts.
     */
    public static final String HISTORY_CHENGJIAO = "chengjiao";
    public static final String HISTORY_WEITUO = "weituo";


    private TextView head1Text,head2Text,head3Text;
    private TextView emptyTipsText;
    private GoldHistoryAdapter adapter;
    private Dialog dateDialog;
    private View headView;
    private View emptyView;

    private TextView leftQueryText;
    private TextView rightQueryText;
    private TextView dateSelectText;
    private ImageView leftQueryImage;
    private ImageView rightQueryImage;
    private ImageView dateSelectImage;
    private LinearLayout rightQueryLayout;
    private View headDivider;
    private View historyDivider;

    /**
     * Written by receive and read by messageHandler. It is null until the first reply arrives and
     * whenever a reply fails validation.
     */
    private List<HistoryItem> historyItems;
    private String historyType;
    /**
     * -1 means not set yet. onFinishInflate replaces both values with the current year and month,
     * and refreshData and the month-step methods skip their work while the month is -1.
     */
    private int currentYear = -1;
    private int currentMonth = -1;
    /**
     * Time in milliseconds of the last refresh accepted from the title-bar button. It is used to
     * throttle that button to one reload every 3 seconds.
     */
    private long lastRefreshTime = 0;


}
