/*
 * Shows the order queue at one price level: a grade label, the number of orders, the average lots
 * per order, a Queue of per-order sizes and a Graduation of total versus big-order volume.
 * doPriceRequest sends a request through MiddlewareProxy. The reply comes back through receive,
 * handleQueueResponse parses its JSON into packed ints, and showOrderQueue turns each int into
 * lots and a big-order flag. View fields are filled in onFinishInflate, so setReadyParams,
 * initAllView and the update methods must run after inflation. parseRuntimeParam must supply
 * stockInfo before any request is sent.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.math.BigDecimal;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MarketUtils;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.ComponentUtils;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.TradeDayService;
import unnamed.DateUtils;
import unnamed.Logger2;
import unnamed.ScreenUtils;

/**
 * 挂单队列组件
 */
public class BuyAndSellQueueModelView extends RelativeLayout implements PageLifecycle, DataReceiver{

    public static final String BUY_ONE = "买1";
    public static final String SELL_ONE = "卖1";
    public static final int SCALE_ZERO = 0;
    /**
     * Widest label expected; its measured width sets the grade column's minimum width and is
     * subtracted from the text budget in calculateTextWidth.
     */
    public static final String LONGEST_GRADE_TEXT = " 买111 ";
    /**
     * Read by initContent and initTheme to pick the 买1 or 卖1 label and the buy or sell colors;
     * only setReadyParams sets it.
     */
    private boolean isBuyMode = false; //当前是否为买入
    private TextView gradeTextView; //挡位显示TextView
    private TextView totalTextView; //挂单数量TextView
    private TextView averageTextView;//平均手数TextView
    private View divider1;
    private View divider2;
    private Graduation graduation; //挂单走势
    private Queue queue; //挂单队列
    private ScrollView queueContainer;
    /**
     * Label stored by doPriceRequest and shown only after the next reply has been handled, so the
     * label and the queue change together.
     */
    private String pendingGradeText;
    private EQBasicStockInfo stockInfo;
    /**
     * Created lazily by getGradetextWidth; until then checkStringSpace never abbreviates.
     */
    private Paint textPaint;
    /**
     * Pixels left for header text; it stays zero until calculateTextWidth runs, and zero turns off
     * the 万 abbreviation.
     */
    private float textWidthLimit;

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public void receive(DataStruct dataStruct) {
        // Other kinds of data are ignored.
        if (dataStruct instanceof BinaryResponse){
            BinaryResponse response = (BinaryResponse) dataStruct;
            handleQueueResponse(response);
        }
    }

    /**
     * Bytes are decoded with the platform charset and parsed as JSON. Three cases leave valueArray
     * null: "price" missing or not numeric (optDouble gives NaN), "ordersque" missing, or a
     * JSONException. showOrderQueue then leaves the current display unchanged. Array entries that
     * are not numeric become 0 through optInt.
     */
    private void handleQueueResponse(BinaryResponse response) {
        byte[]  bs = response.getData();
        if(bs != null) {
            int[] valueArray = null;
            String dd = new String(bs);
            try {
                JSONObject job = new JSONObject(dd);
                JSONArray jobArry = job.optJSONArray("ordersque");
                if(String.valueOf(job.optDouble("price")).equals(String.valueOf(Double.NaN))){
                    valueArray = null;
                }else if(jobArry != null){
                    valueArray = new int[jobArry.length()];
                    for(int i = 0 ; i < jobArry.length(); i ++){
                        valueArray[i] = jobArry.optInt(i);
                    }
                }else {
                    valueArray = null;
                }
            } catch (JSONException e) {
                Logger2.logException(e);
            }
            showOrderQueue(valueArray);
        }
    }

    /**
     * Each entry packs an order size in shares together with a big-order flag. Example: 0x8000000
     * | 25050 gives 25050 / 100 = 250.5, rounded half-up to 251 lots. That order is marked "1" and
     * its 251 lots are added to both bigTotal and total.
     */
    private void showOrderQueue(int[] ordersiszt){
        if(ordersiszt != null){
            Vector<String[]> values = new Vector<String[]>();
            int total = 0;
            int bigTotal = 0 ;
            int len = ordersiszt.length;
            if(ordersiszt != null && len > 0) {
                for(int i = 0 ; i < len ; i ++){
                    String[] item = new String[2];
                    // 低24位为挂单量（单位：股），换算成手
                    double amount = (ordersiszt[i] & 0xffffff) / 100.0F;
                    BigDecimal b = new BigDecimal(amount);
                    // Half-up rounding to whole lots: 250.4 becomes 250 and 250.5 becomes 251.
                    int grade = b.setScale(SCALE_ZERO, BigDecimal.ROUND_HALF_UP).intValue();
                    // 0x8000000 位标记大单
                    if((ordersiszt[i] & 0x8000000) == 0x8000000){
                        item[1] = "1";
                        bigTotal = bigTotal + grade;
                    }else{
                        item[1] = "0";
                    }
                    total = total + grade;
                    item[0] = String.valueOf(grade);
                    values.add(item);
                }
            } else {
                len = 0;
                bigTotal = 0;
                total = 0;
            }
            // Average lots per order. It stays 0 when total is 0, which covers an empty array and
            // avoids dividing by zero. Example: sizes 100, 200, 300 and 400 lots give 1000 / 4 =
            // 250.0.
            float average = 0;
            if(total != 0){
                average = (float)total / len;
            }
            // The order count is formatted as a whole number; the average keeps one decimal.
            final String totalShou = checkStringSpace(len, false, "笔");
            final String averageShou = checkStringSpace(average, true, "手/笔");
            // Queue and Graduation are updated on the calling thread, while the text views are
            // changed inside post so that they run on the UI thread.
            updateQueueAndGraduation(values, total, bigTotal);
            post(new Runnable() {
                @Override
                public void run() {
                    // Shows the label saved by the last doPriceRequest, or null if none stored
                    // one.
                    updateGradeNumber(pendingGradeText);
                    updateHeadData(totalShou,averageShou);
                }
            });
        }
    }


