/*
 * Shows the order-cancel table and runs the cancel flow. onForeground requests the order list;
 * receive turns the returned table into row models grouped into cancellable and non-cancellable
 * rows, and a main-looper handler hands them to the adapter. Tapping a cancellable row sends a
 * request with its entrust number and remembers the row in selectedItem; an ErrorMessage with
 * function id 3141 then opens a confirmation dialog built from that message and row, and
 * confirming sends the cancel request. Replies 3143 and 3144 refresh the list and show a toast.
 */
package com.evtanix.android.weituo.moni.gold;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.ChedanTableAdapter;
import unnamed.ChedanItemModel;
import unnamed.StockInfo;
import unnamed.MoniGoldDataManager;
import unnamed.ChedanDialogModel;
import unnamed.MoniGoldDialogFactory;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;

/**
 * 模拟黄金--撤单组件
 */
public class MoniGoldChedanTable extends RelativeLayout
        implements AdapterView.OnItemClickListener, PageLifecycle, ComponentContainerListener, DataReceiver {

    /** 上次点击刷新按钮的时间 */
    private long lastRefreshTime = 0L;
    /**
     * Time of the last accepted row tap; taps less than 1000 ms later are dropped, e.g. taps at t
     * and t+400 ms send one request.
     */
    private long lastItemClickTime = 0L;
    /**
     * Latest model list from buildDataList, written in receive and read by handler message 1; it
     * is null when the reply table fails validation, and the adapter is then given null.
     */
    private List<ChedanItemModel> dataList;
    private ChedanTableAdapter adapter;
    /**
     * Last dialog built by showCancelDialog; onBackground dismisses it.
     */
    private Dialog dialog;
    /**
     * Row remembered by onItemClick after its request is sent; message 2 pairs it with the
     * incoming ErrorMessage to fill the dialog.
     */
    private ChedanItemModel selectedItem;

    private TextView head1Text;
    private TextView head2Text;
    private TextView head3Text;
    private TextView head4Text;
    private View headDivider;

    private View emptyView;
    private TextView emptyTipsText;
    private ImageView emptyIcon;

    /**
     * Message 1 pushes dataList into the adapter; message 2 carries an ErrorMessage in obj and
     * opens the cancel dialog for it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        // Handler里,handelMessage是执行在UI线程的
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (msg.obj != null) {
                        ErrorMessage errorMessage = (ErrorMessage) msg.obj;
                        showCancelDialog(errorMessage, selectedItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public MoniGoldChedanTable(Context context) {
        super(context);
    }

    public MoniGoldChedanTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldChedanTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Binds the list, its adapter and item click listener, the empty view and the four header
     * texts; refreshTheme and the handler dereference these fields, so they need inflation to have
     * finished.
     */
    private void initViews() {
        HexinAbsListView listView = (HexinAbsListView) this.findViewById(R.id.moni_gold_chedan_table);
        adapter = new ChedanTableAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyView = findViewById(R.id.moni_gold_empty_view);
        emptyTipsText = (TextView) emptyView.findViewById(R.id.nodata_tips);
        emptyTipsText.setText(getResources().getString(R.string.moni_gold_weituo_empty_text));
        emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
        // The list shows emptyView whenever the adapter has no rows, such as after onBackground
        // clears it.
        listView.setEmptyView(emptyView);

        View head = findViewById(R.id.moni_gold_chedan_table_head);
        head1Text = (TextView) head.findViewById(R.id.moni_gold_head1);
        head1Text.setText(R.string.moni_gold_chedanTable_head1);

        head2Text = (TextView) head.findViewById(R.id.moni_gold_head2);
        head2Text.setText(R.string.moni_gold_chedanTable_head2);

        head3Text = (TextView) head.findViewById(R.id.moni_gold_head3);
        head3Text.setText(R.string.moni_gold_chedanTable_head3);

        head4Text = (TextView) head.findViewById(R.id.moni_gold_head4);
        head4Text.setText(R.string.moni_gold_chedanTable_head4);

        headDivider = findViewById(R.id.moni_gold_head_content_divider);
    }

    private void refreshTheme() {
        View line0 = findViewById(R.id.line0);
        line0.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));

        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        emptyView.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        emptyTipsText.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        emptyIcon.setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));

        headDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        int commonTextColor = ThemeManager.getColor(getContext(), R.color.common_text);
        head1Text.setTextColor(commonTextColor);
        head2Text.setTextColor(commonTextColor);
        head3Text.setTextColor(commonTextColor);
        head4Text.setTextColor(commonTextColor);
    }

    // 构建显示数据
    private List<ChedanItemModel> buildDataList(StuffTableStruct table) {
        // Reads eight parallel columns and returns null unless every column matches rowCount.
        // Cancellable rows come first, then a ChedanItemModel(true, false) row and the
        // non-cancellable rows; when no row is cancellable a ChedanItemModel(false, true) row
        // leads instead. Example with tags "1","0","1" for rows A, B, C: the result is A, C, the
        // (true, false) row, then B.
        List<ChedanItemModel> retList = null;
        int rowCount = table.getRowCount();
        String[] pData = table.getStringRow(2102); // 品种代码
        String[] entrustBs = table.getStringRow(2140); // 委托方向（买 卖）
        String[] priceTexts = table.getStringRow(2110); // 委托价格
        String[] bhTexts = table.getStringRow(3000); // 委托编号
        String[] kxTexts = table.getStringRow(4056); // 可撤
        String[] ysTexts = table.getStringRow(4059); // 有撤
        String[] canceltags = table.getStringRow(3001); // 是否可撤单 "1" or "0"
        String[] entrusttypes = table.getStringRow(2945); // 委托类型
        boolean isVaild = isDataValid(rowCount, pData, entrustBs, priceTexts, bhTexts, kxTexts, ysTexts, canceltags,
                entrusttypes);
        if (isVaild) {
            retList = new ArrayList<ChedanItemModel>();
            List<ChedanItemModel> canCancelList = new ArrayList<ChedanItemModel>();
            List<ChedanItemModel> cannotCancelList = new ArrayList<ChedanItemModel>();
            for (int i = 0; i < rowCount; i++) {
                String pzCode = pData[i];
                // The variety name comes from the shared variety map by code; an unknown code
                // shows "--".
                StockInfo pzModel = MoniGoldDataManager.getVarietyMap().get(pzCode);
                String pzName = pzModel == null ? "--" : pzModel.getName();
                // 构建model数据
                ChedanItemModel model = new ChedanItemModel(pzName, entrustBs[i], priceTexts[i], kxTexts[i],
                                            ysTexts[i], canceltags[i], entrusttypes[i]);
                String bhText = bhTexts[i];
                // An entrust number text is split at its first "/": "123/456" gives yuanshi "123"
                // and xianqi "456"; empty text leaves both unset.
                if (!TextUtils.isEmpty(bhText)) {
                    int pos = bhTexts[i].indexOf("/");
                    String bhYuanShiText = bhTexts[i].substring(0, pos);
                    String bhXianQiText = bhTexts[i].substring(pos + 1);
                    model.setYuanShiBianHao(bhYuanShiText);
                    model.setXianQiBianHao(bhXianQiText);
                }
                String canCancel = canceltags[i];
                // Only the exact tag "1" counts as cancellable; any other value, null included,
                // goes to the second group.
                if (TextUtils.equals(canCancel, "1")) {
                    int canCancelListCount = canCancelList.size();
                    // Turning on the previous cancellable row's divider as each new one arrives
                    // leaves dividers on every cancellable row except the last.
                    if (canCancelListCount != 0) {
                        canCancelList.get(canCancelListCount - 1).setShowDivider(true);
                    }
                    model.setShowDivider(false);
                    canCancelList.add(model);
                } else {
                    cannotCancelList.add(model);
                }
            }
            if (canCancelList.size() == 0) {
                retList.add(new ChedanItemModel(false, true));
            }
            retList.addAll(canCancelList);
            if (cannotCancelList.size() != 0) {
                retList.add(new ChedanItemModel(true, false));
                retList.addAll(cannotCancelList);
            } else {
                // With no second group, the last row of the list gets a divider; e.g. tags "1","1"
                // end with both rows showing one.
                if (retList.size() > 0) {
                    retList.get(retList.size() - 1).setShowDivider(true);
                }
            }
        }
        return retList;
    }

    /**
     * Returns false when rowCnt is zero or negative, or when any column is null or has a different
     * length; e.g. rowCnt 3 with a column of length 2 fails.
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
     * Closes any open dialog and clears the rows, so the empty view shows until the next reply
     * after onForeground.
     */
    @Override
    public void onBackground() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (adapter != null) {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each return to the foreground reapplies the theme and requests a fresh list.
     */
    @Override
    public void onForeground() {
        refreshTheme();
        request();
    }

    /**
     * Models are built on the calling thread and only the adapter update goes through the
     * main-looper handler. ErrorMessage replies are routed by function id: 3141 opens the cancel
     * dialog through message 2, 3143 refreshes and shows the success toast, 3144 refreshes, shows
     * the server's message and reports "chedan.fail"; other ids are ignored.
     */
    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            dataList = buildDataList(table);
            handler.sendEmptyMessage(1);
        } else if (data instanceof ErrorMessage) {
            ErrorMessage tempData = (ErrorMessage) data;
            int funcId = tempData.getFunctionId();
            switch (funcId) {
                case 3141:
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = data;
                    handler.sendMessage(msg);
                    break;
                case 3143:
                    refreshRequest();
                    String msgTextSuccess = getResources().getString(R.string.moni_gold_weituo_chedan_success);
                    ToastUtil2.makeText(getContext(), msgTextSuccess, 2000, 0).show();
                    break;
                case 3144:
                    refreshRequest();
                    String msgTextFail = tempData.getMessage();
                    ToastUtil2.makeText(getContext(), msgTextFail, 2000, 0).show();
                    StatisticsUtil.reportEvent(1, "chedan.fail", null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the confirmation dialog from the reply and the remembered row; if
     * ChedanDialogModel.create returns null, nothing is shown and dialog keeps its previous value.
     * Confirming sends the cancel request and reports "chedan.queren"; cancelling only reports
     * "chedan.quxiao"; both dismiss the dialog.
     */
    private void showCancelDialog(ErrorMessage errorMessage, ChedanItemModel item) {
        if (errorMessage != null) {
            ChedanDialogModel cancelDialogModel = ChedanDialogModel.create(errorMessage, item);
            if (cancelDialogModel != null) {
                dialog = (MoniGoldDialogFactory.getInstance())
                        .createDialog(getContext(), cancelDialogModel.getTitle(), cancelDialogModel,
                           getResources().getString(R.string.moni_gold_weituo_cancel_btn),
                           cancelDialogModel.getConfirmText(), "chedan");

                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                // The confirm button's text is recoloured with the theme's red.
                okBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_red));
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCancelRequest();
                        reportCancelAction(true);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportCancelAction(false);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * isOk true reports "chedan.queren", false reports "chedan.quxiao"; one of the two is always
     * reported.
     */
    private void reportCancelAction(boolean isOk) {
        String actionId = null;
        if (isOk) {
            actionId = "chedan.queren";
        } else {
            actionId = "chedan.quxiao";
        }

        if (actionId != null) {
            StatisticsUtil.reportEvent(1, actionId, null);
        }

    }

    @Override
    public void request() {
        refreshRequest();
    }

    // 主动刷新
    public void refreshRequest() {
        MoniGoldDataManager.sendRequest(11607, 22306,
            InstanceIdManager.getInstanceId(this), "", false);
    }

    /**
     * Carries an empty parameter string; the entrust number is sent only with the earlier row-tap
     * request.
     */
    private void sendCancelRequest() {
        MoniGoldDataManager.sendRequest(11607, 22304,
            InstanceIdManager.getInstanceId(this), "", false);
    }

    /**
     * A tap goes through only when the 1000 ms window has passed, the row's cancel tag is "1", it
     * is not a head item and its entrust number passes isValidEntrustNo. The click time is stamped
     * before these checks, so a tap on a non-cancellable row also starts the window.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if ((System.currentTimeMillis() - lastItemClickTime) >= 1000) {
            lastItemClickTime = System.currentTimeMillis();
            if (adapter != null) {
                ChedanItemModel item = (ChedanItemModel) adapter.getItem(position);
                if (item != null) {
                    String canCancel = item.getCancelTag();
                    if (TextUtils.equals(canCancel, "1")) {
                        boolean isHeadItem = item.isHeadItem();
                        if (!isHeadItem && MoniGoldDataManager.isValidEntrustNo(item.getEntrustNo())) {
                            // The parameter string names one control: entrust number "123" yields
                            // "ctrlcount=1\r\nctrlid_0=34567\r\nctrlvalue_0=123".
                            String ctrlcount = "ctrlcount=1\r\n";
                            String ctrlid = "ctrlid_0=34567\r\n";
                            String ctrlvalue = "ctrlvalue_0=" + item.getEntrustNo();
                            MoniGoldDataManager.sendRequest(11607,
                                    22303, InstanceIdManager.getInstanceId(this),
                                    (ctrlcount + ctrlid + ctrlvalue), false);
                            selectedItem = item;
                        }
                    }
                }
            }

        }
    }

    /**
     * Builds a new title each call, with a refresh image on the right and no left view. Taps on
     * the image are throttled to one refresh per 3000 ms: taps at 0 s, 2 s and 3 s refresh at 0 s
     * and 3 s only. Since lastRefreshTime starts at 0, the first tap always refreshes.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        View mTitleRightCustomView =
                TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
        mTitleRightCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long refreshTime = System.currentTimeMillis();
                if ((refreshTime - lastRefreshTime) >= 3 * 1000) {
                    lastRefreshTime = refreshTime;
                    refreshRequest();
                }
            }
        });
        mTitleStruct.setRightView(mTitleRightCustomView);
        mTitleStruct.setLeftView((View) null);
        return mTitleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    /**
     * Container callbacks do nothing here; theme and data refresh run through onForeground
     * instead.
     */
    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    /**
     * Returns 0 for every key.
     */
    public int OnNotifyProcess(String key) {
        return 0;
    }

    /**
     * The remaining PageLifecycle hooks do no work; only onForeground, onBackground and request
     * act.
     */
    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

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

}
