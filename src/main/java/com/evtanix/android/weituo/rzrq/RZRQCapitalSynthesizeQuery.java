/*
 * Shows a financing-and-securities-lending capital summary as a list of label/value rows that come
 * from one middleware table request. request() registers the view as a network client, clears
 * canRefresh and sends the request. receive() runs the reply through one of two paths. A table is
 * reshaped into a String[row][3] array plus per-row colors and posted to messageHandler on the
 * main thread. There applyData() clears the old items, parses the rows, sorts them into eight
 * item-code ranges and rebuilds contentLayout. An error is posted to the UI thread and either
 * triggers a reconnect or opens a tips dialog.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.busannocore.R;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.RefreshClickHandler;
import unnamed.ViewClickBinder;
import unnamed.NetworkClientRegistry;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 融资融券资金综合查询界面
 * 
 */
public class RZRQCapitalSynthesizeQuery extends LinearLayout implements PageLifecycle, ComponentContainerListener, DataReceiver {

    /**
     * Filled by groupItemsByRange from allItems, keeping parse order; showAllGroups renders the
     * lists in the order first to eighth.
     */
    private List<RowItem> firstGroup = new ArrayList<>();
    private List<RowItem> secondGroup = new ArrayList<>();
    private List<RowItem> thirdGroup = new ArrayList<>();
    private List<RowItem> fourthGroup = new ArrayList<>();
    private List<RowItem> fifthGroup = new ArrayList<>();
    private List<RowItem> sixthGroup = new ArrayList<>();
    private List<RowItem> seventhGroup = new ArrayList<>();
    private List<RowItem> eighthGroup = new ArrayList<>();
    /**
     * Every parsed row with a numeric code, including codes that fall outside all eight ranges and
     * are therefore never shown.
     */
    private List<RowItem> allItems = new ArrayList<>();
    private LinearLayout contentLayout;
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    private Dialog tipsDialog = null;
    /**
     * Bound to the main looper so receive(), which may run off the UI thread, can hand the parsed
     * table over for view updates.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
            // Only what == 1 is handled; receive() always sends that code with the String[][] in
            // obj and the colors under "dataColor".
            case 1:
                if (message.obj instanceof String[][]) {
                    String[][] M_STR_RESULTSDATA = (String[][]) message.obj;
                    int[] colors = null;
                    Bundle data = message.getData();
                    if (data != null) {
                        colors = BundleExtras.getIntArray(data, "dataColor");
                    }
                    applyData(M_STR_RESULTSDATA, colors);
                }
                break;

            }

        }
    };
    private RefreshClickHandler refreshHandler;
    /**
     * Set false when a request goes out and true when any reply (table or error) arrives; the
     * refresh button's canClick reads it.
     */
    private boolean canRefresh = true;

    /**
     * Column ids read from the reply table; their order fixes the cell layout: index 0 must be the
     * numeric item code, 1 the label, 2 the value.
     */
    private static final int[] columnCodes = { 97, 98, 99 };

    public RZRQCapitalSynthesizeQuery(Context context) {
        super(context);
    }

    public RZRQCapitalSynthesizeQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * contentLayout must be found here before any reply arrives, since showAllGroups calls
     * removeAllViews on it without a null check.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout) findViewById(R.id.content);
    }

    private void clearItems() {
        allItems.clear();
        firstGroup.clear();
        secondGroup.clear();
        thirdGroup.clear();
        fourthGroup.clear();
        fifthGroup.clear();
        sixthGroup.clear();
        seventhGroup.clear();
        eighthGroup.clear();
    }

    /**
     * When the result is empty nothing is cleared, so the rows from the previous reply stay on
     * screen.
     */
    private void applyData(String[][] M_STR_RESULTSDATA, int[] colors) {
        if (!ListUtils.isEmpty(M_STR_RESULTSDATA)) {
            clearItems();
            parseRows(M_STR_RESULTSDATA, colors);
            groupItemsByRange();
            showAllGroups();
        }
    }

    private static class RowItem {
        int itemCode;
        String label;
        String valueText;
        int valueColor;
    }

    // v v v 解析到所有数据 v v v
    private void parseRows(String[][] dataArray, int[] dataColor) {
        for (int i = 0; i < dataArray.length; i++) {
            RowItem row = new RowItem();
            if (dataArray[i].length >= 3) {
                if (StringUtils2.isNumber(dataArray[i][0])) {
                    row.itemCode = Integer.valueOf(dataArray[i][0]);
                    row.label = dataArray[i][1];
                    row.valueText = dataArray[i][2];
                    if (dataColor != null) {
                        if (i < dataColor.length) {
                            row.valueColor = dataColor[i];
                        }
                    }
                    allItems.add(row);
                }
            }
        }
    }

    // ^ ^ ^ 解析到所有数据 ^ ^ ^

    // v v v 根据id分组 v v v
    private void groupItemsByRange() {
        for (RowItem row : allItems) {
            if (row.itemCode >= 3601) {
                if (row.itemCode < 3616) {
                    firstGroup.add(row);
                } else if (row.itemCode < 3631) {
                    secondGroup.add(row);
                } else if (row.itemCode < 3646) {
                    thirdGroup.add(row);
                } else if (row.itemCode < 3661) {
                    fourthGroup.add(row);
                } else if (row.itemCode < 3676) {
                    fifthGroup.add(row);
                } else if (row.itemCode < 3691) {
                    sixthGroup.add(row);
                } else if (row.itemCode < 3706) {
                    seventhGroup.add(row);
                } else if (row.itemCode < 3720) {
                    eighthGroup.add(row);
                }
            }
        }
    }

    // ^ ^ ^ 根据id分组 ^ ^ ^

    // v v v 填充显示数据 v v v
    private void showAllGroups() {
        // Every reply rebuilds the list from scratch, so old rows never pile up.
        contentLayout.removeAllViews();
        if (ListUtils.getSize(firstGroup) > 0) {
            addGroupViews(firstGroup);
        }
        if (ListUtils.getSize(secondGroup) > 0) {
            addGroupViews(secondGroup);
        }
        if (ListUtils.getSize(thirdGroup) > 0) {
            addGroupViews(thirdGroup);
        }
        if (ListUtils.getSize(fourthGroup) > 0) {
            addGroupViews(fourthGroup);
        }
        if (ListUtils.getSize(fifthGroup) > 0) {
            addGroupViews(fifthGroup);
        }
        if (ListUtils.getSize(sixthGroup) > 0) {
            addGroupViews(sixthGroup);
        }
        if (ListUtils.getSize(seventhGroup) > 0) {
            addGroupViews(seventhGroup);
        }
        if (ListUtils.getSize(eighthGroup) > 0) {
            addGroupViews(eighthGroup);
        }
    }

    /**
     * Each row is inflated with a null parent, which is why explicit layout params are passed to
     * addView.
     */
    private void addGroupViews(List<RowItem> group) {
        if (group == null) {
            return;
        }
        int size = group.size();
        for (int i = 0; i < size; i++) {
            RowItem item = group.get(i);
            RelativeLayout row = (RelativeLayout) inflater.inflate(com.evtanix.plat.monitrade.R.layout.view_weituo_rzrq_synthesize_query_item_view, null);
            row.findViewById(com.evtanix.busannocore.R.id.content).setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.white_FFFFFF));

            TextView tv1 = (TextView) row.findViewById(com.evtanix.plat.monitrade.R.id.name);
            tv1.setText(item.label);
            tv1.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.text_dark_color));

            TextView tv2 = (TextView) row.findViewById(com.evtanix.plat.monitrade.R.id.value);
            tv2.setText(item.valueText);
            // The raw color code from the reply is mapped to a display color. A row without a
            // color passes 0.
            tv2.setTextColor(HexinUtils.getTransformedColor(item.valueColor, getContext()));
            TextView line2 = (TextView) row.findViewById(com.evtanix.plat.monitrade.R.id.line2);
            line2.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.rzrq_firstpage_item_height_big));
            // The first row of each group gets the taller spaced height and a visible top divider
            // padded downward, which sets the groups apart.
            if (i == 0) {
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.rzrq_item_height_with_space));
                TextView line1 = (TextView) row.findViewById(androidx.loader.R.id.line1);
                line1.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));
                line1.setVisibility(View.VISIBLE);
                line1.setPadding(0, getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.rzrq_firstpage_item_height_small), 0, 0);
            }
            contentLayout.addView(row, lp);
        }
    }

    // ^ ^ ^ 填充显示数据 ^ ^ ^

    // v v v 接收数据 v v v

    /**
     * 接收服务器数据
     */
    @Override
    public void receive(DataStruct data) {
        // Any reply re-enables refresh, even an error, so the user can retry.
        canRefresh = true;
        if (data instanceof StuffTableStruct) {
            // 服务器请求数据返回成功
            StuffTableStruct struct = (StuffTableStruct) data;
            int row = struct.getRowCount();
            // Defaults to a zero-filled array of row length, used only if column 99 is never
            // reached; otherwise it is replaced by column 99's int row.
            int[] dataColors = new int[row];
            int col = columnCodes.length;
            String[][] content = new String[row][col];
            for (int j = 0; j < col; j++) {
                int id = columnCodes[j];
                // A missing column leaves its cells null; a column shorter than row count leaves
                // its tail cells null, and parseRows then skips those rows if the code cell is
                // missing.
                String[] item = struct.getStringRow(id);
                if (item != null) {
                    for (int i = 0; i < row; i++) {
                        if (i < item.length) {
                            content[i][j] = item[i];
                        }
                    }
                }
                // Column 99 supplies both the displayed value text and its per-row color.
                if (id == 99) {
                    // 颜色值由HexinUtils.getTransformedColor转换后使用
                    dataColors = struct.getIntRow(id);
                }
            }

            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putIntArray("dataColor", dataColors);
            message.setData(bundle);
            message.obj = content;
            messageHandler.sendMessage(message);
        } else if (data instanceof ErrorMessage) {
            // 服务器请求数据返回失败
            ErrorMessage errMsg = (ErrorMessage) data;
            final String msg = errMsg.getContent();
            final String title = errMsg.getTitle();
            final int code = errMsg.getErrorCode();
            // Posted to the view's thread because dialogs and reconnect UI must not be shown from
            // the network callback.
            post(new Runnable() {
                @Override
                public void run() {
                    // Error code 3051 goes to the middleware's reconnect routine with the message;
                    // every other code just shows title and message in a dialog.
                    if (3051 == code) {
                        MiddlewareProxy.rzrqWithMoniTryToReconnect(getContext(), msg);
                    } else {
                        showTipsDialog(title, msg);
                    }
                }
            });
        }
    }

    public void showTipsDialog(String title, String msg) {
        // A new dialog is built only when none is showing, so repeated errors do not stack
        // dialogs; while one is open, later messages are dropped.
        if (tipsDialog == null || !tipsDialog.isShowing()) {
            tipsDialog = DialogFactory.createTipsDialog(getContext(), title, (CharSequence) msg, getResources().getString(com.evtanix.plat.monitrade.R.string.button_ok));
            // The factory may return null, in which case nothing is shown.
            if (tipsDialog != null) {
                View btn = tipsDialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show();
            }
        }
    }

    @Override
    public void request() {
        canRefresh = false;
        MiddlewareProxy.request(2834, 1974, getInstanceId(), "");
    }

    /**
     * Registration must come before the request so the reply can be routed back to receive(). If
     * the registry's queue is full, the exception is logged and -1 is used as the id.
     */
    private int getInstanceId() {
        int instanceid = -1;
        try {
            instanceid = NetworkClientRegistry.register(this);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return instanceid;
    }

    // ^ ^ ^ 接收数据 ^ ^ ^

    public int OnNotifyProcess(String messageId) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    /**
     * The dialog is dismissed and dropped so it does not stay over other pages; the next error
     * builds a fresh one.
     */
    @Override
    public void onBackground() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }

    }

    private void applyBackground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.wt_firstpage_bg_color));
    }

    @Override
    public void onForeground() {
        applyBackground();
    }

    /**
     * Unregistering stops further replies from reaching this view; the refresh handler is released
     * only if the title bar ever created it.
     */
    @Override
    public void onRemove() {
        NetworkClientRegistry.unregister(this);
        if (refreshHandler != null) {
            refreshHandler.release();
        }
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The refresh icon is placed as the title bar's right view and its clicks go through the
        // shared refresh handler.
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.titlebar_left_height));
        View leftCtrl = TitleBarViewFactory.createImageView(getContext(), com.evtanix.plat.monitrade.R.drawable.hk_refresh_img, lp);
        if (leftCtrl != null) {
            ViewClickBinder.bind(leftCtrl, getCommonRefreshClickHandler());
            titleStruct.setRightView(leftCtrl);
        }
        return titleStruct;
    }

    /**
     * Created lazily once and reused, so getTitleStruct and onRemove refer to the same instance.
     * Each click re-issues request().
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshHandler == null) {
            View.OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    request();
                }
            };

            refreshHandler = new RefreshClickHandler(clickListener) {
                @Override
                public boolean canClick() {
                    // True while no request is pending; while one is in flight, the decision falls
                    // to the base handler.
                    return canRefresh ? canRefresh : super.canClick();
                }
            };
        }
        return refreshHandler;
    }

    @Override
    public boolean getBottomVisiable() {
        // Always keeps the bottom bar visible on this page.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }
}
