/*
 * Shows the user's held positions as a tappable stock list inside the search page and sends a tap
 * to the trade order screen. After inflation, bindViews wires the list and the empty-state tip,
 * then initComponents creates the position manager, a list controller that is handed the
 * main-thread handler, and the adapter, and starts the manager loading. This view is the manager's
 * listener, so its judgeChiCangData callback pushes the positions into the controller and switches
 * between the list and the empty view; onForeground does the same with the manager's current list.
 * A click checks market support and, in trade mode, that the stock is held, then posts action 3031
 * carrying a cloned stock info.
 */
package com.evtanix.android.component.stocksearch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtanix.android.component.StockSearch;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.ChicangDataManager2;
import unnamed.ListUtils;
import unnamed.MarketSupportConfig;
import unnamed.ResultPageView;
import unnamed.SearchPageCallback;
import unnamed.StatisticsUtil;
import unnamed.StockListController;
import unnamed.StockSearchAdapter;
import unnamed.ToastUtils;

/**
 * 持仓查询结果视图
 * 依赖：持仓管理器 + 列表控制器
 */
public class ChicangStockSearchResultView extends LinearLayout
        implements ResultPageView, SearchPageCallback, ChicangDataManager2.ChicangDataListener {

    // 结果列表控制器
    private StockListController resultController;

    // 持仓管理器
    private ChicangDataManager2 chicangManager;

    private ListView listView;
    private StockSearchAdapter adapter;
    private View noStockView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1005:
                    if (msg.obj != null) {
                        // Senders of 1005 must put an ArrayList of EQBasicStockInfo in obj, since
                        // this cast is not checked.
                        final ArrayList<EQBasicStockInfo> list = (ArrayList<EQBasicStockInfo>) msg.obj;
                        if (adapter != null) {
                            adapter.setData(list);
                        }
                    }
                    break;
            }
        }
    };

    private StockSearch stockSearch;
    /**
     * Set only by parseRuntimeParam; when true, a click opens the order page only for stocks the
     * manager finds among the positions.
     */
    private boolean tradeMode = false;

    public ChicangStockSearchResultView(Context context) {
        super(context);
    }

    public ChicangStockSearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindStockSearch(StockSearch stockSearch) {
        this.stockSearch = stockSearch;
    }

    @Override
    public void onForeground() {
        if (stockSearch != null) {
            stockSearch.hideSoftKeyboard();
        }

        // 使用持仓数据进行渲染
        List<EQBasicStockInfo> chicangList = chicangManager.getChicangList();
        if (chicangList == null || chicangList.isEmpty()) {
            showNoStockView();
        } else {
            showStockList();
            resultController.updateList(chicangList, true);
        }
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only a parameter of value type 76 holding a Boolean changes the mode; any other
        // parameter leaves tradeMode as it was, false by default.
        if (param.getValueType() == 76 && param.getValue() instanceof Boolean) {
            tradeMode = (Boolean) param.getValue();
        }
    }

    @Override
    public void setFrameIdAndPageId(int frameId, int pageId, int currentPageId) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // bindViews must run first because initComponents sets the adapter on the listView that
        // bindViews looks up.
        bindViews();
        initComponents();

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void handleOnImeActionEvent(int actionId) {

    }

    @Override
    public void beforeTextChanged(String keyword) {

    }

    @Override
    public void afterTextChanged(String keyword) {

    }

    /*******************************************************************************************************************
     *
     * 业务相关代码
     *
     ******************************************************************************************************************/

    @Override
    public void judgeChiCangData() {
        if (ListUtils.allNotNull(new Object[]{chicangManager, resultController})) {
            final List<EQBasicStockInfo> chicangList = chicangManager.getChicangList();
            // The controller gets the list at once, even when it is null or empty, while the
            // visibility switch is posted to the view's queue so it runs on the UI thread; the
            // captured list decides which state is shown.
            resultController.updateList(chicangList, true);
            post(new Runnable() {
                @Override
                public void run() {
                    if (chicangList == null || chicangList.isEmpty()) {
                        showNoStockView();
                    } else {
                        showStockList();
                    }
                }
            });
        }
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        chicangManager = new ChicangDataManager2();
        // The controller is handed the main-looper handler above, whose 1005 case is what feeds
        // rows into the adapter.
        resultController = new StockListController(handler);
        adapter = new StockSearchAdapter(getContext());
        listView.setAdapter(adapter);

        // The listener is registered before load() so that a result delivered by load reaches
        // judgeChiCangData.
        chicangManager.setListener(this);
        chicangManager.load();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_stock_search);
        noStockView = findViewById(R.id.view_no_stock);

        // 初始化空白状态
        TextView tips = (TextView) findViewById(R.id.tips);
        tips.setText(getResources().getString(R.string.stock_search_nodata_tips_chicang));
        tips.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        ImageView ivLogo = (ImageView) findViewById(R.id.error_logo);
        ivLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_search_no_data));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the adapter index; null items are
                // ignored.
                EQBasicStockInfo item = (EQBasicStockInfo) adapter.getItem(position);
                if (item != null) {
                    onStockClicked(item, position);
                }
            }
        });
    }

    /**
     * 当某股票数据被选中时
     *
     * @param item     选中的数据
     * @param position 选中的下标，列表数据下标
     */
    private void onStockClicked(EQBasicStockInfo item, int position) {
        // A missing market is filled in from the stock code before openStockOrder parses mMarket
        // as an integer.
        if (TextUtils.isEmpty(item.mMarket)) {
            item.mMarket = MiddlewareProxy.getStockMarket(item.mStockCode);
        }
        openStockOrder(item, position);
    }

    /**
     * 跳转至股票交易
     *
     * @param item     跳转参数
     * @param position 点击的列表下标
     */
    private void openStockOrder(final EQBasicStockInfo item, final int position) {
        if (HexinUtils.isStockInfoValidate(item)) {
            // The market id indexes supportMap; a value of 0 means ordering is not supported, so
            // an ".unable" event is logged and a toast shown instead of navigating.
            if (MarketSupportConfig.supportMap.get(Integer.parseInt(item.mMarket)) == 0) {
                StatisticsUtil.logEvent(5700, StatisticsUtil.getCurrentPage() + ".unable", null, false);
                showToast(getResources().getString(R.string.new_order_setting_search_toast_notsupport));
            } else {
                if (tradeMode) {
                    // 获取持仓
                    if (chicangManager.findPosition(item) == null) {
                        // 未持有
                        StatisticsUtil.logEvent(5700, StatisticsUtil.getCurrentPage() + ".noposition", null, false);
                        showToast(getResources().getString(R.string.new_order_setting_search_toast_notchicang));
                    } else {
                        // The action is built from cloneStockInfo()'s result rather than the list
                        // item; the click is logged, then an EQGotoParam of type 1 wrapping that
                        // object is attached before posting.
                        EQBasicStockInfo clone = item.cloneStockInfo();
                        ActionRequest action = ActionFactory.createAction(3031, clone.mMarket);
                        reportClick(position, 3031,clone.mStockCode);

                        EQGotoParam eqGotoParam = new EQGotoParam(1, clone);
                        eqGotoParam.setUsedForAll();
                        action.setParam(eqGotoParam);
                        runOnMainThread(action);

                    }
                } else {
                    // Outside trade mode no position check is made; every supported, valid stock
                    // opens the same 3031 action.
                    EQBasicStockInfo clone = item.cloneStockInfo();
                    ActionRequest action = ActionFactory.createAction(3031, clone.mMarket);
                    reportClick(position, 3031,clone.mStockCode);

                    EQGotoParam eqGotoParam = new EQGotoParam(1, clone);
                    eqGotoParam.setUsedForAll();
                    action.setParam(eqGotoParam);

                    runOnMainThread(action);
                }
            }
        }
    }

    /**
     * Posting through the view's queue lets callers on any thread show the toast; it appears once
     * the UI thread runs the runnable.
     */
    private void showToast(final String trim) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), trim, Toast.LENGTH_SHORT);
            }
        });
    }

    private String pageName() {
        String name = "sousuo.chicang";
        return name;
    }

    private void reportClick(int position, int action,String stockCode) {
        // The logged slot is one-based: a tap on list index 0 logs "sousuo.chicang.1".
        int pos = position + 1;
        StatisticsUtil.logClick(pageName() + "." + pos, action, null, false,stockCode);
    }

    private void runOnMainThread(final Action2 action) {
        // View.post hands the runnable to the UI thread, so the action executes there regardless
        // of the calling thread.
        post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.executorAction(action);
            }
        });
    }

    private void showNoStockView() {
        // The empty view and the list are kept mutually exclusive: one is VISIBLE while the other
        // is GONE.
        noStockView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    private void showStockList() {
        noStockView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

}
