/*
 * Shows a stock's name, code, price, change and change percent, plus change and close buttons
 * whose clicks go to a TitlebarListener. request() registers this view in InstanceRegistry and
 * sends a wearable request for the stock given to setStockInfo. receive() parses StuffTableStruct
 * replies with FenshiDataParser and posts updateQuote to handler, which rewrites the texts that
 * changed and recolors them. onFinishInflate must run before any of this, since it finds the
 * views, creates the handler and registers for theme changes. onDetachedFromWindow unregisters
 * from both the theme manager and the instance registry.
 */
package com.evtanix.android.component.pip;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DragTouchListener;
import unnamed.FenshiDataParser;
import unnamed.InstanceRegistry;
import unnamed.Log2;
import unnamed.NetworkUtil;
import unnamed.StringUtil;
import unnamed.ThemeChangeListener;
import unnamed.WearConnection;
import unnamed.WearInstanceManager;

public class StandoutTitlebar extends LinearLayout implements View.OnClickListener,DataReceiver,ThemeChangeListener {

    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView priceView;
    private TextView changeView;
    private TextView changePercentView;
    private ImageView changeButton;
    private ImageView closeButton;
    /**
     * Created in onFinishInflate with the no-argument constructor, so it posts to the looper of
     * the thread that inflated the view.
     */
    private Handler handler;
    private EQBasicStockInfo stockInfo;

    private TitlebarListener listener;
    private DragTouchListener dragListener;

    /**
     * Chooses the page id in getRequestPageId; it starts at 1.
     */
    private int pageType = 1;

    public interface TitlebarListener {
        void onCloseClick();
        void onChangeClick();
    }