    public BuyAndSellQueueModelView(Context context) {
        super(context);
    }

    public BuyAndSellQueueModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyAndSellQueueModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void request() {

    }

    /**
     * 数据请求
     * @param price 请求价格
     * @param gradeText 档位文字
     */
    public void doPriceRequest(String price, String gradeText) {
        // On a trade day nothing is sent while DateUtils.isAfter(9, 25, true) is false, and
        // pendingGradeText keeps its old value.
        boolean isTradeTime = DateUtils.isAfter(9, 25, true);
        if (TradeDayService.getInstance().isTradeDay(true) && !isTradeTime) {
            return;
        }
        // Stored before the stockInfo check, so it is kept even when no request goes out.
        pendingGradeText = gradeText;
        if(stockInfo == null || stockInfo.mStockCode == null){// runtimeparam为空时不请求，避免NPE
            return;
        }
        String request = buildQueueRequest(price);
        // The reply is routed back to receive by this component's id.
        MiddlewareProxy.request(2161, 1101, ComponentUtils.getComponentId(this), request, true, false);
    }

    /**
     * 设置页面显示参数
     * @param show
     * @param isHorizontal
     * @param isBuy
     */
    public void setReadyParams(boolean show, boolean isHorizontal, boolean isBuy){

        // Must run after onFinishInflate, because queue and queueContainer are dereferenced here.
        // When show is false, the scroll container's height is fixed to queue.getMinHeight(7).
        if (!show) {
            queue.setDisplayMode(2);
            RelativeLayout.LayoutParams lp = (LayoutParams) queueContainer.getLayoutParams();
            lp.height = queue.getMinHeight(7);
            queueContainer.setLayoutParams(lp);
        } else {
            if (isHorizontal) {
                queue.setDisplayMode(1);
            } else {
                queue.setDisplayMode(0);
            }
        }
        // The new mode changes the label and colors only at the next initContent or initTheme
        // call, so call this before initAllView.
        isBuyMode = isBuy;
    }

