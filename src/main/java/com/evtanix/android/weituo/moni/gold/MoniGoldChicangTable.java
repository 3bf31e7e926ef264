/*
 * Shows the gold position (chicang) list and keeps its rows updated from realtime data. request
 * asks for the full list; receive parses it into chicangList and posts message 1, which fills the
 * adapter, notifies an optional ChicangDataArrivedListener and starts a realtime request built
 * from those positions through the inner ChicangRequester. The requester's replies update
 * chicangList in place on the UI thread and post message 2 to redraw. The paused flag, set by
 * onBackground and cleared by onForeground, blocks both the realtime request and those updates.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXNoScrollListView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.ChicangTableAdapter;
import unnamed.GoldPositionItem;
import unnamed.MoniGoldDataManager;
import unnamed.MoniGoldDataManager;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;

/**
 * 模拟黄金--持仓列表组件
 */
public class MoniGoldChicangTable extends RelativeLayout implements PageLifecycle, DataReceiver {

    private ChicangTableAdapter adapter;
    private List<GoldPositionItem> chicangList;

    private HXNoScrollListView listView;
    private TextView head1Text;
    private TextView head2Text;
    private TextView head3Text;
    private TextView head4Text;
    private View headDivider;

    private View emptyView;
    private TextView emptyTipsText;
    private ImageView emptyIcon;

    /**
     * Created on the first active data arrival and reused; as a separate DataReceiver it requests
     * under its own instance id.
     */
    private ChicangRequester chicangRequester;

    /**
     * Optional callback run after each full position list reaches the adapter, not after realtime
     * updates.
     */
    private ChicangDataArrivedListener dataArrivedListener;

