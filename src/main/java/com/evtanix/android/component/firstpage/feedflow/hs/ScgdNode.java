/*
 * Shows a three-tab card of stock tables, all fed by one subscribed push. request() subscribes,
 * and receive() takes type-5 binary responses and passes the decoded text to parseResponse, which
 * splits one JSON payload into the attend, seeMore and flow arrays. Each parser builds its model
 * and posts it to handler with what 0, 1 or 2. The handler stores the model in industryData,
 * ratingData or flowData and pushes it into the matching ScgdTable only while that tab is
 * selected. Switching tabs moves the pager and re-pushes the stored model, so a hidden tab shows
 * its latest data once opened.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttendData;
import unnamed.BinaryResponse;
import unnamed.DataListener;
import unnamed.DataStruct;
import unnamed.FlowData;
import unnamed.HeightChangeListener;
import unnamed.Logger2;
import unnamed.RequestIds;
import unnamed.ScgdHeaderNames;
import unnamed.SeeMoreData;
import unnamed.StatisticsUtil;

public class ScgdNode extends HsNetWorkClientNode implements DataListener {

    private View topSplit;
    private TextView titleLeft;
    private View titleSplit;
    private CustomHorizontalTabLayout tabLayout;
    private CustomViewPager viewPager;
    private HsViewPagerAdapter pagerAdapter;

    /**
     * Latest model per tab; these start empty so refreshCurrentTab has something to push before
     * any response arrives.
     */
    private AttendData industryData = new AttendData();
    private SeeMoreData ratingData = new SeeMoreData();
    private FlowData flowData = new FlowData();

    public ScgdNode(Context context) {
        super(context);
    }

    public ScgdNode(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public ScgdNode(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
    }

    /**
     * Builds one ScgdTable page per entry in ScgdHeaderNames.scgdKeys, with the control id at the
     * same index, so scgdCtrlIds must be at least as long as scgdKeys; page i lines up with tab i.
     */
    private void setupViewPager() {
        final List<View> list = new ArrayList<>();
        for (int index = 0; index < ScgdHeaderNames.scgdKeys.size(); index++) {
            // attachToRoot is false so the page is added only through the adapter, not directly to
            // this node.
            ScgdTable scgdTable = (ScgdTable) LayoutInflater.from(getContext()).inflate(R.layout.component_feedflow_hs_scgd_table, this, false);
            scgdTable.setCtrlId(ScgdHeaderNames.scgdCtrlIds.get(index));
            scgdTable.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT));
            // Every page resizes the shared viewPager to the height it reports, so the pager
            // follows the last table that reported a height.
            scgdTable.setmOnHeightChangeListener(new HeightChangeListener() {
                @Override
                public void onHeightChanged(int height) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                    params.height = height;
                    viewPager.setLayoutParams(params);
                }
            });
            list.add(scgdTable);
        }
        pagerAdapter = new HsViewPagerAdapter(list);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so pages change only through onTabChanged.
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
    }

    /**
     * Expected shape: {"mobilehs":[{"value":"<json text>"}]}, where value holds {"data":"<json
     * text>"} and data holds the attend, seeMore and flow arrays. A missing or null mobilehs, or
     * an empty value or data, ends parsing quietly.
     */
    private void parseResponse(final String json){
        try {
            if (!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                if (!jsonObject.isNull("mobilehs")) {
                    JSONArray array = jsonObject.optJSONArray("mobilehs");
                    if (array.length() >= 0) {
                        // With an empty mobilehs array, getJSONObject(0) throws JSONException,
                        // which the catch below logs.
                        String value = array.getJSONObject(0).optString("value");
                        if (!TextUtils.isEmpty(value)) {
                            JSONObject object = new JSONObject(value);
                            String data = object.optString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // Each section is parsed by its own method with its own catch, so
                                // a bad attend array still lets seeMore and flow go through.
                                JSONObject data0 = new JSONObject(data);
                                String attend = data0.optString("attend");
                                parseIndustry(attend);
                                //点评最多
                                String seeMore = data0.optString("seeMore");
                                parseRating(seeMore);
                                //板块资金流入
                                String flow = data0.optString("flow");
                                parseFlow(flow);

                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Turns the attend array into an AttendData with one item per element and that item's stock
     * list, then posts it as what 0; any JSONException drops the whole batch and keeps the old
     * industryData.
     */
    private void parseIndustry(final String industryInfo) {
        try {
            JSONArray array = new JSONArray(industryInfo);
            int size = array.length();
            AttendData data = new AttendData();
            AttendData.AttendItem item;
            for (int i = 0; i < size; i++) {
                // Each element is read back through its string form, so an element may be an
                // object or a string holding JSON text.
                JSONObject object = new JSONObject(array.getString(i));
                item = new AttendData.AttendItem();
                item.setIndustryName(object.optString("industryName"));
                item.setPlateCode(object.optString("plateCode"));
                item.setResearchReport(object.optInt("reaserchReport"));
                item.setAttendLevel(object.optString("attendLevel"));

                List<AttendData.AttendItem.AttendStock> stockLists = new ArrayList<>();
                // optJSONArray returns null when "stock" is missing, so an item without a stock
                // array gets an empty list.
                JSONArray stockArr =  object.optJSONArray("stock");
                int stockLen = stockArr == null ? 0 : stockArr.length();
                AttendData.AttendItem.AttendStock stock;
                JSONObject stockObj;
                for (int j = 0; j < stockLen; j++) {
                    stockObj = stockArr.getJSONObject(j);
                    stock = new AttendData.AttendItem.AttendStock();
                    stock.setStockCode(stockObj.optString("stockCode"));
                    stock.setStockName(stockObj.optString("stockName"));
                    stock.setMarketId(stockObj.optInt("marketId"));
                    stock.setReportDate(stockObj.optString("reportDate"));
                    stock.setResearchReport(stockObj.optInt("researchReport"));
                    stock.setRecommendLevel(stockObj.optInt("recommendLevel"));
                    stockLists.add(stock);
                }
                item.setStockList(stockLists);
                data.addItem(item);
            }
            // Message what codes 0, 1 and 2 must match the cases in handler.
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = data;
            handler.sendMessage(message);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * Always keeps the new data, but only draws it when tab 0 is showing; otherwise
     * refreshCurrentTab draws it on the next switch to that tab.
     */
    private void setIndustryData(final AttendData data){
        this.industryData = data;
        if (tabLayout.getTabIndex() == 0) {
            ((ScgdTable) pagerAdapter.getView(0)).setScgdData(industryData);
        }
    }

    /**
     * Like parseIndustry but flat, posted as what 1. price and seeMoreNum use getString, so one
     * element missing either throws and discards the whole list.
     */
    private void parseRating(final String seeRating) {
        try {
            JSONArray array = new JSONArray(seeRating);
            SeeMoreData data = new SeeMoreData();
            SeeMoreData.SeeMoreItem item;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = new JSONObject(array.getString(i));
                item = new SeeMoreData.SeeMoreItem();
                item.setStockCode(jsonObject.optString("stockCode"));
                item.setStockName(jsonObject.optString("stockName"));
                item.setMarketId(jsonObject.optInt("marketId"));
                item.setPrice(jsonObject.getString("price"));
                item.setRatingNum(jsonObject.optInt("RatingNum"));
                item.setSeeMoreNum(jsonObject.getString("seeMoreNum"));
                data.getItems().add(item);
            }
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    private void setRatingData(final SeeMoreData data){
        this.ratingData = data;
        if (tabLayout.getTabIndex() == 1) {
            ((ScgdTable) pagerAdapter.getView(1)).setScgdData(ratingData);
        }
    }

    /**
     * Builds FlowData items with their stock lists and posts them as what 2; capitalFlow defaults
     * to "--" when absent, at both plate and stock level.
     */
    private void parseFlow(final String flowInfo) {
        try {
            JSONArray array = new JSONArray(flowInfo);
            int size = array.length();
            FlowData flowResult = new FlowData();
            FlowData.FlowItem item;
            for (int i = 0; i < size; i++) {
                JSONObject tempJson = new JSONObject(array.getString(i));
                item = new FlowData.FlowItem();
                item.setPlateName(tempJson.optString("plateName"));
                item.setPlateCode(tempJson.optString("plateCode"));
                item.setPlateRise(tempJson.optString("plateRise"));
                item.setRiseNumRatio(tempJson.optString("riseNumRatio"));
                item.setCapitalFlow(tempJson.optString("capitalFlow","--"));

                List<FlowData.FlowItem.FlowStock> stockList = new ArrayList<>();
                JSONArray stockArr =  tempJson.optJSONArray("stock");
                int stockLen = stockArr == null ? 0 : stockArr.length();
                FlowData.FlowItem.FlowStock stock;
                JSONObject stockObj;
                for (int j = 0; j < stockLen; j++) {
                    stockObj = stockArr.getJSONObject(j);
                    stock = new FlowData.FlowItem.FlowStock();
                    // For a suspended stock the rise field is replaced by a fixed label, and any
                    // rise value in the JSON is ignored.
                    boolean isSuspend = stockObj.optBoolean("suspensionFlag");
                    stock.setStockCode(stockObj.optString("stockCode"));
                    stock.setStockName(stockObj.optString("stockName"));
                    stock.setMarketId(stockObj.optInt("marketId"));
                    stock.setPrice(stockObj.optString("price"));
                    if (isSuspend) {
                        stock.setRise("停牌");
                    } else {
                        stock.setRise(stockObj.optString("rise"));
                    }
                    stock.setCapitalFlow(stockObj.optString("capitalFlow","--"));
                    stockList.add(stock);
                }
                item.setStockList(stockList);
                flowResult.getItems().add(item);
            }
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = flowResult;
            handler.sendMessage(message);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    private void setFlowData(final FlowData data){
        this.flowData = data;
        if (tabLayout.getTabIndex() == 2) {
            ((ScgdTable) pagerAdapter.getView(2)).setScgdData(data);
        }
    }

    /**
     * Pushes the stored model for the selected tab again; an index outside 0–2 does nothing.
     */
    private void refreshCurrentTab() {
        switch (tabLayout.getTabIndex()){
            case 0:
                setIndustryData(industryData);
                break;
            case 1:
                setRatingData(ratingData);
                break;
            case 2:
                setFlowData(flowData);
                break;
        }
    }

    // Hands parsed data over to the thread that created this node
    private Handler handler = new Handler(new Handler.Callback() {
        // Payloads that fail the instanceof check are dropped. Returning false lets Handler's own
        // handleMessage run after this callback.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof AttendData) {
                        setIndustryData((AttendData) msg.obj);
                    }
                    break;
                case 1:
                    if (msg.obj instanceof SeeMoreData) {
                        setRatingData((SeeMoreData) msg.obj);
                    }
                    break;
                case 2:
                    if (msg.obj instanceof FlowData) {
                        setFlowData((FlowData) msg.obj);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Looks up the views and builds the pages; initData iterates pagerAdapter, so it relies on
     * this having run first.
     */
    @Override
    protected void initViews() {
        topSplit = findViewById(R.id.split_top);
        titleLeft = findViewById(R.id.tv_title_left);
        titleSplit = findViewById(R.id.title_split);
        tabLayout = findViewById(R.id.custom_tablayout);
        tabLayout.setAllTab(ScgdHeaderNames.scgdKeys);
        viewPager = findViewById(R.id.custom_viewpager);
        setupViewPager();
    }

    /**
     * Applies theme colors to the frame, the tab bar and every page.
     */
    @Override
    protected void initData() {
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        topSplit.setBackgroundColor(getThemeColor(R.color.global_bg));
        titleLeft.setTextColor(getThemeColor(R.color.gray_323232));
        titleSplit.setBackgroundColor(getThemeColor(R.color.login_split_color));
        tabLayout.initTheme();
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ((ScgdTable) pagerAdapter.getView(i)).initTheme();
        }
    }

    @Override
    protected void bindListeners() {
        tabLayout.setOnTabChangeListener(this);
    }

    /**
     * Same value as the first argument of MiddlewareProxy.request in request().
     */
    @Override
    protected int getFrameId() {
        return 6001;
    }

    /**
     * Same value as the second argument of MiddlewareProxy.request in request().
     */
    @Override
    protected int getPageId() {
        return 1002;
    }

    /**
     * Only BinaryResponse with data type 5 and non-null bytes is parsed; anything else is ignored.
     */
    @Override
    public void receive(DataStruct data) {
        if (data instanceof BinaryResponse) {
            BinaryResponse response = (BinaryResponse) data;
            if (response.getDataType() == 5) {
                if (response.getData() != null) {
                    // Decodes with the platform default charset and trims surrounding whitespace
                    // before JSON parsing.
                    String body = new String(response.getData()).trim();
                    parseResponse(body);
                }
            }
        }
    }

    /**
     * Sends a subscription as key=value lines joined by CRLF, the last line without a terminator,
     * addressed with the frame and page ids this node reports.
     */
    @Override
    public void request() {
        StringBuilder sb = new StringBuilder();
        sb.append("key=mobilehs").append("\r\n");
        sb.append("action=subscribe").append("\r\n");
        sb.append("stockcode=1A0001").append("\r\n");
        sb.append("marketcode=16");

        MiddlewareProxy.request(6001, 1002, RequestIds.getInstanceId(this), 262144, sb.toString());
    }

    /**
     * Moves the pager to the chosen page, logs a statistics event keyed by that tab's name, and
     * redraws the page from stored data.
     */
    @Override
    public void onTabChanged(int index) {
        viewPager.setCurrentItem(index);
        StatisticsUtil.onEvent("scgd." + CBASConstants.rankNameToKey.get(ScgdHeaderNames.scgdKeys.get(index)), true);
        refreshCurrentTab();
    }

}
