/*
 * Shows a sector's header: its name, change rate and counts of rising, falling and flat stocks.
 * parseRuntimeParam stores the stock info and market type, and request() buffers a request for
 * that code. receive() posts an update that fills each TextView in textViewMap from the reply row
 * with the same id. It then passes the change-rate value and color to an optional listener. The
 * map is filled in onFinishInflate, so replies before inflation update no views.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Set;

import unnamed.FenShiZhangDieChangeListener;
import unnamed.MarketTypeUtil;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.RequestManager;
import unnamed.DataRequestManager;
import unnamed.DataStruct;

public class HkUsBankuaiHeadView extends LinearLayout implements
        PageLifecycle, DataReceiver {
 
    /**
     * Default market type; parseRuntimeParam assigns this same value for market "266".
     */
    private int marketType = 4099;
    private EQBasicStockInfo stockInfo;
    private TextView bankuaiName;
    private TextView priceChangeRate;
    private TextView riseNumber;
    private TextView fallNumber;
    private TextView flatNumber;
    private TextView riseNumberText;
    private TextView fallNumberText;
    private TextView flatNumberText;

    public HkUsBankuaiHeadView(Context context) {
        super(context);

    }

    public HkUsBankuaiHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bankuaiName = (TextView) findViewById(R.id.bankuai_name);
        priceChangeRate = (TextView) findViewById(R.id.price_change_rate);
        riseNumber = (TextView) findViewById(R.id.rise_number);
        fallNumber = (TextView) findViewById(R.id.fall_number);
        flatNumber = (TextView) findViewById(R.id.flat_number);
        riseNumberText = (TextView) findViewById(R.id.rise_number_text);
        fallNumberText = (TextView) findViewById(R.id.fall_number_text);
        flatNumberText = (TextView) findViewById(R.id.flat_number_text);
        //映射idx和textview
        textViewMap.put(55, bankuaiName);
        textViewMap.put(34313,
                priceChangeRate);
        textViewMap.put(38, riseNumber);
        textViewMap.put(39, fallNumber);
        textViewMap.put(37, flatNumber);
    }

    @Override
    public void request() {
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            String message = "stockcode=" + stockInfo.mStockCode;
            MiddlewareProxy.addRequestToBuffer(2281,
                    getPageId(), RequestManager.getInstanceId(this), message);
        }
    }

    private int getPageId() {
        // HK markets use 1356 and all others 1353.
        return MarketTypeUtil.isHk(marketType) ? 1356 : 1353;
    }

    private HashMap<Integer, TextView> textViewMap = new HashMap<Integer, TextView>();

    @Override
    public void receive(DataStruct data) {
        // Non-table replies are ignored; the views are touched only inside the posted Runnable.
        if (!(data instanceof StuffTableStruct) || data == null) {
            return;
        }
        final StuffTableStruct struct = (StuffTableStruct) data;
        post(new Runnable() {

            @Override
            public void run() {
                // roundUp is false here, so colors are always transformed regardless of theme.
                updateTextViews(textViewMap, struct, false);
                
                if (listener != null) {
                    listener.notifyZhangDieChanged(buildZhangDieValues(struct));
                }
            }
        });
    }

    /**
     * Optional; when it is null, replies only update this view.
     */
    private FenShiZhangDieChangeListener listener;
    
    /**
     * Returns the first value of row 34313, or "--" when there is none, and a color as a decimal
     * string. The color is "-1" when theme 0 is active or the row has no color.
     */
    private String[] buildZhangDieValues(StuffTableStruct struct) {
        String[] values = struct.getStringRow(34313);
        int[] colors = struct.getIntRow(34313);
        String value = "--";
        if (values != null && values.length > 0) {
            value = values[0];
        }

        int color = -1;
        if (colors != null && colors.length > 0) {
            color =  HexinUtils.getTransformedColor(colors[0], getContext());
        }
        
        String[] ret = new String[] { value,
                String.valueOf((ThemeManager.getCurrentTheme() != 0) ? color
                        : -1)};
        return ret;

    }

    /**
     * For each mapped id it takes the first string, or "--", and the first color, or -1, which is
     * then transformed. With roundUp true and theme 0 the color is forced to -1.
     */
    private void updateTextViews(HashMap<Integer, TextView> map,
            StuffTableStruct struct, boolean roundUp) {
        if (map == null) {
            return;
        }
        Set<Integer> ids = map.keySet();

        // 更新数据
        for (Integer id : ids) {
            TextView tv = map.get(id);
            String[] strs = struct.getStringRow(id);
            String value = "--";
            if (strs != null && strs.length > 0) {
                value = strs[0];
            }
            int[] colors = struct.getIntRow(id);
            int color = -1;
            if (colors != null && colors.length > 0) {
                color = colors[0];
            }
            int transformColor = HexinUtils.getTransformedColor(color, getContext());
            
            if(roundUp && ThemeManager.getCurrentTheme() == 0){
                transformColor = -1;
            }
            setTextAndColor(tv, value,
                    transformColor);
        }
    }

    private void setTextAndColor(TextView name, String value, int color) {
        // A missing view is skipped; an empty value is shown as "--".
        if (name == null) {
            return;
        }

        name.setTextColor(color);
        
        if(TextUtils.isEmpty(value)){
            name.setText("--");
        }else{
            name.setText(value);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {

        return 0;
    }

    @Override
    public void onBackground() {

    }

    /**
     * Reapplies the themed label color each time the page returns; this relies on onFinishInflate
     * having found the label views.
     */
    @Override
    public void onForeground() {
        applyTextColors();
    }

    private void applyTextColors() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        riseNumberText.setTextColor(textColor);
        fallNumberText.setTextColor(textColor);
        flatNumberText.setTextColor(textColor);
    }

    @Override
    public void onRemove() {
        // Stops further replies after removal; the listener reference is kept.
        DataRequestManager.unregister(this);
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
        // stockInfo is replaced only by an EQBasicStockInfo. marketType comes from an
        // EQHQStockInfo's hq type; otherwise markets "266" and "267" map to 4099 and 4098, and any
        // other market leaves it unchanged.
        if (param != null) {
            Object obj = param.getValue();

            if (obj instanceof EQBasicStockInfo) {

                stockInfo = (EQBasicStockInfo) obj;

            }
            
            if ((obj instanceof EQHQStockInfo)) {
                marketType = ((EQHQStockInfo) obj).getHqType();
            } else if(stockInfo != null){
                if(String.valueOf(266)
                        .equals(stockInfo.mMarket)){
                    marketType = 4099;
                }else if(String.valueOf(267)
                        .equals(stockInfo.mMarket)){
                    marketType = 4098;
                }
            }
        }
    }

    /**
     * Uses the same market test as getPageId, so it agrees with the page id the request uses.
     */
    public boolean isHkBankuai() {
        return MarketTypeUtil.isHk(marketType);
    }

    /**
     * Replaces any earlier listener; passing null turns off the notifications.
     */
    public void setOnFenShiZhangDieChangeListener(FenShiZhangDieChangeListener listener) {
        this.listener = listener;
    }

}