    /**
     * Starts false, so a list arriving before the first onForeground still starts realtime
     * requests; onBackground sets it and onForeground clears it.
     */
    private boolean paused = false;

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        // Handler里,handelMessage是执行在UI线程的
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        adapter.setData(chicangList);
                        adapter.notifyDataSetChanged();
                        if (dataArrivedListener != null) {
                            dataArrivedListener.onChicangDataArrived();
                        }
                    }

                    // Runs even when adapter is null, so realtime requests follow every full list
                    // while not paused.
                    requestIfActive();
                    break;
                case 2:
                    if (adapter != null) {
                        adapter.setData(chicangList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public MoniGoldChicangTable(Context context) {
        super(context);
    }

    public MoniGoldChicangTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldChicangTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Exposes the adapter for callers outside this view.
     */
    public ChicangTableAdapter getmTableAdapter() {
        return adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Binds the list, adapter, empty view and header texts; refreshTheme dereferences these fields
     * and addItemOnclickListener needs listView, so both depend on inflation.
     */
    private void initViews() {
        listView = (HXNoScrollListView) findViewById(R.id.moni_gold_tale);
        adapter = new ChicangTableAdapter(getContext());
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.moni_gold_empty_view);
        emptyTipsText = (TextView) emptyView.findViewById(R.id.nodata_tips);
        emptyTipsText.setText(getResources().getString(R.string.moni_gold_chicang_empty_text));
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
        listView.setEmptyView(emptyView);

        View head = findViewById(R.id.moni_gold_chicang_table_head);
        head1Text = (TextView) head.findViewById(R.id.moni_gold_head1);
        head1Text.setText(R.string.moni_gold_chicangTable_head1);

        head2Text = (TextView) head.findViewById(R.id.moni_gold_head2);
        head2Text.setText(R.string.moni_gold_chicangTable_head2);

        head3Text = (TextView) head.findViewById(R.id.moni_gold_head3);
        head3Text.setText(R.string.moni_gold_chicangTable_head3);

        head4Text = (TextView) head.findViewById(R.id.moni_gold_head4);
        head4Text.setText(R.string.moni_gold_chicangTable_head4);

        headDivider = findViewById(R.id.moni_gold_head_content_divider);
    }

    private void refreshTheme() {
        emptyView.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));

        int commonTextColor = ThemeManager.getColor(getContext(), R.color.common_text);
        headDivider.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.divider_color));
        emptyTipsText.setTextColor(commonTextColor);
        emptyIcon.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        head1Text.setTextColor(commonTextColor);
        head2Text.setTextColor(commonTextColor);
        head3Text.setTextColor(commonTextColor);
        head4Text.setTextColor(commonTextColor);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds realtime parameters from the current positions and reuses one requester, overwriting
     * its parameters each time; the requester sends nothing when they are empty. Does nothing
     * while paused.
     */
    private void requestIfActive() {
        if (!paused) {
            String params = MoniGoldDataManager.getInstance().buildRealdataParams(chicangList);
            if (chicangRequester == null) {
                chicangRequester = new ChicangRequester();
            }
            chicangRequester.requestParams = params;
            chicangRequester.request();
        }

    }


    /**
     * Redraws current rows without fetching or replacing data.
     */
    public void refreshChiCangTable() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 通过传入的pzCode获取对应的品种的持仓信息列表，如果传入的pzCode为空或者总的数据列表为空，则返回null
     */
    public List<GoldPositionItem> getChiCangListModlesByMetalCode(String pzCode) {
        return getChiCangListModlesByMetalCode(chicangList, pzCode);
    }

    /**
     * Null list or empty code returns null; otherwise a new list of items whose metal code equals
     * pzCode exactly, which may be empty, e.g. an empty input list or code "X" with no match
     * yields an empty list rather than null.
     */
    public static List<GoldPositionItem> getChiCangListModlesByMetalCode(List<GoldPositionItem> inputChiCangList,
            String pzCode) {
        List<GoldPositionItem> retList = null;
        if (inputChiCangList != null && !TextUtils.isEmpty(pzCode)) {
            retList = new ArrayList<GoldPositionItem>();
            for (GoldPositionItem chiCang : inputChiCangList) {
                if (TextUtils.equals(chiCang.getMetalCode(), pzCode)) {
                    retList.add(chiCang);
                }
            }
        }
        return retList;
    }

    /**
     * 判断是否含持仓数据
     */
    public boolean isHasChiCangData() {
        // False for a null or empty list.
        return (chicangList != null && chicangList.size() > 0);
    }

    class ChicangRequester implements DataReceiver {
        public String requestParams = "";

        /**
         * The same parameters and instance id are first added to the middleware's realtime buffer
         * and then sent through MoniGoldDataManager.
         */
        @Override
        public void request() {
            if (!TextUtils.isEmpty(requestParams)) {
                int instanceId = InstanceIdManager.getInstanceId(this);
                String param = requestParams;
                MiddlewareProxy.justAddRequestToBufferForRealdata(2250,
                        1307, instanceId, param);

                MoniGoldDataManager.sendRequest(2250,
                        1307,
                        instanceId, param, false);
            }
        }

        /**
         * Updates run through View.post on the UI thread and recheck paused there, so a reply that
         * lands after onBackground is dropped. The list is updated in place and message 2 only
         * redraws, without notifying the listener or requesting again.
         */
        @Override
        public void receive(final DataStruct data) {
            if (data instanceof StuffTableStruct) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        if (!paused) {
                            MoniGoldDataManager.getInstance().updateChicangList((StuffTableStruct) data, chicangList);
                            handler.sendEmptyMessage(2);
                        }
                    }
                });

            }

        }
    }

    /**
     * No-op before inflation, when listView is still null.
     */
    public void addItemOnclickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    public void removeIteOnclickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Returns false for zero or negative rowCnt and for any null column or column whose length
     * differs; rowCnt 3 with a column of length 2 fails.
     */
    public static boolean isDataValid(int rowCnt, String[]... data) {
        if (rowCnt > 0) {
            for (String[] s : data) {
                if (s == null || s.length != rowCnt) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every key.
     */
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Pauses realtime work and clears the rows, so the empty view shows while in the background.
     */
    @Override
    public void onBackground() {
        paused = true;
        if (adapter != null) {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reapplies the theme and unpauses, but sends no request itself; realtime requests restart
     * only when a full list arrives through receive.
     */
    @Override
    public void onForeground() {
        refreshTheme();
        paused = false;
    }

    @Override
    public void onRemove() {
        // Both the quote requester's instance and this table's own instance are released here.
        InstanceIdManager.removeInstance(chicangRequester);
        InstanceIdManager.removeInstance(this);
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

    }

    /**
     * Replaces chicangList with the parsed list and posts message 1; other data types are ignored.
     */
    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            chicangList = MoniGoldDataManager.getInstance().parseChicangList(data);
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Asks for the full position list with an empty parameter string under this table's instance
     * id.
     */
    @Override
    public void request() {
        MoniGoldDataManager.sendRequest(11606,
                22309, InstanceIdManager.getInstanceId(this), "", false);
    }

    /**
     * Called on the main thread from message 1 when adapter is set.
     */
    public interface ChicangDataArrivedListener {
        void onChicangDataArrived();
    }

    public void setChicangDataArrivedListener(ChicangDataArrivedListener chicangDataArrivedListener) {
        this.dataArrivedListener = chicangDataArrivedListener;
    }

    /**
     * Clears the callback; later full lists update only the adapter.
     */
    public void removeChicangDataArrivedListener() {
        this.dataArrivedListener = null;
    }
}
