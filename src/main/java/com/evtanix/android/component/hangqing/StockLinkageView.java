/*
 * Shows a one-line quote bar for a stock linked to the current one, and opens that linked stock's
 * page when tapped. The host sets the current stock with setStockInfo, setFrameId and setIsAH,
 * then calls onForeground. onForeground looks the link up in StockDataCache or AhStockDataCache,
 * sets stockType and stores the linked code and market; setRelateStock then refreshes visibility
 * and theme colors and sends a request through RequestBuilder2. Replies reach receive as a
 * StuffTableStruct, are read into value and color arrays, and are posted to the UI thread for
 * updateQuoteText. onBackground clears the codes and cancels the request once per frameId.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.math.BigInteger;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ShapeTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.AhStockDataCache;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.MarketUtils;
import unnamed.RequestBuilder2;
import unnamed.RequestTagHelper;
import unnamed.SelfStockInfo2;
import unnamed.StatisticsUtil;
import unnamed.StockDataCache;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * 联动股票行情条（正股/可转债/AH股）
 */
public class StockLinkageView extends LinearLayout implements OnClickListener, DataReceiver {

    /**
     * Field ids read from each reply. Index 0 fills the name, 1 the price, 2 the change text and 3
     * the extra column for type 2. Index 4 only feeds the suspension check, so the value and color
     * arrays in handleStuffTable have one slot fewer than this array.
     */
    private static final int[] fieldIds = {55, 10, 34315, 34513, 34393}; //34393：停牌标志位
    private String stockCode;
    private String marketCode;
    private String relateStockCode;
    private String relateMarketCode;
    private boolean isAh;
    /**
     * -1 means no request is registered; onBackground checks it so the cancel and tag release run
     * once, then resets it to -1.
     */
    private int frameId = -1;

    /**
     * Decides the page id, the statistics suffix, which columns show and whether a tap navigates.
     * Types 1 and 2 come from StockDataCache, type 3 from AhStockDataCache in the non-AH path, and
     * types 4 and 5 from the AH path.
     */
    private int stockType = 1; //默认正股
    private TextView overRateView;
    private ImageView arrowView;
    private View dividerView;
    private ShapeTextView iconView;
    private TextView stockNameView;
    private DigitalTextView priceView;
    private DigitalTextView increaseView;
    private DigitalTextView overValueView;

    public StockLinkageView(Context context) {
        super(context);
    }

    public StockLinkageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLinkageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        HexinApplication app = (HexinApplication) getContext().getApplicationContext();
        Typeface typeface = app.getTypeface();
        iconView = (ShapeTextView) findViewById(R.id.tv_icon);
        stockNameView = (TextView) findViewById(R.id.bond_stock_name);
        overRateView = (TextView) findViewById(R.id.bond_stock_over_str);
        priceView = (DigitalTextView) findViewById(R.id.bond_stock_price);
        priceView.setTypeface(typeface);
        increaseView = (DigitalTextView) findViewById(R.id.bond_stock_increase);
        overValueView = (DigitalTextView) findViewById(R.id.bond_stock_over_value);
        overValueView.setTypeface(typeface);
        arrowView = (ImageView) findViewById(R.id.bond_stock_arrow);
        dividerView = findViewById(R.id.divide);
        setOnClickListener(this);
        // Stays hidden until onForeground finds a linked stock and setRelateStock makes it
        // visible.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until a linked stock is known, and it does nothing for type 3, whose
        // arrow updateVisibility hides.
        if (TextUtils.isEmpty(relateStockCode) || TextUtils.isEmpty(relateMarketCode) || stockType == 3) {
            return;
        }
        int id = ActionFactory.newActionId(2205, relateMarketCode);
        // 统计
        EQBasicStockInfo basicInfo = new EQBasicStockInfo("", stockCode, marketCode);
        // The name is "fenshi" plus the type suffix, e.g. type 2 gives "fenshi.glkzz"; types
        // without a suffix add nothing.
        String pageName = "fenshi" + getLinkageCBAS();
        StatisticsUtil.logClick(pageName, id, basicInfo, false, relateStockCode);

