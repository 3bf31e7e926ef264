/*
 * Shows the current day's deals as a themed list inside an action-bar frame. A request goes out
 * through MiddlewareProxy from request() or the title-bar refresh button, tagged with an instance
 * id that onRemove releases. receive() copies the table columns named in columnIds into
 * row-by-column text and color matrices, then posts them to the UI thread, where DealListAdapter
 * swaps them in and the list is shown. An ErrorMessage instead hides the list and shows its text.
 * The widgets are looked up in onFinishInflate, so applyTheme and the adapter need inflation to
 * have finished first.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.InstanceIdManager;

/**
 * 当日成交
 */
public class WeituoUsTodayDealView extends WeiTuoActionbarFrame implements DataReceiver {
    // 运营请求ID
    private static final int REQUEST_OPERATION_ID = 22034;

    // 委托请求ID
    private static final int REQUEST_ENTRUSE_ID = 3708;

    // 显示列表
    private static final int[] columnIds = new int[] {
            2103,
            2142,
            2129,
            0,
            2128,
            2117,
            2109,
            2001,
            /* 市场代码 */
            2218,
    };

    /**
     * Null until onFinishInflate calls initViews; applyTheme and receive's posted work dereference
     * these fields directly.
     */
    private LinearLayout titleBar;
    /** 时间标题 */
    private TextView entrustTimeTitle;
    /** 成本标题 */
    private TextView costTitle;
    /** 成交量标题 */
    private TextView volumeTitle;
    /** 成交额标题 */
    private TextView amountTitle;

    /** 成交列表 */
    private ListView dealList;
    /** 空列表提示 */
    private TextView emptyNote;

    /**
     * Created in initViews and only replaced there; every posted update goes through this one
     * instance.
     */
    private DealListAdapter adapter;

    /**
     * None of the constructors touch child views, because they do not exist until inflation
     * finishes.
     */
    public WeituoUsTodayDealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeituoUsTodayDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsTodayDealView(Context context) {
        super(context);
    }

