/*
 * Shows a header row with the stock name, a latest value and a change value, plus a button that
 * fires action 2205 for the current stock. Values arrive by two paths. update copies cursor
 * readouts from a CurveTopItem list. request sends a realtime request, and receive parses the
 * StuffTableStruct reply with FenshiDataParser and posts refreshTask, which calls refreshData on
 * the UI thread. While curveVisible is true, refreshData does nothing. onForeground re-requests,
 * re-themes and repaints from the last parser, and onRemove unregisters and cancels any pending
 * refresh.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.CurveTopItem;
import unnamed.DataReceiver;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.FenshiDataParser;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;

public class DXJLFenshiHead extends LinearLayout implements DataReceiver{
    TextView nameText;
    TextView changeLabel;
    TextView changeValue;
    TextView latestLabel;
    TextView latestValue;
    TextView gotoFenshiView;
    private EQBasicStockInfo stockInfo;
    /**
     * INDEX_PRICE and INDEX_ZHANGDIEFU pick rows in the parser's texts and colors, and INDEX_PRICE
     * (0) also serves as the column index there. The CURSOR_ constants index the CurveTopItem list
     * passed to update.
     */
    public static final int INDEX_PRICE = 0;
    public static final int INDEX_ZHANGDIEFU = 2;
    public static final int CURSOR_DATA_INDEX_PRICE = 2;
    public static final int CURSOR_DATA_INDEX_ZHANGDIEFU = 3;
    boolean curveVisible = false;
    /**
     * This field is volatile because receive stores the parser while refreshTask, posted through
     * UiThreadHelper, reads it.
     */
    volatile FenshiDataParser dataParser;
    Runnable refreshTask;
    public DXJLFenshiHead(Context context) {
        super(context);
        init();
        // The task reads dataParser when it runs, not when it is posted, so if several replies
        // arrive first only the latest parser is shown.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshData(dataParser);
            }
        };
    }

    /**
     * Background and name colors are looked up through the application, while the three label
     * colors are looked up through this view's context.
     */
    void applyTheme(){
        HexinApplication instance = HexinApplication.getInstance();
        setBackgroundColor(ThemeManager.getColor(instance,R.color.item_background));
        nameText.setTextColor(ThemeManager.getColor(instance, R.color.dxjl_fenshi_stock_text));
        changeLabel.setTextColor(ThemeManager.getColor(getContext(),R.color.dxjl_time_txt_color));
        latestLabel.setTextColor(ThemeManager.getColor(getContext(),R.color.dxjl_time_txt_color));
        gotoFenshiView.setTextColor(ThemeManager.getColor(getContext(),R.color.dxjl_time_txt_color));
    }

    public void setmCurveVisible(boolean visible) {
        curveVisible = visible;
    }

    public void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent and then added with full width and wrapped
        // height. findViewById then searches this view's tree, which now includes the inflated
        // child.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dxjl_fenshi_head, null);
        addView(linearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        nameText = findViewById(R.id.name);

        changeLabel = findViewById(R.id.zf);
        latestLabel = findViewById(R.id.zx);
        changeValue = findViewById(R.id.zfvalue);
        latestValue = findViewById(R.id.zxvalue);
        gotoFenshiView = findViewById(R.id.gotoFenshi);
        gotoFenshiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click does nothing until a stock has been set through request(stock) or
                // setStock. When a stock is set, the statistic is logged with the request id
                // before the action runs.
                if(stockInfo != null){
                    ActionRequest actionRequest = ActionFactory.create(2205, stockInfo.mMarket);
                    actionRequest.setParam(new EQGotoParam(1,stockInfo));
                    actionRequest.setFlag(true);
                    reportStatistic(actionRequest.getRequestId(),stockInfo.mStockCode);
                    MiddlewareProxy.executorAction(actionRequest);
                }
            }
        });
    }

    private void reportStatistic(int id, String stockCode) {
        StatParam  param = new StatParam();
        param.setId(String.valueOf(id));
        param.setSource(stockCode);
        StatisticsUtil.log(1,"check",true,null,param);
    }

    /**
     * Item indexes 2 and 3 are read, so the size must exceed 3. The view changes only when item
     * 3's text equals the zhangfu string. The two labels then take the texts of items 3 and 2, and
     * latestValue takes item 2's value.
     */
    public void update(List<CurveTopItem> items, boolean isDataEmpty){
            // A true isDataEmpty blocks refreshData until a later update passes false.
            curveVisible = isDataEmpty;
            if(items != null && items.size() > 3){
                String left = items.get(CURSOR_DATA_INDEX_PRICE).getText();
                String right = items.get(CURSOR_DATA_INDEX_ZHANGDIEFU).getText();
                String zhangfu = getResources().getString(R.string.zhangfu);
                if(zhangfu.equals(right)){
                    changeValue.setText(left);
                    changeValue.setTextColor(items.get(CURSOR_DATA_INDEX_PRICE).getColor());
                    latestValue.setTextColor(items.get(CURSOR_DATA_INDEX_ZHANGDIEFU).getColor());
                    latestValue.setText(items.get(CURSOR_DATA_INDEX_PRICE).getValue());
                    changeLabel.setText(right);
                    latestLabel.setText(left);
                    String zhangdie = items.get(CURSOR_DATA_INDEX_ZHANGDIEFU).getValue();
                    // With real data, a leading plus is stripped, so "+1.25%" shows as "1.25%" and
                    // "-0.80%" is left unchanged. This overwrites the text and color set on
                    // changeValue a few lines above.
                    if(!isDataEmpty && zhangdie != null && zhangdie.startsWith("+")){
                        zhangdie = zhangdie.substring(1,zhangdie.length());
                    }
                    changeValue.setText(zhangdie);
                    changeValue.setTextColor(items.get(CURSOR_DATA_INDEX_ZHANGDIEFU).getColor());
                }
            }
    }

    @Override
    public void receive(DataStruct data) {
        if(data instanceof StuffTableStruct){
            StuffTableStruct stuffTableStruct = (StuffTableStruct)data;
            // Code, market and name come from column 0 of field keys 55, 4 and 34338. A missing
            // field gives null.
            String stockCode = extractField(stuffTableStruct,55,0);
            String marketCode = extractField(stuffTableStruct,4,0);
            String stockName  = extractField(stuffTableStruct,34338,0);
            // Replies are dropped when no stock is set or when they belong to a different stock,
            // for example a late reply after the stock changed.
            if(stockInfo == null || !stockInfo.isSameStockInfo(new EQBasicStockInfo(stockCode, marketCode, stockName))){
                return;
            }
            FenshiDataParser parser = new FenshiDataParser(stockInfo, 1);
            boolean parse = parser.parse(stuffTableStruct);
            // The parser is stored even when parsing fails, so onForeground may later pass it to
            // refreshData. A refresh is posted only on success.
            dataParser = parser;
            if(parse){
                UiThreadHelper.post(refreshTask);
            }
        }
    }

    @Override
    public void request() {
        if(stockInfo != null){
            String code = stockInfo.mStockCode;
            String marketId = stockInfo.mMarket;
            nameText.setText(stockInfo.mStockName);
            if (!TextUtils.isEmpty(code)) {
                int requestid = InstanceIdManager.register(this);
                String sb = "\r\nstockcode=" + code + "\r\n" +
                        "marketcode=" + marketId ;
                MiddlewareProxy.justAddRequestToBufferForRealdata(2235, 1269, requestid, sb);
                MiddlewareProxy.requestFlush(false);
            }

        }
    }

    public void request(EQBasicStockInfo stockInfo){
        this.stockInfo = stockInfo;
        request();
    }

    /**
     * Returns null when the row is missing or shorter than index + 1. For example, index 0 on an
     * empty row gives null.
     */
    private String extractField(StuffTableStruct stuffTableStruct, int key, int index) {
        String[] stringRow = stuffTableStruct.getStringRow(key);
        if(stringRow != null && stringRow.length > index){
            return stringRow[index];
        }
        return null;
    }

    private void refreshData(FenshiDataParser fenshiDataParser) {
        // Refreshing is skipped with no parser, with curveVisible set, with no stock, or when the
        // parser belongs to a different stock than the current one.
        if(fenshiDataParser == null || curveVisible || stockInfo == null || !stockInfo.isSameStockInfo(fenshiDataParser.getStockInfo())){
            return;
        }
        String[][] texts = fenshiDataParser.getTexts();
        if(texts == null){
            return;
        }
        String[] priceStrings = texts[INDEX_PRICE];
        String[] zhangdieStrings = texts[INDEX_ZHANGDIEFU];
        // The text and color are set only when the text actually changes. The color is taken from
        // getColors() at the same row and column 0 and mapped through transColor.
        if(priceStrings != null && priceStrings.length > 0 && !TextUtils.equals(latestValue.getText(),priceStrings[INDEX_PRICE])){
            latestValue.setText(priceStrings[INDEX_PRICE]);
            int color = fenshiDataParser.getColors()[INDEX_PRICE][INDEX_PRICE];
            int curveCursor = transColor(color);
            latestValue.setTextColor(curveCursor);
        }
        if(zhangdieStrings != null && zhangdieStrings.length > 0 && !TextUtils.equals(changeValue.getText(),zhangdieStrings[INDEX_PRICE])){
            changeValue.setText(zhangdieStrings[INDEX_PRICE]);
            int color = fenshiDataParser.getColors()[INDEX_ZHANGDIEFU][INDEX_PRICE];
            int curveCursor = transColor(color);
            changeValue.setTextColor(curveCursor);
        }
        // The latest label is reset to the zuixin string, because update may have replaced it with
        // a cursor item's text.
        String zhuxian = getResources().getString(R.string.zuixin);
        latestLabel.setText(zhuxian);
    }

    /**
     * Only exact Color.RED and Color.GREEN map to the theme's red and green curve colors. Any
     * other value, including other shades, falls back to curve_cursor.
     */
    public static int transColor(int color){
        if(color == Color.RED){
            return ThemeManager.getCurveColor("red");
        }else if(color == Color.GREEN){
            return ThemeManager.getCurveColor("green");
        }else{
            HexinApplication instance = HexinApplication.getInstance();
            int color1 = ThemeManager.getColor(instance, R.color.curve_cursor);
            return color1;
        }
    }

    void setStock(EQBasicStockInfo stock){
        this.stockInfo = stock;
    }
    public void onForeground() {
        // request sends again and resets the name, applyTheme recolors, and refreshData repaints
        // from the last stored parser. A null stock makes both request and refreshData return
        // early.
        request(stockInfo);
        applyTheme();
        refreshData(dataParser);
    }
    public void onBackground(){
        // onBackground only unregisters. A refresh already posted may still run, and only onRemove
        // cancels it.
        InstanceIdManager.unregister(this);
    }
    public void onRemove() {
        InstanceIdManager.unregister(this);
        UiThreadHelper.cancel(refreshTask);
    }
}
