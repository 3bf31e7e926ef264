/*
 * A LinearLayout that puts two SimpleSpinner headers, a data type and a time select, above a
 * BankuaiItemView. After inflation it fills each spinner from its enum's labels and binds the view
 * to its own BankuaiDataLoader. Picking an item in either spinner sends a click stat, reports both
 * spinner indices to the optional SyncListener, stores the chosen enum and calls refresh. refresh
 * maps the dataType/select pair to a request id and a sort order for the loader. restoreSelection
 * sets both spinners by index and refreshes without calling the listener. The setters that reach
 * the child views only work after onFinishInflate has found them.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.hotbk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BankuaiDataLoader;
import unnamed.StatisticsUtil;

/**
 * 热门板块容器：表头 + BankuaiItemView
 *
 */
public class BankuaiContainer extends LinearLayout {

    // ------------------------------------------------------------------
    // 控件
    // ------------------------------------------------------------------
    SimpleSpinner dataTypeSpinner;
    /**
     * Spinner for the time range, filled from BankuaiItemView.Select labels.
     */
    SimpleSpinner selectSpinner;
    /**
     * Shows the loader's results; it is bound to dataLoader once in onFinishInflate.
     */
    BankuaiItemView bankuaiView;

    // ------------------------------------------------------------------
    // 状态
    // ------------------------------------------------------------------
    int pageId;
    /**
     * Optional. When null, selections are simply not reported. It receives spinner indices, not
     * enum values.
     */
    SyncListener sync;
    /**
     * Created with the container. cancelRequest cancels its pending request.
     */
    BankuaiDataLoader dataLoader = new BankuaiDataLoader();
    /**
     * The defaults JLR and TODAY drive any request made before the user picks anything.
     */
    BankuaiItemView.DataType dataType = BankuaiItemView.DataType.JLR;
    BankuaiItemView.Select select = BankuaiItemView.Select.TODAY;
    /**
     * Prefix of every stat key this container sends.
     */
    String bankuai = "";

    /**
     * Gets the current index of both spinners after a user selection. These are the same kind of
     * indices that restoreSelection accepts.
     */
    interface SyncListener {
        void syncDataAndType(int dataType, int select);
    }

    // ------------------------------------------------------------------
    // 构造
    // ------------------------------------------------------------------

    public BankuaiContainer(Context context) {
        super(context);
    }

    public BankuaiContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BankuaiContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ------------------------------------------------------------------
    // 生命周期
    // ------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be found before the spinners are filled and the listeners are attached,
        // because every later step dereferences them.
        dataTypeSpinner = findViewById(R.id.data_type);
        selectSpinner = findViewById(R.id.time_select);
        bankuaiView = findViewById(R.id.bankuai);
        initDataTypeSpinner();
        initSelectSpinner();

