/*
 * Shows the list of open orders for the current account and lets the user cancel or modify them.
 * requestRefresh asks MiddlewareProxy for the table; receive copies the reply into a text matrix
 * and a color matrix, one column per entry of columnIds, and posts them to WithdrawalsAdapter on
 * the UI thread. selectedPosition is shared by the row click listener, the adapter and
 * isSellOrder: when the current id supports modifying, a tap expands a button group on that row,
 * otherwise it sends a cancel. Error replies become dialogs or an empty-list note. onFinishInflate
 * must bind the child views before theming or data arrive.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ExpandButtonGroup;
import com.evtanix.android.view.HexinChiCangListView;
import com.evtanix.android.weituo.hkustrade.WeiTuoActionbarFrame;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.DialogFactory;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.TitleStructBuilder;
import unnamed.ActionRequest;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class WeituoUsWithdrawalsView extends WeiTuoActionbarFrame implements PageLifecycle, DataReceiver, BottomBarHost {

    /**
     * Adapter over the two parallel matrices from receive: row i of data and colorData describe
     * the same order, and column j corresponds to columnIds[j]. It also serves as the listener for
     * the expanded button group, acting on the row in selectedPosition.
     */
    class WithdrawalsAdapter extends BaseAdapter implements ExpandButtonGroup.OnFunctionClickListener {

        /**
         * Starts empty so getCount returns 0 before the first reply; setData swaps in a new matrix
         * rather than editing this one.
         */
        private String[][] data = new String[0][0];
        /**
         * Color codes per cell, same shape as data; each one is passed through
         * getTransformedHkUsColor before it is applied to a view.
         */
        private int[][] colorData;

        WithdrawalsAdapter() {
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.length;
        }

        @Override
        public Object getItem(int position) {
            if (data == null || data.length < position) {
                return null;
            }
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 根据点击的item position获取该条撤单数据的index(接口通讯需要传递的值)
         */
        public int getOrderIndex(int position) {
            int index = -1;
            if (data != null && data.length > position && position >= 0) {

                // Column 12 holds the order index sent in cancel and modify requests; it is parsed
                // as a double and truncated, so "7.0" gives 7, while a value StringUtils2.isNumber
                // rejects or an out-of-range position leaves -1.
                String indexStr = data[position][12];
                if (StringUtils2.isNumber(indexStr)) {
                    index = (int) Double.parseDouble(indexStr);
                }
            }
            return index;
        }

        /**
         * Recycles row views through ItemHolder, then rebinds the fields on every call because a
         * recycled view still holds another row's content. Each cell is set only when both
         * matrices reach that row and column.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.view_weituo_us_item, null);
                holder = new ItemHolder();
                holder.functionGroup = (ExpandButtonGroup) convertView.findViewById(com.evtanix.plat.monitrade.R.id.functionlayout);
                holder.buySaleImage = (ImageView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.buysale_image);
                holder.resultText0 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result0);
                holder.resultText1 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result1);
                holder.resultText2 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result2);
                holder.resultText3 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result3);
                holder.resultText4 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result4);
                holder.resultText5 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result5);
                holder.resultText6 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result6);
                holder.resultText7 = (TextView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.result7);
                holder.stockTypeImage = (ImageView) convertView.findViewById(com.evtanix.plat.monitrade.R.id.stock_type_image);
                holder.dividerLine = convertView.findViewById(com.evtanix.plat.monitrade.R.id.line0);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.chicang_item_bg));
            // The button group is re-initialized on every bind and this adapter becomes its click
            // listener, so onFunctionClick works on selectedPosition, which is the only row whose
            // group is visible.
            holder.functionGroup.setButtonGroupTextAndImg(A50CodeList.functionButtonTexts, A50CodeList.functionButtonImages);
            holder.functionGroup.init();
            holder.functionGroup.setOnFunctionClickListener(this);

            if (hasTextCell(data, position, 0) && hasColorCell(colorData, position, 0)) {
                setColoredText(holder.resultText0, data[position][0], HexinUtils.getTransformedHkUsColor(colorData[position][0], getContext()));
            }
            if (hasTextCell(data, position, 1) && hasColorCell(colorData, position, 1)) {
                // Column 1 is split over two lines by formatOrderTime before it is shown.
                String formattedOrderTime = formatOrderTime(data[position][1]);
                setColoredText(holder.resultText1, formattedOrderTime, HexinUtils.getTransformedHkUsColor(colorData[position][1], getContext()));
            }
            if (hasTextCell(data, position, 2) && hasColorCell(colorData, position, 2)) {
                setColoredText(holder.resultText2, data[position][2], HexinUtils.getTransformedHkUsColor(colorData[position][2], getContext()));
                // Column 2's transformed color decides the icon: matching the theme's new_blue
                // shows the sell icon, any other color the buy icon. isSellOrder applies the same
                // test when choosing the modify request.
                if (HexinUtils.getTransformedHkUsColor(colorData[position][2], getContext()) == ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.new_blue)) {
                    holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.weituo_withdrawals_sale_icon));
                } else {
                    holder.buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.weituo_withdrawals_buy_icon));
                }
            }
            if (hasTextCell(data, position, 3) && hasColorCell(colorData, position, 3)) {
                setColoredText(holder.resultText3, data[position][3], HexinUtils.getTransformedHkUsColor(colorData[position][3], getContext()));
            }
            if (hasTextCell(data, position, 4) && hasColorCell(colorData, position, 4)) {
                setColoredText(holder.resultText4, data[position][4], HexinUtils.getTransformedHkUsColor(colorData[position][4], getContext()));
            }
            if (hasTextCell(data, position, 5) && hasColorCell(colorData, position, 5)) {
                setColoredText(holder.resultText5, data[position][5], HexinUtils.getTransformedHkUsColor(colorData[position][5], getContext()));
            }
            if (hasTextCell(data, position, 6) && hasColorCell(colorData, position, 6)) {
                setColoredText(holder.resultText6, data[position][6], HexinUtils.getTransformedHkUsColor(colorData[position][6], getContext()));
            }
            if (hasTextCell(data, position, 7) && hasColorCell(colorData, position, 7)) {
                setColoredText(holder.resultText7, data[position][7], HexinUtils.getTransformedHkUsColor(colorData[position][7], getContext()));
            }
            // Column 13 holds a market code; "HK" or "US" shows the matching logo, and any other
            // value hides the image with INVISIBLE, which keeps its space in the row.
            if (hasTextCell(data, position, 13)) {
                if ("HK".equals(data[position][13])) {
                    holder.stockTypeImage.setVisibility(View.VISIBLE);
                    holder.stockTypeImage.setImageResource(com.evtanix.plat.monitrade.R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(data[position][13])) {
                    holder.stockTypeImage.setVisibility(View.VISIBLE);
                    holder.stockTypeImage.setImageResource(com.evtanix.plat.monitrade.R.drawable.yyb_support_us_logo);
                } else {
                    holder.stockTypeImage.setVisibility(View.INVISIBLE);
                }
            }

            // When getCurrentQsId supports modifying, only the row equal to selectedPosition shows
            // the divider and button group, and every other row is collapsed with GONE. Without
            // that support the group stays collapsed and a tap cancels directly through the item
            // click listener.
            if (A50CodeList.supportsOrderModify(getCurrentQsId())) {
                if (position == selectedPosition) {
                    holder.dividerLine.setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));
                    holder.functionGroup.initTheme();
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.functionGroup.setVisibility(View.VISIBLE);
                } else {
                    if (holder.functionGroup.getVisibility() == View.VISIBLE) {
                        holder.dividerLine.setVisibility(View.GONE);
                        holder.functionGroup.setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder.functionGroup.getVisibility() == View.VISIBLE) {
                    holder.functionGroup.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Splits a 16-character value that contains a colon after its eighth character, e.g.
         * "ABCDEFGH12:34:56" becomes "ABCDEFGH", a newline, then "12:34:56". Null or any other
         * length is returned unchanged.
         */
        private String formatOrderTime(String s) {
            if (s != null && s.length() == 16 && s.contains(":")) {
                s = s.substring(0, 8) + "\n" + s.substring(8);
            }
            return s;
        }

        private void setColoredText(TextView textView, String String, int color) {
            if (textView != null) {
                textView.setText(String);
                textView.setTextColor(color);
            }
        }

        /**
         * True only when row and column both fall inside the matrix and that row is non-null; with
         * a 3-row matrix, row 3 fails.
         */
        private boolean hasTextCell(String[][] matrix, int row, int column) {
            return matrix != null && matrix.length > row && matrix[row] != null && matrix[row].length > column;
        }

        /**
         * Same bounds test for the color matrix; getView requires both so that text and color come
         * from the same cell.
         */
        private boolean hasColorCell(int[][] matrix, int row, int column) {
            return matrix != null && matrix.length > row && matrix[row] != null && matrix[row].length > column;
        }

        public void setData(String[][] data, int[][] color) {
            // Only a pair of matrices with the same row count replaces the current rows. A
            // mismatched reply leaves the previous rows on screen, while a refresh that returns
            // zero orders clears the list.
            if (data == null || color == null || data.length != color.length) {
                return;
            }
            // The arrays are kept by reference; receive builds fresh ones for each reply.
            this.data = data;
            this.colorData = color;
        }

        /**
         * Type 1 cancels the selected order and type 0 starts a modify for it. Both use
         * selectedPosition, which the row click listener set when it expanded this row.
         */
        @Override
        public void onFunctionClick(int functionType) {
            if (functionType == 1) {
                StatisticsUtil.recordEvents("weituodingdan", "chedan");
                requestCancelOrder(selectedPosition);
            } else if (functionType == 0) {
                // Column 3 holds the order type; the first stop type is refused only for id
                // "90009", the percent stop type for every id. Returning here skips the reset
                // below, so the row stays expanded.
                if (("90009".equals(getCurrentQsId()) && "止损(价差)".equals(data[selectedPosition][3])) || "止损(%)".equals(data[selectedPosition][3])) {
                    ToastUtil2.makeText(getContext(), "该订单类型不支持修改", 2000, 1, Gravity.CENTER, 0).show();
                    return;
                } else {
                    StatisticsUtil.recordEvents("weituodingdan", "gaidan");

                    int index = getOrderIndex(selectedPosition);

                    // Column 8 goes through AccountTypeUtil.getStockType, column 0 is the first
                    // argument of EQBasicStockInfo, and columns 6 and 13 travel as the extra
                    // params "jylx" and "StockType".
                    String stockType = AccountTypeUtil.getStockType(data[selectedPosition][8]);

                    EQBasicStockInfo param = new EQBasicStockInfo(data[selectedPosition][0], stockType);
                    HashMap<String, String> mapParam = new HashMap<>();
                    mapParam.put("jylx", data[selectedPosition][6]);
                    mapParam.put("StockType", data[selectedPosition][13]);
                    param.setMoreParams(mapParam);

                    // Orders that isSellOrder judges as sells from column 2's color use method
                    // sign 3715, all others 3714.
                    if (isSellOrder(colorData)) {
                        sendModifyRequest(3715, param, index);
                    } else {
                        sendModifyRequest(3714, param, index);
                    }
                }
            }
            // Collapses the group after a cancel or modify and redraws the list.
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Caches the child views of one inflated row so getView looks them up only when it
         * inflates a new view.
         */
        class ItemHolder {
            private TextView resultText0, resultText1, resultText2, resultText3, resultText4, resultText5, resultText6, resultText7;
            private ImageView buySaleImage;
            private ExpandButtonGroup functionGroup;
            private View dividerLine;
            private ImageView stockTypeImage;
        }
    }

    /**
     * Created in ensureSupportedAccount, so it is null until onFinishInflate has run.
     */
    private WithdrawalsAdapter adapter;
    private LinearLayout titleBar;
    private android.widget.TextView dealTitle;
    /**
     * Row whose button group is expanded, or -1 for none. Set by the row click listener, read by
     * getView, onFunctionClick and isSellOrder, and reset to -1 after a cancel or modify.
     */
    private int selectedPosition = -1;
    private android.widget.TextView entrustTimeTitle;
    private TextView statusTitle;
    private TextView orderTitle;
    private HexinChiCangListView withdrawalList;
    private TextView emptyNote;

    public WeituoUsWithdrawalsView(Context context) {
        super(context);
    }

    public WeituoUsWithdrawalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsWithdrawalsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds the header and list views from the inflated layout, creates the adapter and installs
     * the row click listener; it is called from onFinishInflate, and every later method that
     * touches these fields relies on it having run.
     */
    private void ensureSupportedAccount() {
        titleBar = (LinearLayout) findViewById(com.evtanix.plat.monitrade.R.id.titlebar_layout);
        entrustTimeTitle = (android.widget.TextView) findViewById(com.evtanix.plat.monitrade.R.id.wtsj_title);
        orderTitle = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.cbdd_title);
        dealTitle = (android.widget.TextView) findViewById(com.evtanix.plat.monitrade.R.id.wtcj_title);
        statusTitle = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.status_title);

        withdrawalList = (HexinChiCangListView) findViewById(com.evtanix.plat.monitrade.R.id.withdrawallist);
        emptyNote = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.empty_note);
        adapter = new WithdrawalsAdapter();
        withdrawalList.setAdapter(adapter);
        withdrawalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With modify support a tap toggles the row: tapping row 3 with nothing selected
                // selects 3, tapping 3 again sets -1. The list learns the new position through
                // setmPosition and is redrawn. Without support the tap cancels that row's order.
                if (A50CodeList.supportsOrderModify(getCurrentQsId())) {
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = position;
                    }
                    withdrawalList.setmPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                } else {
                    requestCancelOrder(position);
                }
            }
        });
    }

    /**
     * Recolors the page, header texts, divider lines and list from ThemeManager; it runs on each
     * onForeground, so a theme change applies when the page returns.
     */
    private void applyTheme() {

        int titleTextColor = ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.text_dark_color);

        setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.global_bg));

        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTimeTitle.setTextColor(titleTextColor);
        orderTitle.setTextColor(titleTextColor);
        dealTitle.setTextColor(titleTextColor);
        statusTitle.setTextColor(titleTextColor);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));
        findViewById(com.evtanix.plat.monitrade.R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));
        findViewById(com.evtanix.plat.monitrade.R.id.middle_line).setBackgroundColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color));
        withdrawalList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.list_divide_color)));
        withdrawalList.setDividerHeight(1);
        withdrawalList.setSelector(com.evtanix.plat.monitrade.R.color.transparent);
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.text_dark_color));
    }

    /**
     * Reply column ids in display order; an id's position here is the column index used throughout
     * the adapter, so index 2 drives buy or sell, 12 the order index and 13 the market. Reordering
     * this array moves data between those uses.
     */
    private static final int[] columnIds = new int[]{
            2103,
            2140,
            2127, // 买卖类型
            3638,
            2126,
            2128,
            2109,
            2946,
            2102,
            2116,
            2121,
            3639,
            999,
            2218   // 市场类型
    };

    /**
     * Handles both table replies and error messages; the refresh icon's animation is stopped first
     * for either kind.
     */
    @Override
    public void receive(final DataStruct struct) {
        clearRefreshAnimation();
        if (struct instanceof StuffTableStruct) {
            final StuffTableStruct tableStruct = (StuffTableStruct) struct;

            int rowCount = tableStruct.getRowCount();
            int columnCount = columnIds.length;

            // Sized from the reply's row count and columnIds, so a reply with zero rows yields
            // empty matrices, which setData accepts and the list then shows no rows.
            final String[][] data = new String[rowCount][columnCount];
            final int[][] color = new int[rowCount][columnCount];

            for (int col = 0; col < columnCount && col < columnIds.length; col++) {
                int id = columnIds[col];
                String[] stringRow = tableStruct.getStringRow(id);
                int[] intRow = tableStruct.getIntRow(id);

                // A column the reply lacks is skipped, leaving its cells null in data and 0 in
                // color.
                if (stringRow == null || intRow == null) {
                    continue;
                }

                for (int row = 0; row < rowCount; row++) {
                    data[row][col] = stringRow[row];
                    color[row][col] = intRow[row];
                }
            }

            // Adapter and view changes are posted so they run on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(data, color);
                    showList();
                }
            });

        } else if (struct instanceof ErrorMessage) {
            final ErrorMessage errorMessage = (ErrorMessage) struct;
            final int errNo = errorMessage.getId();
            // 3008 and 3009 show a one-button result dialog whose dismissal refreshes the list;
            // 3024 shows the cancel-all confirmation; any other id hides the list and shows the
            // message as the empty note.
            switch (errNo) {
                case 3008:
                case 3009:
                    showResultDialog(errorMessage.getTitle(), errorMessage.getContent(), errNo);
                    break;
                case 3024: {
                    showDialog(errorMessage.getTitle(), errorMessage.getContent(), getContext());
                    break;
                }
                default: {
                    post(new Runnable() {
                        // Captures the content now so the posted runnable shows this reply's
                        // message.
                        final String message = errorMessage.getContent();

                        @Override
                        public void run() {
                            showEmptyNote(message);
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void request() {
        requestRefresh();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureSupportedAccount();
    }

    @Override
    public void onActivity() {
    }

    /**
     * Rethemes on each return to the foreground, using the views ensureSupportedAccount bound.
     */
    @Override
    public void onForeground() {
        updateCancelButtonText();
        applyTheme();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Releases the instance id that getInstanceId obtained for this view's requests.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    //撤单
    protected void requestCancelOrder(int position) {
        // Builds a CRLF-separated key=value body carrying the row's order index from column 12 and
        // the result of getStockTypeView, then sends it tagged with this view's instance id.
        StringBuilder sb = new StringBuilder();
        String stockType = getStockTypeView();
        int index = adapter.getOrderIndex(position);
        sb.append("reqtype=196608\r\n")
                .append("keydown=ok\r\n")
                .append("ctrlcount=1\r\n")
                .append("index=")
                .append(index)
                .append("\r\n")
                .append("strStockType =")
                .append(stockType)
                .append("\r\n");
        MiddlewareProxy.request(2683, 22023, getInstanceId(), sb.toString());
    }

    public void requestRefresh() {
        // Asks for the full order table with an empty body; receive turns a table reply into the
        // list.
        MiddlewareProxy.request(3713, 22038, getInstanceId(), "");
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Hides the list; the note is shown only for a non-null message.
     */
    private void showEmptyNote(String message) {
        withdrawalList.setVisibility(View.GONE);
        if (message != null) {
            emptyNote.setText(message);
            emptyNote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Returns the id InstanceIdManager holds for this view; when its queue is full the exception
     * is logged and 0 is returned, so the request goes out with id 0.
     */
    private int getInstanceId() {
        int instanceId = 0;
        try {
            instanceId = InstanceIdManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            Logger2.log(e);
        }
        return instanceId;
    }

    /**
     * Undoes showEmptyNote and redraws after setData has replaced the rows.
     */
    private void showList() {
        emptyNote.setVisibility(View.GONE);
        withdrawalList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void showResultDialog(String okBtnText, String content, final int errorNo) {
        post(new Runnable() {

            @Override
            public void run() {
                final String confirmText = getResources().getString(com.evtanix.plat.monitrade.R.string.button_ok);
                final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), okBtnText, content, confirmText);
                Button button = (Button) dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                // Dismissal by the OK button or any other way refreshes the list for 3008 and
                // 3009, so it is reloaded once the result has been acknowledged.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (3008 == errorNo
                                || 3009 == errorNo) {
                            if (adapter != null) {
                                requestRefresh();
                            }
                        }
                    }
                });

                dialog.show();
            }
        });

    }

    public void showDialog(String title, final String content, Context context) {
        post(new Runnable() {

            @Override
            public void run() {
                final String okButton = getResources().getString(com.evtanix.plat.monitrade.R.string.button_ok);
                final String cancelButton = getResources().getString(com.evtanix.plat.monitrade.R.string.button_cancel);
                final Dialog dialog;
                // Content that parses as a JSON object is shown as a key/value list in
                // WeituoUsWithdrawalDialogView, flagged as a buy when the first item's value
                // contains "买"; any other content, including null, uses a plain two-button dialog.
                if (content != null && isJsonValid(content)) {
                    WeituoUsWithdrawalDialogView dialogView = (WeituoUsWithdrawalDialogView) LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.view_weituo_us_withdrawal_dialog, null);
                    List<ListItem> listItems = parseItems(content);
                    dialogView.setModelValues(listItems, listItems.size() > 0 && listItems.get(0).getValue().contains("买"));
                    dialog = DialogFactory.createCustomViewDialog(getContext(), title, dialogView, cancelButton, okButton, true);
                } else {
                    dialog = DialogFactory.createTwoButtonDialog(getContext(), title, content, cancelButton, okButton);
                }

                // OK sends the cancel-all request before dismissing; the cancel button only
                // dismisses.
                Button button = (Button) dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestCancelAll();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(com.evtanix.plat.monitrade.R.id.cancel_btn);
                cancelBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * True only when the whole string parses as a JSON object; a JSON array or plain text gives
     * false.
     */
    private boolean isJsonValid(String content) {
        boolean isJsonValid = false;
        try {
            new JSONObject(content);
            isJsonValid = true;
        } catch (JSONException e) {
            //nothing
        }
        return isJsonValid;
    }

    /**
     * Reached only from the OK button of showDialog; sends an empty body tagged with this view's
     * instance id.
     */
    private void requestCancelAll() {
        //一键撤回所有订单
        MiddlewareProxy.request(3707, 22007, getInstanceId(), "");
    }

    /**
     * The "content" field is itself a string holding a JSON array of objects with "key" and
     * "value", and missing fields become empty strings through optString. On a parse error the
     * items read so far are returned, and an absent or empty field yields an empty list.
     */
    private List<ListItem> parseItems(String jsonContent) {
        List<ListItem> itemList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonContent);
            String content = json.optString("content");
            if (!TextUtils.isEmpty(content)) {
                JSONArray contentArray = new JSONArray(content);
                if (contentArray != null) {
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject object = contentArray.optJSONObject(i);
                        String key = object.optString("key");
                        String value = object.optString("value");

                        ListItem item = new ListItem();
                        item.setKey(key);
                        item.setValue(value);
                        itemList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.log(e);
        }
        return itemList;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStructBuilder().build(getContext());
        // Views with ids 3000 and 3001 in the built title are the refresh button and its icon; the
        // icon is stored in refreshIcon for clearRefreshAnimation.
        RelativeLayout button = (RelativeLayout) titleStruct.getView().findViewById(3000);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap records the click, stops the icon animation and refreshes only when
                // NetworkUtils reports a connection.
                StatisticsUtil.recordClick(String.format("shuaxin.%s", AccountTypeUtil.getPageCbasTag()));
                refreshIcon.clearAnimation();
                if (NetworkUtils.isNetworkConnected()) {
                    requestRefresh();
                }
            }
        });
        refreshIcon = (ImageView) titleStruct.getView().findViewById(3001);
        return titleStruct;
    }

    /**
     * Posted so the icon is touched on the UI thread; the null check covers replies that arrive
     * before getTitleStruct has run.
     */
    private void clearRefreshAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshIcon != null) {
                    refreshIcon.clearAnimation();
                }
            }
        });

    }

    /**
     * Key/value pair produced by parseItems for the cancel-all dialog.
     */
    public static class ListItem {
        String key;
        String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public String onComponentCreateCbasId(String canSendCbasId) {
        // Returns a fixed tag when AccountTypeUtil.isMoniAccount is true, otherwise the id passed
        // in.
        return AccountTypeUtil.isMoniAccount() ? "monijiaoyi_gmgu_chedan" : canSendCbasId;
    }

    /**
     * Wraps the stock info in an EQParam with the order index and a marker extra, then hands the
     * action to MiddlewareProxy.executorAction instead of sending a request body; methodSign comes
     * from onFunctionClick.
     */
    private void sendModifyRequest(int methodSign, EQBasicStockInfo param, int index) {
        ActionRequest request = new ActionRequest(1, methodSign);
        EQParam eqParam = new EQParam(21, param);
        eqParam.putExtraKeyValue("index", index);
        eqParam.putExtraKeyValue("改撤单", "改撤单");
        request.setParam(eqParam);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Reads row selectedPosition of the color matrix, so it needs a valid selection; it applies
     * the same new_blue test as getView's icon choice.
     */
    private boolean isSellOrder(int[][] data) {
        return HexinUtils.getTransformedHkUsColor(data[selectedPosition][2], getContext()) == ThemeManager.getColor(getContext(), com.evtanix.plat.monitrade.R.color.new_blue);
    }

}