        // 执行跳转
        ActionRequest request = new ActionRequest(1, id);
        request.setNeedLogin(true);
        request.setShowProgress(true);
        request.setCloseOnFinish(true);
        // The goto target is the linked stock, not the current one.
        EQGotoParam gotoParam = new EQGotoParam(
                1,
                new EQBasicStockInfo("", relateStockCode, relateMarketCode));
        request.setGotoParam(gotoParam);
        MiddlewareProxy.executorAction(request);
    }

    public void setStockInfo(String stockCode, String marketCode) {
        this.stockCode = stockCode;
        this.marketCode = marketCode;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setIsAH(boolean isAh) {
        this.isAh = isAh;
    }

    /**
     * Resets the four quote fields to the "--" placeholder; updateQuoteText leaves a field
     * unchanged when a reply carries "--", and applyTheme gives any field still showing "--" the
     * default dark color.
     */
    public void onActivity() {
        stockNameView.setText("--");
        priceView.setText("--");
        increaseView.setText("--");
        overValueView.setText("--");
    }

    /**
     * The AH branch needs a cached AH entry and a supported market. The other branch prefers the
     * AhStockDataCache entry (type 3) over the StockDataCache one. Every success path goes through
     * setRelateStock, which shows the view and requests data; a miss only hides the view, and
     * stockType and the linked codes keep their previous values.
     */
    public void onForeground() {
        if (isAh) {
            SelfStockInfo2 stockInfo = AhStockDataCache.getInstance().getAhStock(stockCode, marketCode);
            // 当股票信息不存在，或者股票market不支持时，直接隐藏视图
            if (stockInfo == null || (!MarketUtils.isSupported(marketCode))) {
                setVisibility(View.GONE);
                return;
            }
            boolean isHk = MarketUtils.isHkStock(marketCode); // 是否港股
            // The type comes from the current stock's market: a Hong Kong market gives 4, any
            // other supported market gives 5.
            stockType = isHk ? 4 : 5;
            setRelateStock(stockInfo.getStockCode(), stockInfo.getMarketCode());
            setAhIconAndOverRateStr(isHk);
        } else {
            SelfStockInfo2 stockInfo2 = StockDataCache.getInstance().getStock(stockCode, marketCode);
            SelfStockInfo2 selfStockInfo = AhStockDataCache.getInstance().getStock(stockCode, marketCode);
            if (selfStockInfo != null) {
                stockType = 3;
                setRelateStock(selfStockInfo.getStockCode(), selfStockInfo.getMarketCode());
            } else if (stockInfo2 != null) {
                String relateMarketCode = stockInfo2.getMarketCode();
                // The type is read from the linked stock's market: an A-share market gives type 2,
                // anything else type 1.
                if (MarketUtils.isAStockCode(relateMarketCode)) {
                    stockType = 2;
                } else {
                    stockType = 1;
                }
                setRelateStock(stockInfo2.getStockCode(), relateMarketCode);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the name with a badge. Type 5 gets the HKStocks label in the biaozhu_bg_ganggu
     * color, otherwise the AStocks label in biaozhu_bg_new. The over-rate label is the premium
     * header followed by the comparison text chosen by isHk.
     */
    private void setAhIconAndOverRateStr(boolean isHk) {
        iconView.setVisibility(VISIBLE);
        String overStr = getResources().getString(isHk ? R.string.a_h_compare : R.string.h_a_compare);  // 相对于A股/相对于H股说明
        String header = getResources().getString(R.string.yijialv_text); //溢价率
        int color = ThemeUtils.getColor(getContext(), stockType == 5 ? R.color.biaozhu_bg_ganggu : R.color.biaozhu_bg_new);
        String iconText = getResources().getString(stockType == 5 ? R.string.HKStocks : R.string.AStocks);
        iconView.setStrokeColor(color);
        iconView.setTextColor(color);
        iconView.setText(iconText);
        stockNameView.setVisibility(View.GONE);
        overRateView.setText(header + overStr);
    }

    /**
     * Order matters: the codes must be stored before request() runs, because request skips empty
     * codes. Visibility and theme are set before the view is shown.
     */
    private void setRelateStock(String relateStockCode, String relateMarketCode) {
        this.relateStockCode = relateStockCode;
        this.relateMarketCode = relateMarketCode;
        updateVisibility();
        applyTheme();
        setVisibility(VISIBLE);
        request();
    }

    /**
     * Clearing the current and linked codes makes a later onClick or request do nothing. The
     * cancel calls getPageId, so it relies on stockType still holding the value used when the
     * request was sent.
     */
    public void onBackground() {
        setStockInfo("", "");
        relateStockCode = "";
        relateMarketCode = "";
        if (frameId != -1) { //防止多次释放
            RequestBuilder2.getInstance().cancelRequest(frameId, getPageId(), RequestTagHelper.getTag(this));
            RequestTagHelper.release(this);
            frameId = -1;
        }
    }

    /**
     * Text changes only when the reply value is not "--", and color only when it is not
     * Color.BLACK, which firstIntOrDefault returns for missing data; so missing data keeps the
     * previous text and color. Index 3 is read only for types with extra columns, the same types
     * for which handleStuffTable fills it.
     */
    private void updateQuoteText(String[] colValues, int[] colColors) {
        if (!"--".equals(colValues[0])) {
            stockNameView.setText(colValues[0]);
        }

        if (!"--".equals(colValues[1])) {
            priceView.setText(colValues[1]);
        }

        if (Color.BLACK != colColors[1]) {
            int color = HexinUtils.getTransformedColor(colColors[1], getContext());
            priceView.setTextColor(color);
        }

        if (!"--".equals(colValues[2])) {
            increaseView.setText(colValues[2]);
        }

        if (Color.BLACK != colColors[2]) {
            int color = HexinUtils.getTransformedColor(colColors[2], getContext());
            increaseView.setTextColor(color);
        }

        if (hasExtraColumns() ) {
            if (!"--".equals(colValues[3])) {
                overValueView.setText(colValues[3]);
            }

            if (Color.BLACK != colColors[3]) {
                int color = HexinUtils.getTransformedColor(colColors[3], getContext());
                overValueView.setTextColor(color);
            }
        }
    }

    private void updateVisibility() {
        int overRateVisibility = hasExtraColumns() ? VISIBLE : GONE;
        // Type 3 hides the arrow because onClick ignores taps for that type.
        int arrowVisibility = stockType == 3 ? GONE : VISIBLE; // 类型3不可跳转，隐藏箭头
        overRateView.setVisibility(overRateVisibility);
        overValueView.setVisibility(overRateVisibility);
        arrowView.setVisibility(arrowVisibility);
    }

    /**
     * Sets theme colors for the labels, background, divider and arrow. Value fields still showing
     * "--" get the dark color so a placeholder never keeps an earlier quote color; fields with
     * data keep the color set by updateQuoteText.
     */
    private void applyTheme() {
        int dark_color = getThemeColor(R.color.gray_323232);
        stockNameView.setTextColor(dark_color);
        int light_color = getThemeColor(R.color.gray_999999);
        overRateView.setTextColor(light_color);
        if ("--".equals(priceView.getText())) {
            priceView.setTextColor(dark_color);
        }
        if ("--".equals(increaseView.getText())) {
            increaseView.setTextColor(dark_color);
        }
        if ("--".equals(overValueView.getText())) {
            overValueView.setTextColor(dark_color);
        }
        arrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_right_condition));
        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.divider_color));
        int background_color = getThemeColor(R.color.white_FFFFFF);
        setBackgroundColor(background_color);
    }

    private int getThemeColor(int colorName) {
        return ThemeManager.getColor(getContext(), colorName);
    }

    /**
     * Nothing is sent until both linked codes are set. The AH request carries the current and the
     * linked stock as "\r\nkey=value" pairs in the order stockcode, marketcode, relatestockcode,
     * relatemarketcode. The other request carries only the linked stock under stockcode and
     * marketcode. The page id follows stockType through getPageId.
     */
    @Override
    public void request() {
        if (!TextUtils.isEmpty(relateStockCode) && !TextUtils.isEmpty(relateMarketCode)) {
            String requestText;
            if (isAh) {
                requestText = "\r\n" + "stockcode" + "=" + stockCode +
                        "\r\n" + "marketcode" + "=" + marketCode +
                        "\r\n" + "relatestockcode" + "=" + relateStockCode +
                        "\r\n" + "relatemarketcode" + "=" + relateMarketCode;
            } else {
                requestText = "\r\n" + "stockcode" + "=" + relateStockCode +
                        "\r\n" + "marketcode" + "=" + relateMarketCode;
            }
            RequestBuilder2.getInstance().sendRequest(frameId, getPageId(), RequestTagHelper.getTag(this), requestText);
        }
    }


    /**
     * Types 1 and 3 share one page id, and 4 and 5 share another; any other type gives -1.
     */
    private int getPageId() {
        int pageId = -1;
        switch (stockType) {
            case 1:
            case 3:
                pageId = 1269;
                break;
            case 2:
                pageId = 4033;
                break;
            case 4:
            case 5:
                pageId = 4057;
                break;
            default:
                break;
        }
        return pageId;
    }

    private String getLinkageCBAS() {
        String pageCBAS = "";
        switch (stockType) {
            case 1:
                pageCBAS = ".glzg"; //正股
                break;
            case 2:
                pageCBAS = ".glkzz"; //可转债
                break;
            case 4:
                pageCBAS = ".glagu"; //A股联动
                break;
            case 5:
                pageCBAS = ".glhgu";//H股联动
                break;
            default:
                break;
        }
        return pageCBAS;
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
            handleStuffTable(stuffTableStruct);
        }
    }

    /**
     * Builds four value slots and four color slots. Color slot 0 stays 0 and is never read. A
     * suspended stock shows "停牌" in the change field with Color.WHITE, which is not BLACK, so
     * updateQuoteText applies it through getTransformedColor. Slot 3 comes from fieldIds[3] for
     * type 2 and from field 2597 for types 4 and 5; for other types it stays null and is not read.
     */
    private void handleStuffTable(StuffTableStruct stuffTableStruct) {
        // 按字段顺序进行赋值
        final String[] colValues = new String[fieldIds.length - 1];
        colValues[0] = firstValueOrDash(stuffTableStruct.getStringRow(fieldIds[0]));
        colValues[1] = firstValueOrDash(stuffTableStruct.getStringRow(fieldIds[1]));
        boolean isTingpai = isSuspended(stuffTableStruct.getStringRow(fieldIds[4]));
        colValues[2] = isTingpai ? "停牌" : firstValueOrDash(stuffTableStruct.getStringRow(fieldIds[2]));
        final int[] colColors = new int[fieldIds.length - 1];
        colColors[1] =
                firstIntOrDefault(stuffTableStruct.getIntRow(fieldIds[1]));
        colColors[2] = isTingpai ? Color.WHITE : firstIntOrDefault(stuffTableStruct.getIntRow(fieldIds[2]));
        if (stockType == 2) {
            colValues[3] = firstValueOrDash(stuffTableStruct.getStringRow(fieldIds[3]));
            colColors[3] = firstIntOrDefault(stuffTableStruct.getIntRow(fieldIds[3]));
        }

        if (stockType == 4 || stockType == 5) {
            colValues[3] = firstValueOrDash(stuffTableStruct.getStringRow(2597));
            colColors[3] = firstIntOrDefault(stuffTableStruct.getIntRow(2597));
        }

        // The arrays are new for each reply and are read only by the posted task.
        UiThreadHelper.post(() -> updateQuoteText(colValues, colColors));
    }

    private boolean hasExtraColumns() {
        return stockType == 2 || stockType == 4 || stockType == 5;
    }

    /**
     * A missing or empty row gives "--", which updateQuoteText treats as no data.
     */
    private String firstValueOrDash(String[] tmpStrings) {
        return tmpStrings != null && tmpStrings.length >= 1 ? tmpStrings[0] : "--";
    }

    /**
     * Tests bit 10, counting from 0. For example "1024" is 1 << 10, so it shifts to 1 and masks to
     * 1, meaning suspended; "1023" shifts to 0, meaning not suspended. Null, empty or non-digit
     * input counts as not suspended.
     */
    private boolean isSuspended(String[] tmpStrings) {
        boolean isTingpai = false;
        // isDigitsOnly lets through values too large for int, so only the low 32 bits are kept. An
        // empty string passes isDigitsOnly too, so it is checked separately.
        if (tmpStrings != null && tmpStrings.length >= 1 && !TextUtils.isEmpty(tmpStrings[0])
                && TextUtils.isDigitsOnly(tmpStrings[0])) {
            int flagbits = new BigInteger(tmpStrings[0]).intValue();
            int aaa = 1;
            // 直接位运算获取第10位是否为停牌状态，0：正常在售， 1：停牌
            int bbb = aaa & (flagbits >> 10);
            isTingpai = bbb == 1;
        }
        return isTingpai;
    }

    /**
     * Color.BLACK doubles as the no-data marker that updateQuoteText skips.
     */
    private int firstIntOrDefault(int[] tmpInts) {
        return tmpInts != null && tmpInts.length >= 1 ? tmpInts[0] : Color.BLACK;
    }
}