    /**
     * Also attaches the adapter, so the list reads its empty starting data until the first result
     * arrives.
     */
    private void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.titlebar_layout);
        entrustTimeTitle = (TextView) findViewById(R.id.wtsj_title);
        costTitle = (TextView) findViewById(R.id.chengben_title);
        volumeTitle = (TextView) findViewById(R.id.chengjiaoliang_title);
        amountTitle = (TextView) findViewById(R.id.chengjiaoe_title);
        dealList = (ListView) findViewById(R.id.deallist);
        emptyNote = (TextView) findViewById(R.id.empty_note);

        adapter = new DealListAdapter();
        dealList.setAdapter(adapter);
    }

    /**
     * Colors and drawables are re-read from ThemeManager each time the view comes to the
     * foreground, so a theme change since the last visit is picked up.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        entrustTimeTitle.setTextColor(textColor);
        costTitle.setTextColor(textColor);
        volumeTitle.setTextColor(textColor);
        amountTitle.setTextColor(textColor);

        findViewById(R.id.line1).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        dealList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        // The divider is one pixel high, drawn with the same divide color as the three separator
        // lines above.
        dealList.setDividerHeight(1);
        dealList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));

        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

    }

    /**
     * 数据接收方法
     */
    @Override
    public void receive(DataStruct data) {
        // The position of an id in columnIds becomes the column index the adapter reads, so
        // columnIds[2] feeds the buy/sell icon and columnIds[8] feeds the market logo.
        if (data instanceof StuffTableStruct) {
            final StuffTableStruct struct = (StuffTableStruct) data;
            final int rowCount = struct.getRowCount();
            final int columnCount = columnIds.length;
            // Both arrays are sized from the struct's row count. With zero rows the arrays are
            // empty and setData clears the old data, then refreshList runs.
            final String[][] values = new String[rowCount][columnCount];
            final int[][] colors = new int[rowCount][columnCount];
            for (int col = 0; col < columnCount && col < columnIds.length; col++) {
                int columnId = columnIds[col];
                // A column is copied only when both its text row and its color row exist;
                // otherwise every row keeps a null string and color 0 there. The copy assumes each
                // returned row has at least rowCount entries.
                String[] strings = struct.getStringRow(columnId);
                int[] cols = struct.getIntRow(columnId);
                if (strings != null && cols != null) {
                    for (int row = 0; row < rowCount; row++) {
                        values[row][col] = strings[row];
                        colors[row][col] = cols[row];
                    }
                }
            }

            // The matrices are built on the calling thread and captured as finals; only the
            // adapter swap and the visibility change run on the view's thread through post.
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(values, colors);
                    refreshList();
                }
            });

        }

        // Checked separately from the table case; the message is read now and shown on the UI
        // thread.
        if (data instanceof ErrorMessage) {
            final String m = ((ErrorMessage) data).getMessage();
            post(new Runnable() {
                @Override
                public void run() {
                    showEmpty(m);
                }
            });

        }
    }

    /**
     * 请求成交列表数据
     */
    @Override
    public void request() {
        // Uses the same path as the refresh button in the title bar.
        requestRefresh();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onForeground() {
        // Theming is redone here rather than once at inflation.
        applyTheme();
    }

    @Override
    public void onRemove() {
        super.onRemove();

        // Gives back the id that getInstanceId obtained for requests.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The refresh button is square, using titlebar_left_height for both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
                R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refreshView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, lp);
        refreshView.setTag("hexintj_shuaxin");
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefresh();
            }
        });
        titleStruct.setRightView(refreshView);

        return titleStruct;
    }

    /**
     * 当日成交数据请求
     */
    public void requestRefresh() {

        // The body is CRLF-separated key=value lines declaring one control, then that control's id
        // and value.
        String content = "ctrlcount=1\r\n" + "ctrlid_0=36917\r\n" + "ctrlvalue_0=ok";
        // The operation id, request id and this view's instance id go with the body; replies for
        // this view come back through receive.
        MiddlewareProxy.request(REQUEST_ENTRUSE_ID, REQUEST_OPERATION_ID, getInstanceId(), content);
    }

    /**
     * Returns 0 when InstanceIdManager throws QueueFullException; the exception is only logged, so
     * the request still goes out with id 0.
     */
    private int getInstanceId() {
        int id = 0;
        try {
            id = InstanceIdManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return id;
    }

    /**
     * 隐藏列表并显示提示信息
     */
    private void showEmpty(String note) {
        // The list is hidden even for a null message, but the note is shown and updated only when
        // there is text.
        dealList.setVisibility(View.GONE);
        if (note != null) {
            emptyNote.setText(note);
            emptyNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据有更新时，刷新列表
     */
    private void refreshList() {
        // Undoes showEmpty before notifying the adapter, so a result that follows an error makes
        // the list visible again.
        emptyNote.setVisibility(View.GONE);
        dealList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    class DealListAdapter extends BaseAdapter {

        /**
         * Starts as a zero-row array, so getCount is 0 before any data; colors starts null, which
         * makes every hasColorAt check fail.
         */
        private String[][] values = new String[0][0];
        private int[][] colors = null;

        @Override
        public int getCount() {
            return values == null ? 0 : values.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed by position; the rows are bound only through getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated without a parent; a recycled convertView is reused as it is.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_item, null);
            }

            ImageView buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
            // Columns 0 to 7 each need both a text cell and a color cell; the raw color goes
            // through getTransformedHkUsColor before being applied.
            if (hasValueAt(values, position, 0) && hasColorAt(colors, position, 0)) {
                setResultText((TextView) convertView.findViewById(R.id.result0), values[position][0], HexinUtils
                        .getTransformedHkUsColor(colors[position][0], getContext()));
            }
            if (hasValueAt(values, position, 1) && hasColorAt(colors, position, 1)) {
                setResultText((TextView) convertView.findViewById(R.id.result1),
                        formatTwoLines(values[position][1]), HexinUtils.getTransformedHkUsColor(
                                colors[position][1], getContext()));
            }
            if (hasValueAt(values, position, 2) && hasColorAt(colors, position, 2)) {
                setResultText((TextView) convertView.findViewById(R.id.result2), values[position][2], HexinUtils
                        .getTransformedHkUsColor(colors[position][2], getContext()));

                // The buy/sell icon is chosen by comparing column 2's transformed color: new_blue
                // shows the sale icon, new_red the buy icon, any other color hides it. The icon is
                // touched only when column 2 has data.
                if (HexinUtils.getTransformedHkUsColor(colors[position][2], getContext()) == ThemeManager.getColor(
                        getContext(), R.color.new_blue)) {
                    buySaleImage.setVisibility(View.VISIBLE);
                    buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.weituo_withdrawals_sale_icon));
                } else if (HexinUtils.getTransformedHkUsColor(colors[position][2], getContext()) == ThemeManager
                        .getColor(getContext(), R.color.new_red)) {
                    buySaleImage.setVisibility(View.VISIBLE);
                    buySaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.weituo_withdrawals_buy_icon));

                } else {
                    buySaleImage.setVisibility(View.INVISIBLE);
                }
            }
            if (hasValueAt(values, position, 3) && hasColorAt(colors, position, 3)) {
                setResultText((TextView) convertView.findViewById(R.id.result3), values[position][3], HexinUtils
                        .getTransformedHkUsColor(colors[position][3], getContext()));
            }
            if (hasValueAt(values, position, 4) && hasColorAt(colors, position, 4)) {
                setResultText((TextView) convertView.findViewById(R.id.result4), values[position][4], HexinUtils
                        .getTransformedHkUsColor(colors[position][4], getContext()));
            }
            if (hasValueAt(values, position, 5) && hasColorAt(colors, position, 5)) {
                setResultText((TextView) convertView.findViewById(R.id.result5), values[position][5], HexinUtils
                        .getTransformedHkUsColor(colors[position][5], getContext()));
            }
            if (hasValueAt(values, position, 6) && hasColorAt(colors, position, 6)) {
                setResultText((TextView) convertView.findViewById(R.id.result6), values[position][6], HexinUtils
                        .getTransformedHkUsColor(colors[position][6], getContext()));
            }
            if (hasValueAt(values, position, 7) && hasColorAt(colors, position, 7)) {
                setResultText((TextView) convertView.findViewById(R.id.result7), values[position][7], HexinUtils
                        .getTransformedHkUsColor(colors[position][7], getContext()));
            }
            // The market code needs only a text cell, no color. "HK" and "US" pick their logos,
            // and any other value, including null, hides the image.
            if (hasValueAt(values, position, 8)) {
                // 港股美股标识
                ImageView typeImage = (ImageView) convertView.findViewById(R.id.stock_type_image);
                if ("HK".equals(values[position][8])) {
                    typeImage.setVisibility(View.VISIBLE);
                    typeImage.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(values[position][8])) {
                    typeImage.setVisibility(View.VISIBLE);
                    typeImage.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    typeImage.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Example: "AAAAAAAA12:34:56" has 16 characters and a colon, so it becomes "AAAAAAAA" and
         * "12:34:56" on two lines. Other lengths, strings with no colon and null are returned
         * unchanged.
         */
        private String formatTwoLines(String time) {
            // 长度为16且含有冒号的时间，在第8个字符之后换行
            if (time != null && time.length() == 16 && time.contains(":")) {
                return time.substring(0, 8) + "\n" + time.substring(8);
            }
            return time;
        }

        /**
         * Skips quietly when the row layout lacks the requested id.
         */
        private void setResultText(TextView tv, String t, int color) {
            if (tv != null) {
                tv.setText(t);
                tv.setTextColor(color);
            }
        }

        /**
         * 判断数组中是否存在指定的行和列
         *
         * @param array
         *            数据源
         * @param row
         *            行号
         * @param column
         *            列号
         * @return 存在返回true
         */
        private boolean hasValueAt(String[][] array, int row, int column) {

            // Only bounds and null rows are checked; a null string inside a row still passes.
            // Example: with 3 rows, row 3 gives false.
            return array != null && array.length > row && array[row] != null && array[row].length > column;
        }

        /**
         * 判断数组中是否存在指定的行和列
         *
         * @param array
         *            数据源
         * @param row
         *            行号
         * @param column
         *            列号
         * @return 存在返回true
         */
        private boolean hasColorAt(int[][] array, int row, int column) {
            // Same bounds check as hasValueAt, applied to the color matrix; a null matrix, as
            // before the first data arrives, gives false.
            return array != null && array.length > row && array[row] != null && array[row].length > column;
        }

        public void setData(String[][] values, int[][] colors) {
            // Only a pair of equal length replaces the current data. Null or mismatched input is
            // ignored; a zero-row result clears the list.
            if (values != null && colors != null && values.length == colors.length) {
                // The arrays are kept by reference rather than copied; receive builds fresh ones
                // for every result.
                this.values = values;
                this.colors = colors;
            }
        }
    }
}