    /**
     * The text budget is half the screen width minus the widest grade label and two padding
     * dimensions. Example: a 1080 px screen, a 90 px label and paddings of 48 and 18 px leave 540
     * − 90 − 48 − 18 = 384 px. This call also creates textPaint through getGradetextWidth.
     */
    private void calculateTextWidth() {
        int halfScreenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) / 2;
        float paddingWidth = getResources().getDimension(R.dimen.default_360dp_of_16);
        float gradeTextPaddingWidth = getResources().getDimension(R.dimen.default_360dp_of_6);
        textWidthLimit = halfScreenWidth - getGradetextWidth() - paddingWidth - gradeTextPaddingWidth;
    }


    /**
     * 测量gradetextview所显示内容所占有的宽度
     * @return text所占有的宽度
     */
    private float getGradetextWidth() {
        // The paint is created once and reused by onMeasure and checkStringSpace.
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTextSize(getResources().getDimension(R.dimen.font_mmdl_smallest));
        }
        return  textPaint.measureText(LONGEST_GRADE_TEXT);
    }


    /**
     * Formats a number with a unit suffix. It switches to units of 万 with one decimal only when
     * the plain text is wider than textWidthLimit and the value is at least 10000. Example: a
     * count of 123456 gives "123456笔", or "12.3万笔" if that is too wide.
     */
    public String checkStringSpace(float textNumber, boolean isFloat, String afterString) {
        String spaceString;
        if (isFloat) {
            spaceString = String.format("%.1f", textNumber) + afterString;
        } else {
            // Counts are rounded to the nearest whole number.
            spaceString =  Math.round(textNumber) + afterString;
        }
        if (textWidthLimit > 0 && textPaint != null) {
            float spaceWidth = textPaint.measureText(spaceString);
            if (spaceWidth > textWidthLimit && textNumber >= 10000) {
                spaceString = String.format("%.1f", textNumber / 10000) + "万" + afterString;
            }
        }
        return spaceString;
    }

    /**
     * 构建挂单队列请求内容
     * @param price 请求价格
     * @return 请求内容
     */
    private String buildQueueRequest(String price) {
        // Needs a non-null stockInfo, which doPriceRequest checks. The two branches differ only in
        // the market token: USZA when MarketUtils.isSzMarket is true, otherwise USZB. With price
        // 10.50 the request ends in "&price=10.50\r\nflag=get".
        StringBuilder parameter = new StringBuilder();
        if (MarketUtils.isSzMarket(stockInfo.mMarket)) {
            parameter.append("host=500order\r\nurl=/ordersque?market=");
            parameter.append("USZA" + "&code=");
        } else {
            parameter.append("host=500order\r\nurl=/ordersque?market=");
            parameter.append("USZB"+ "&code=");
        }
        parameter.append(stockInfo.mStockCode + "&price=" + price + "\r\nflag=get");
        return parameter.toString();
    }

    /**
     * 更新挂单总数和均量
     * @param total 总数
     * @param average 均量
     */
    public void updateHeadData(String total, String average){
        // The null checks let this run before onFinishInflate has found the views.
        if (totalTextView != null) {
            totalTextView.setText(total);
        }
        if (averageTextView != null) {
            averageTextView.setText(average);
        }
    }

    /**
     * 更新挂单档位
     * @param number 档位
     */
    public void updateGradeNumber(String number) {
        if (gradeTextView != null) {
            gradeTextView.setText(number);
        }
    }

    /**
     * Null values with zero totals clear both the queue and the graduation. queue and graduation
     * must already have been set by onFinishInflate.
     */
    public void updateQueueAndGraduation(Vector<String[]> values, int total, int bigTotal) {
        queue.setValues(values);
        graduation.setTotal(total);
        graduation.setBigCount(bigTotal);
    }

    /**
     * 清空数据，更新档位数字
     * @param number 档位数字
     */
    public void clearAndUpdateGrade(String number){
        // Resets the same header text as initContent, but the grade label comes from the caller
        // instead of isBuyMode.
        updateHeadData("0笔", "0.0手/笔");
        updateQueueAndGraduation(null, 0, 0);
        updateGradeNumber(number);
    }

    /**
     * 初始化所有view
     */
    public void initAllView() {
        // Content runs first, and it also computes textWidthLimit; colors follow.
        initContent();
        initTheme();
    }


    public void initContent() {
        if (isBuyMode) {
            updateGradeNumber(BUY_ONE);
        } else {
            updateGradeNumber(SELL_ONE);
        }
        updateHeadData("0笔", "0.0手/笔");
        updateQueueAndGraduation(null, 0, 0);
        // Creates textPaint and sets textWidthLimit, which enables the 万 abbreviation in later
        // checkStringSpace calls.
        calculateTextWidth();
    }

     public void initTheme() {
         // The border drawable id is resolved through ThemeManager, so the current theme's variant
         // is used.
         Drawable drawable = getContext().getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.mmdl_rectangle_border));
        // setBackground is used above API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 16){
            setBackground(drawable);
        }else{
            setBackgroundDrawable(drawable);
        }
         int borderColor = getThemeColor(R.color.fenshi_tab_border_color);
        divider1.setBackgroundColor(borderColor);
        divider2.setBackgroundColor(borderColor);
        //字体颜色
        int textColor = getThemeColor(R.color.mmdl_view_text_color_normal);
        //档位view颜色
        int gradeViewColor = isBuyMode ? getThemeColor(R.color.mmdl_buy_queue_color) : getThemeColor(R.color.mmdl_sell_queue_color);
        // In buy mode the grade label gets the buy color; otherwise it gets the sell color.
        gradeTextView.setBackgroundColor(gradeViewColor);
        totalTextView.setTextColor(textColor);
        averageTextView.setTextColor(textColor);
       //挂单走势
        graduation.isBuyView(isBuyMode);
        // Graduation gets the buy flag and Queue gets its negation, so both show the same mode.
        queue.isSellView(!isBuyMode);
    }

    @Override
    protected void onFinishInflate() {
        // All child views are looked up here. Any method that uses them without a null check must
        // run afterwards.
        super.onFinishInflate();
        //获取view
        gradeTextView = (TextView) findViewById(R.id.grade_text);
        totalTextView = (TextView) findViewById(R.id.total_shou);
        averageTextView = (TextView) findViewById(R.id.average_shou);
        divider1 = findViewById(R.id.divider_1);
        divider2 = findViewById(R.id.divider_2);
        graduation = (Graduation) findViewById(R.id.graduation);
        queue = (Queue) findViewById(R.id.guadan_queue);
        queueContainer = (ScrollView) findViewById(R.id.guadan_queue_container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Gives short labels such as 买1 at least the width of 买111, so switching labels does not
        // narrow the column.
        gradeTextView.setMinWidth((int)getGradetextWidth());
    }

    @Override
    public void onBackground() {
        // Pauses this component through ComponentUtils while the page is hidden.
        ComponentUtils.pauseComponent(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }


    public int OnNotifyProcess(String arg0) {
        return 0;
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
    public void parseRuntimeParam(EQParam param) {
        // Values that are not stock info are ignored, and the previous stockInfo is kept.
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
            }
        }
    }

    @Override
    public void onForeground() {
        // Colors are reapplied each time the page returns to the foreground, so a theme change
        // made in the meantime is picked up.
        initTheme();
    }

    private int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }
}