        dataLoader.bindView(bankuaiView);
        bankuaiView.setStockNodeClick(new BankuaiItemView.StockNodeClickListener() {
            @Override
            public boolean onStockNodeClick(BankuaiItemView.StockItem stock) {
                if (stock != null) {
                    // Uses the combined key "bankuai.dataKey.selectKey.bk" from getSpinnerCbas.
                    // The stock name is passed along.
                    StatisticsUtil.sendJumpStat(getSpinnerCbas(), 2210, null, true, stock.name);
                }
                return false;
            }
        });
        bankuaiView.setOnRetryClick(new BankuaiItemView.RetryClickListener() {
            @Override
            public void onRetry() {
                // Key is "bankuai.dataKey.selectKey.refresh" and is built from the spinners'
                // current text. The stat is sent before the data is requested again.
                StatisticsUtil.sendClickStat(bankuai + "." + BankuaiItemView.DataType.toKey(dataTypeSpinner.getCurText())
                        + "." + BankuaiItemView.Select.toKey(selectSpinner.getCurText()) + ".refresh", true);
                refresh();
            }
        });
    }

    // ------------------------------------------------------------------
    // Getter / Setter
    // ------------------------------------------------------------------
    public void setWaiting(boolean b) {
        // Like the other view setters, this only works after onFinishInflate has run.
        bankuaiView.setWaiting(b);
    }

    public void setShowEmpty(boolean b) {
        bankuaiView.setShowEmpty(b);
    }

    public SyncListener getSync() {
        return sync;
    }

    public void setSync(SyncListener sync) {
        this.sync = sync;
    }

    public String getBankuai() {
        return bankuai;
    }

    public void setBankuai(String bankuai) {
        this.bankuai = bankuai;
    }

    /**
     * 设置spinner展开后的高度
     */
    public void setSpinnerPopHeight(int popHeight) {
        // Both popups share one height.
        selectSpinner.setPopHeight(popHeight);
        dataTypeSpinner.setPopHeight(popHeight);
    }

    // ------------------------------------------------------------------
    // 初始化 Spinner
    // ------------------------------------------------------------------
    void initDataTypeSpinner() {
        // Labels follow enum declaration order, so spinner index i is DataType.values()[i].
        // Reordering the enum changes the indices given to sync and restoreSelection.
        String[] contents = new String[BankuaiItemView.DataType.values().length];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = BankuaiItemView.DataType.values()[i].label;
        }
        dataTypeSpinner.setContents(contents);
        dataTypeSpinner.setItemClick(new SimpleSpinner.ItemClickListener() {
            @Override
            public void onSpinnerClick() {
                // Opening one spinner closes the other, so only one popup is ever open.
                selectSpinner.hide(false);
            }

            @Override
            public void onItemSelected(int index, String value) {
                // The stat key comes from the spinner's text, not from the dataType field, and it
                // is sent before that field changes.
                sendDataTypeStat();
                BankuaiItemView.DataType type = BankuaiItemView.DataType.fromLabel(value);
                // An unknown label leaves state untouched: nothing is synced and nothing is
                // requested.
                if (type != null) {
                    // Both indices are reported, so a listener can mirror the whole pair. This
                    // runs before the field update and the refresh.
                    if (sync != null) sync.syncDataAndType(dataTypeSpinner.getCurIndex(), selectSpinner.getCurIndex());
                    dataType = type;
                    refresh();
                }
            }
        });
    }

    void initSelectSpinner() {
        String[] contents = new String[BankuaiItemView.Select.values().length];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = BankuaiItemView.Select.values()[i].label;
        }
        selectSpinner.setContents(contents);
        selectSpinner.setItemClick(new SimpleSpinner.ItemClickListener() {
            @Override
            public void onSpinnerClick() {
                // Mirror of the data type spinner: opening this one closes the other.
                dataTypeSpinner.hide(false);
            }

            @Override
            public void onItemSelected(int index, String value) {
                sendSelectStat();
                BankuaiItemView.Select selectNew = BankuaiItemView.Select.fromLabel(value);
                if (selectNew != null) {
                    // Same order as the data type spinner: sync, then store the value, then
                    // refresh.
                    if (sync != null) sync.syncDataAndType(dataTypeSpinner.getCurIndex(), selectSpinner.getCurIndex());
                    select = selectNew;
                    refresh();
                }
            }
        });
    }

    private void sendDataTypeStat() {
        // Key is "bankuai.dataKey". The time select spinner uses "bankuai.selectKey".
        StatisticsUtil.sendClickStat(bankuai + "." + BankuaiItemView.DataType.toKey(dataTypeSpinner.getCurText()),
                true);
    }

    private void sendSelectStat() {
        StatisticsUtil.sendClickStat(bankuai + "." + BankuaiItemView.Select.toKey(selectSpinner.getCurText()),
                true);
    }

    private String getSpinnerCbas() {
        String dataType = BankuaiItemView.DataType.toKey(dataTypeSpinner.getCurText());
        String select = BankuaiItemView.Select.toKey(selectSpinner.getCurText());
        // For example, bankuai "x" with keys "a" and "b" yields "x.a.b.bk".
        return bankuai + "." + dataType + "." + select + ".bk";
    }

    // ------------------------------------------------------------------
    // 公开 API
    // ------------------------------------------------------------------
    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * 同步 spinner 选中项并刷新
     */
    void restoreSelection(int dataTypeIdx, int selectIdx) {
        dataTypeSpinner.setCurIndex(dataTypeIdx);
        // The enum is re-derived from the spinner's text after the index is set, so the field and
        // the spinner agree.
        dataType = BankuaiItemView.DataType.fromLabel(dataTypeSpinner.getCurText());
        selectSpinner.setCurIndex(selectIdx);
        select = BankuaiItemView.Select.fromLabel(selectSpinner.getCurText());
        refresh();
    }

    /**
     * 根据当前选中状态请求数据
     */
    void requestData() {
        int sortType = 0;
        // Stays -1 if select matches none of the cases. variety is always sent as 0.
        int dataRequest = -1;
        int variety = 0;
        bankuaiView.setDataType(dataType);
        bankuaiView.setSelect(select);
        // JLC and JLR share request ids by time range and differ only in sortType: JLR gets 0, JLC
        // gets 1. DF and ZF work the same way, with ZF 0 and DF 1. For example, DF with THREEDAY
        // gives dataRequest 34362 and sortType 1.
        switch (dataType) {
            case JLC:
            case JLR:
                switch (select) {
                    case TODAY:
                        dataRequest = 34359;
                        break;
                    case THREEDAY:
                        dataRequest = 34360;
                        break;
                    case FIVEDAY:
                        dataRequest = 34361;
                        break;
                }
                sortType = dataType == BankuaiItemView.DataType.JLR ? 0 : 1;
                break;
            case DF:
            case ZF:
                switch (select) {
                    case TODAY:
                        dataRequest = 34313;
                        break;
                    case THREEDAY:
                        dataRequest = 34362;
                        break;
                    case FIVEDAY:
                        dataRequest = 34376;
                        break;
                }
                sortType = dataType == BankuaiItemView.DataType.ZF ? 0 : 1;
                break;
        }
        bankuaiView.setDataType(dataType);
        bankuaiView.setSelect(select);
        // The empty state is posted before the request goes out.
        bankuaiView.postShowEmpty();
        // pageId is read at request time, so setPageId takes effect on the next refresh. The
        // values 20 and 2396 are fixed.
        dataLoader.request(pageId, dataRequest, sortType, variety, 20, 2396);

    }

    /**
     * 重新请求数据并刷新
     */
    void refresh() {
        // Every spinner change, retry and restore goes through here: first the loader request,
        // then the flush call.
        requestData();
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * 收起所有展开的 popup，返回之前是否有展开的
     */
    boolean dismissPopups() {
        // Captured before hiding. Afterwards both spinners are closed whatever they were.
        boolean result = dataTypeSpinner.isShowing() || selectSpinner.isShowing();
        dataTypeSpinner.hide(false);
        selectSpinner.hide(false);
        return result;
    }

    void cancelRequest() {
        // Only cancels through the loader; the spinner state and the view are left as they are.
        dataLoader.cancel();
    }
}