    public StandoutTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandoutTitlebar(Context context) {
        super(context);
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeThemeChangeListener(this);
        // Unregistering stops the registry from routing later replies to a detached titlebar.
        InstanceRegistry.unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
        applyTheme();
        bindClickListeners();
        // The handler is created last in onFinishInflate, and receive relies on it being set.
        handler = new Handler();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.curve_bg));
        stockCodeView.setTextColor(ThemeManager.getColor(getContext(), R.color.letter_index_color));
        stockNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_content_color));
        changeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.standout_change));
        closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.standout_close));
    }

    private void updateChangeColor() {
        // Red is the default, so any text that is neither zero nor negative, including empty text,
        // shows red.
        int changeColor = ThemeManager.getColor(getContext(), R.color.new_red);
        if (changePercentView.getText() != null) {
            String percent = changePercentView.getText().toString();
            // The "--" test must come before the plain "-" test, since "--" also starts with "-".
            // Results: "--" and "0.00%" give grey, "-1.25%" green and "2.10%" red.
            if (percent.startsWith("0.00") || percent.startsWith("--")) {
                changeColor = ThemeManager.getCurveColor("grey");
            } else if (percent.startsWith("-")) {
                changeColor = ThemeManager.getColor(getContext(), R.color.new_green);
            }
        }
        // All three figures take one color, so price and change always match.
        priceView.setTextColor(changeColor);
        changeView.setTextColor(changeColor);
        changePercentView.setTextColor(changeColor);
    }

    private void bindClickListeners() {
        changeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ThemeManager.addThemeChangeListener(this);
    }

    private void findViews() {
        stockNameView = (TextView) findViewById(R.id.stockname);
        stockCodeView = (TextView) findViewById(R.id.stockcode);

        priceView = (TextView) findViewById(R.id.price);
        changeView = (TextView) findViewById(R.id.zhangdiee);
        changePercentView = (TextView) findViewById(R.id.zhangdiefu);

        changeButton = (ImageView) findViewById(R.id.change);
        closeButton = (ImageView) findViewById(R.id.close);
    }

    @Override
    public void onClick(View view) {
        // Close is reported on every click. Change is also reported, then locked against repeats
        // below.
        if (closeButton.equals(view)) {
            closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.standout_close_clicked));
            if (listener != null) {
                listener.onCloseClick();
            }
        }else if (changeButton.equals(view)) {
            changeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.standout_change_clicked));
            if (listener != null) {
                listener.onChangeClick();
                // The change button is locked for 1500 ms only when a listener exists, so quick
                // repeat taps cannot fire onChangeClick twice in a row.
                setViewClickOnce(view);
            }
        }
    }


    /**
     * 设置指定的view只能点击一次,如果再次点击，只有在前一次点击完成以后才会生效
     * @param view
     */
    public void setViewClickOnce(final View view) {
        // Makes the view unclickable and posts a runnable that makes it clickable again 1500 ms
        // later. Taps in between are not treated as clicks.
        view.setClickable(false);
        if(!view.isClickable()){
            view.setClickable(false);
            if (!view.isClickable()) {
                postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1500);
            }
        }
    }

    public void setTitlebarListener(TitlebarListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyThemeChanged() {
        // The color is recomputed before the images are reset, so the quote figures take the new
        // theme's red, green or grey.
        updateChangeColor();
        applyTheme();
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
            // A new parser is built for each reply with the current stock. Replies of another
            // type, or ones that fail to parse, change nothing.
            final FenshiDataParser parser = new FenshiDataParser(stockInfo, 1);
            if (parser.parse(stuffTableStruct)){
                // The text views are only touched inside the posted runnable, on the handler's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                            updateQuote(parser);
                    }
                });
            }
        }
    }

    /**刷新行情数据*/
    private void updateQuote(FenshiDataParser parser) {
        if (parser == null) {
            return;
        }
        String[][] tableRows = parser.getTableRows();
        // Rows 0, 1 and 2 hold price, change and change percent, each read from its first cell.
        // With fewer than three rows no text changes, but the view is still invalidated.
        if (tableRows != null && tableRows.length >= 3) {
            String[] strPriceData = tableRows[0];
            String[] strChangeData = tableRows[1];
            String[] strChangePercentData = tableRows[2];

            if (strPriceData != null && strPriceData.length > 0
                    && !TextUtils.equals(priceView.getText(), strPriceData[0])){
                priceView.setText(strPriceData[0]);
            }

            if (strChangeData != null && strChangeData.length > 0
                    && !TextUtils.equals(changeView.getText(), strChangeData[0])){
                changeView.setText(strChangeData[0]);
            }

            if (strChangePercentData != null && strChangePercentData.length > 0
                    && !TextUtils.equals(changePercentView.getText(), strChangePercentData[0])){
                changePercentView.setText(strChangePercentData[0]);
                // The color depends only on the percent text, so it is recomputed only when that
                // text changes.
                updateChangeColor();
            }
        }

        invalidate();
    }

    @Override
    public void request() {
        if (this.stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            // Nothing is sent without a stock or with an empty code. The code travels in extraInfo
            // as a stockcode= line preceded by CR LF.
            if (stockCode != null && !"".equals(stockCode)) {
                String extraInfo = "\r\nstockcode=" +stockCode;
                int instanceId = getInstanceId();
                // The registered id is stored in WearInstanceManager, whose ids are then merged
                // with the realtime channels into the request's instance list.
                WearInstanceManager.getInstance().setInstanceId(instanceId);
                int[] instances = NetworkUtil.mergeInstanceIds(getRealtimeInstances(), WearInstanceManager.getInstance().getInstanceIds());
                MiddlewareProxy.requestWearable(9001, getRequestPageId(), getInstanceId(), instances, extraInfo);
            }
        }
    }

    /**获取实时通道*/
    private int[] getRealtimeInstances() {
        WearConnection conn = MiddlewareProxy.getWearConnectionManager();
        int[] realInstances = null;
        if (conn != null) {
            // The index instance id is set before getAllRealtimeInstances is called. A null result
            // after that throws IllegalArgumentException, while a missing connection just returns
            // null.
            conn.setIndexInstanceId(9999);
            realInstances = conn.getAllRealtimeInstances();
            if (realInstances == null) {
                throw new IllegalArgumentException("call WConnectionManager setIndexInstanceId before call getAllRealtimeInstances");
            }
        }
        return realInstances;
    }

    private int getInstanceId() {
        int instanceId = -1;
        // On QueueFullException the exception is logged and -1 is returned in place of an id.
        try {
            instanceId = InstanceRegistry.register(this);
        } catch (QueueFullException e) {
            Log2.logException(e);
        }
        return instanceId;
    }

    private int getRequestPageId() {
        int id = -1;
        // With the starting pageType of 1 this gives 1269. Types 1 and 2 share that id, and
        // unlisted values such as 5 give -1.
        switch (pageType) {
            case 1:
            case 2:
                id = 1269;
                break;
            case 3:
                id = 1248;
                break;
            case 4:
                id = 1253;
                break;
            case 6:
                id = 4003;
                break;
            case 7:
                id = 1402;
                break;
            case 8:
                id = 1236;
                break;
        }
        return id;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // A null stock is ignored, keeping the previous stock, name and code.
        if (stockInfo != null){
            this.stockInfo = stockInfo;
            stockNameView.setText(stockInfo.mStockName);
            stockCodeView.setText(stockInfo.mStockCode);
        }
    }

    public void setTextColor(String dateString) {
        // A leading "-" turns the three figures green. A numeric string shorter than 9 characters
        // and above 0 turns them red. Anything else, such as "0" or an empty string, leaves the
        // colors unchanged.
        if (!TextUtils.isEmpty(dateString) && dateString.startsWith("-")) {
            priceView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_green));
            changeView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_green));
            changePercentView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_green));
        } else if (StringUtil.isNumeric(dateString) && dateString.length() < 9 && Integer.valueOf(dateString) > 0) {
            priceView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
            changeView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
            changePercentView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a drag listener is set, it gets every touch on the titlebar and its return value
        // decides consumption; otherwise LinearLayout's default handling applies.
        return dragListener != null ? dragListener.onDragTouch(this, event) : super.onTouchEvent(event);
    }

    public void setmDragOnTouchListener(DragTouchListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
