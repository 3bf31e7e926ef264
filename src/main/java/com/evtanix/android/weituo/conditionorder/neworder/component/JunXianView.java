/*
 * Shows one selectable moving-average line for a condition order and fetches the list of choices
 * for the current stock from the server. requestJunXianData registers with RequestHelper, sends a
 * request through MiddlewareProxy and arms a timeout message on the handler. receive cancels that
 * timeout and hands the reply to the main thread, where parseJunXianInfo fills junXianData and
 * notifies the ConditionViewEventListener. A timeout or a reply that is not a table ends in
 * onRequestFailed, which logs a stat and shows a toast. setConditionViewEventListener must be
 * called before requestJunXianData or a click, since both use the listener without a null check.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.JunXianData;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConditionView;
import unnamed.ConditionViewEventListener;
import unnamed.DataReceiver;
import unnamed.DateFormatter;
import unnamed.DataStruct;
import unnamed.MainThreadHelper;
import unnamed.RequestHelper;
import unnamed.ToastUtil;
import unnamed.StatisticsLogger;
import unnamed.Log2;
import unnamed.StringUtil;

public class JunXianView extends LinearLayout implements View.OnClickListener, DataReceiver, ConditionView {

    private TextView arriveText;
    private RelativeLayout selectLayout;
    private TextView selectText;
    private ImageView selectArrow;
    private TextView warnText;
    private TextView promptText;
    private ConditionViewEventListener conditionListener;

    /**
     * Stock of the last request sent. It is compared with the listener's stock to skip repeat
     * requests, and getRequestText reads it to build the request body.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Line texts keyed by the numeric ids from row 1 of the reply. It is null before the first
     * reply, from the start of a new stock's request until its reply is parsed, and after remove.
     */
    private SparseArray<String> junXianData;
    /**
     * Carries only the timeout message (what 0). It is created in initViews, so it is null until
     * the view is inflated, which is why sendDelayedMessage and receive check it.
     */
    private Handler handler;

    public JunXianView(Context context) {
        super(context);
    }

    public JunXianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JunXianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyTheme();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        arriveText = findViewById(R.id.tv_junxian_arrive);
        selectLayout = findViewById(R.id.rl_junxian_select);
        selectText = findViewById(R.id.tv_junxian_select);
        selectArrow = findViewById(R.id.iv_junxian_select);
        warnText = findViewById(R.id.tv_junxian_warn);
        promptText = findViewById(R.id.tv_junxian_prompt);

        // 初始化均线显示信息，必须要显示
        setJunXianSelcetTVData(null);

        // Created without a Looper argument, so it runs on the thread that inflates the view.
        // Message 0 is the request timeout armed in requestDirect and cleared in receive.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 请求超时
                    case 0:
                        onRequestFailed();
                        break;
                    default:
                        break;
                }
                // Returning false lets Handler go on to its own handleMessage, which a plain
                // Handler leaves empty.
                return false;
            }
        });

        selectLayout.setOnClickListener(this);
    }

    /**
     * 套用主题
     */
    private void applyTheme() {
        arriveText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        selectLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_new_setting_edittext_bg));
        selectText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        changeArrowStatus(false);

        warnText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        promptText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_textyunying_subtitle));
    }

    /**
     * 改变箭头方向（向上或者向下）
     */
    public void changeArrowStatus(boolean isArrowUp) {
        if (isArrowUp) {
            selectArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
        } else {
            selectArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
        }
    }

    /**
     * 设置均线Text
     */
    public void setJunXianSelcetTVData(String junxianData) {

        // null：初始化显示，需要随机
        if (TextUtils.isEmpty(junxianData)) {
            // An empty or null argument shows an entry from this resource array, indexed by
            // DateFormatter.randomIndex with the array length, so the selector does not start
            // blank; the array needs at least one entry.
            String[] junxianArray = getResources().getStringArray(R.array.condition_junxian);
            int junxianRandomIndex = DateFormatter.randomIndex(0, junxianArray.length);

            selectText.setText(junxianArray[junxianRandomIndex]);
        }
        // 其他地方调用
        else {
            selectText.setText(junxianData);
        }
    }

    /**
     * 向服务器请求均线列表
     *
     * @param isAddRequestToBuffer 是否通过缓存请求返回数据
     */
    public void requestJunXianData(boolean isAddRequestToBuffer) {
        EQBasicStockInfo stockInfo = conditionListener.getStockInfo();

        // An invalid stock ends the call before any state changes, so the old list and the last
        // stock stay as they were.
        if (!HexinUtils.isStockInfoValidate(stockInfo)) {
            return;
        }

        // 判断请求的个股信息是否有变化，如果没有变化则不需要重复请求
        if (stockInfo.isSameStockInfo(this.stockInfo)) {
            return;
        }
        // Stored before the request goes out, so a second call for the same stock returns early
        // even if the first request timed out or failed.
        this.stockInfo = stockInfo;

        // 初始化均线数据，清除已缓存数据
        if (junXianData != null) {
            // Dropping the old list makes getJunXianAllData return null until the new reply is
            // parsed, so callers never see another stock's lines.
            junXianData.clear();
            junXianData = null;
        }

        Log2.debug("TJD", "requestJunXianData: request junxianlist, isAddRequestToBuffer=" + isAddRequestToBuffer);

        // Registration comes before requestDirect, which asks RequestHelper for this view's
        // request id and sends it with the request.
        registerListener();
        requestDirect(isAddRequestToBuffer);
    }

    /**
     * 返回所有均线数据
     */
    public SparseArray<String> getJunXianAllData() {
        // Returns the field itself. parseJunXianInfo replaces it with a new map on each reply, so
        // a reference held by a caller keeps the older contents.
        return junXianData;
    }

    private void registerListener() {
        RequestHelper.register(this);
    }

    /**
     * 发送一个延迟Message
     */
    private void sendDelayedMessage(int what, Object obj, long delay) {
        // A null handler means initViews has not run, so no timeout is armed.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * 获得请求参数
     */
    private String getRequestText() {
        if (HexinUtils.isStockInfoValidate(stockInfo)) {
            // Example: stock code C and market M give
            // "stockcode=C\r\nmarketcode=M\r\nmultiday=5,10,20,30,60", with the parts split by
            // CRLF. An invalid stock gives an empty string.
            return "stockcode=" + stockInfo.mStockCode + "\r\nmarketcode=" + stockInfo.mMarket + "\r\nmultiday=5,10,20,30,60";
        }
        return "";
    }

    /**
     * 处理请求成功返回的数据
     */
    private void handleStuffTable(final StuffTableStruct struct) {
        Log2.debug("TJD", "handleMainStationData: StuffTableStruct " + struct);

        // Posting keeps the parse, the map write and the listener call on the main thread, where
        // the view's other methods read junXianData.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                parseJunXianInfo(struct);
            }
        });
    }

    /**
     * 处理请求失败
     */
    private void handleRequestFailure() {
        Log2.debug("TJD", "handleMainStationData: ");
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                onRequestFailed();
            }
        });
    }

    /**
     * 请求成功后解析返回的均线数据
     */
    private void parseJunXianInfo(StuffTableStruct struct) {
        // A fresh map for each reply. Even when both rows are missing, the map ends up empty
        // rather than null, and the listener is still notified.
        junXianData = new SparseArray<>();

        // Row 1 supplies the ids and row 54 the matching texts, paired by index.
        String[] junxianid = struct.getStringRow(1);

        String[] junxian = struct.getStringRow(54);

        if (junxianid != null && junxian != null) {
            int len = junxianid.length;
            for (int i = 0; i < len; i++) {
                // Non-numeric ids are skipped, and a repeated id keeps the later text. Example:
                // ids ["5","x","10"] with texts ["a","b","c"] give {5:"a", 10:"c"}.
                if (StringUtil.isNumber(junxianid[i])) {
                    junXianData.put(Integer.valueOf(junxianid[i]), junxian[i]);
                }
            }
        }

        Log2.debug("TJD", "parseJunXianInfo: junxianlist" + junXianData);

        if (conditionListener != null) {
            conditionListener.notifyDataChanged();
        }
    }

    /**
     * Reached both from the handler timeout and from a reply that is not a table. It logs the
     * .error.junxian stat, then shows the failure toast.
     */
    private void onRequestFailed() {
        sendStat(1);
        showToast(R.string.new_order_junxian_failed);
    }

    /**
     * 显示用户反馈提示
     */
    private void showToast(int resId) {
        String message = getContext().getResources().getString(resId);
        ToastUtil toast = ToastUtil.makeText(getContext(), message, 2000, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

    /**
     * 发送统计事件
     */
    private void sendStat(int eventId) {
        // Logs only when a listener is set, because the stock comes from it. Event 0 appends
        // .change (the selector tap), 1 appends .error.junxian, and any other id logs the bare
        // prefix.
        String prefix = StatisticsLogger.getStatPrefix();

        if (conditionListener != null) {
            EQBasicStockInfo stockInfo = conditionListener.getStockInfo();

            switch (eventId) {
                case 0:
                    prefix += ".change";
                    break;
                case 1:
                    prefix += ".error.junxian";
                    break;
                default:
                    break;
            }

            StatisticsLogger.logEvent(5700, prefix, stockInfo, false);
        }
    }

    @Override
    public void hideSoftKeyboard() {

    }

    @Override
    public void setConditionViewEventListener(ConditionViewEventListener conditionViewEventListener) {
        this.conditionListener = conditionViewEventListener;
    }

    @Override
    public void setDataFormMyOrder(String data) {
        // Kept as the text when parsing throws, for example on an empty STRATEGY_FUNCS array.
        String junxian = "日均线";
        try {
            JSONObject root = new JSONObject(data);
            JSONArray array = root.optJSONArray("STRATEGY_FUNCS");
            // Without STRATEGY_FUNCS, the root object itself is searched for the function keys.
            JSONObject object = array != null ? array.getJSONObject(0) : root;

            if (object.has("FUNC_PRICES_MORE_AVERAGE")) {
                object = object.optJSONObject("FUNC_PRICES_MORE_AVERAGE");
            } else if (object.has("FUNC_PRICES_LESS_AVERAGE")) {
                object = object.optJSONObject("FUNC_PRICES_LESS_AVERAGE");
            }

            // A missing FID_COND_TRIGGER_AVERAGE_LINE makes optString return "", so the text is
            // the suffix alone. A value of 20 gives "20日均线".
            junxian = object.optString("FID_COND_TRIGGER_AVERAGE_LINE") + "日均线";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setJunXianSelcetTVData(junxian);
    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {

    }

    @Override
    public void remove() {
        if (junXianData != null) {
            junXianData.clear();
            junXianData = null;
        }

        // Clears the pending timeout so no failure toast appears after the view is gone.
        handler.removeCallbacksAndMessages(null);
        selectLayout.setOnClickListener(null);
        // Unregistered so that a late reply is no longer routed to the removed view.
        RequestHelper.unregister(this);
    }

    @Override
    public Object getData() {
        JunXianData data = new JunXianData();

        // The text is whatever the selector shows: the random default, a value passed to
        // setJunXianSelcetTVData, or one restored by setDataFormMyOrder. Empty text yields null.
        String junxian = selectText.getText().toString();
        if (TextUtils.isEmpty(junxian)) {
            data = null;
        } else {
            data.setJunXian(junxian);
        }

        return data;
    }

    @Override
    public void setData(Object obj) {

    }

    @Override
    public void setChildTheme() {
        applyTheme();
    }

    @Override
    public void receive(DataStruct response) {
        // Called on every reply, before it is handled.
        registerListener();
        // 删除延迟处理消息
        if (handler != null) {
            // Cancels the timeout so that a reply arriving in time does not also trigger
            // onRequestFailed. A reply of any type other than StuffTableStruct then goes down the
            // failure path.
            handler.removeMessages(0);
        }
        // 是否是返回的stuff类型
        if (response instanceof StuffTableStruct) {
            // 得到返回数据
            handleStuffTable((StuffTableStruct) response);
        } else {
            // 服务器异常，无返回数据
            handleRequestFailure();
        }

    }

    @Override
    public void request() {

    }

    /**
     * The timeout is armed before sending. If receive does not clear it within 10000 ms, the
     * handler calls onRequestFailed.
     */
    public void requestDirect(boolean isAddRequestToBuffer) {
        // 将消息延迟发送，用于处理超时
        sendDelayedMessage(0, null, 10000L);

        // The flag only chooses between addRequestToBuffer and request. Both calls carry the same
        // ids, the id RequestHelper returns for this view, and the same body.
        if (isAddRequestToBuffer) {
            MiddlewareProxy.addRequestToBuffer(2237, 4030, RequestHelper.getRequestId(this), getRequestText());
        } else {
            MiddlewareProxy.request(2237, 4030, RequestHelper.getRequestId(this), getRequestText());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_junxian_select: {
                sendStat(0);

                // Passes selector type 0 and the current text to the listener, then turns the
                // arrow up. Turning it back down is left to callers of changeArrowStatus.
                conditionListener.onConditionSelected(0, selectText.getText().toString());
                changeArrowStatus(true);
            }
            break;
            default:
                break;
        }
    }

}
