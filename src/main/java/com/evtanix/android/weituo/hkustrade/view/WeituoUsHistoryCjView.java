/*
 * Queries past trades over a chosen date range and lists them, one row per trade, with a market
 * logo and a buy/sell icon. requestRefresh sends the two range bounds from timeSet through
 * MiddlewareProxy under this view's instance id. The reply comes back through receive, which
 * either turns a table into row-by-column text and color arrays and posts them to DealAdapter, or
 * shows an error message in place of the list. Views are looked up in onFinishInflate and themed
 * in onForeground, so the layout must be inflated before applyTheme or a refresh runs. The
 * instance id taken for requests is released in onRemove.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.view.WTTimeSetView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DateUtils;
import unnamed.ErrorMessage;
import unnamed.InstanceIdManager;
import unnamed.Logger2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 港股美股历史成交
 */

public class WeituoUsHistoryCjView extends WeiTuoActionbarFrame implements DataReceiver {
    private TextView timeTitle, costTitle, volumeTitle, amountTitle, emptyNote;
    private LinearLayout titleBar;
    private ListView dealList;
    private DealAdapter adapter;
    private WTTimeSetView timeSet;

    /**
     * Data ids of the columns read from a reply. The position of an id here is the column index
     * used in the cells and colors arrays and in getView, so reordering entries moves data into
     * other TextViews.
     */
    private static final int[] COLUMN_IDS = {
            2103, // 证券代码 --- 0
            2141, // 委托时间 --- 1
            2129, // 交易类别 --- 2
            0,    // 成交价格 --- 3
            2128, // 成交均价 --- 4
            2117, // 成交数量 --- 5
            2109, // 成交金额 --- 6
            2001, // 证券名称 --- 7
            2102, // 证券市场 --- 8
            2218  // 市场类型，US=美股，HK=港股 --- 9
    };

    /**
     * Position of the market-type column in COLUMN_IDS. getView reads it as text only, without
     * checking its color.
     */
    private static final int INDEX_MARKET_TYPE = 9;

    public WeituoUsHistoryCjView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeituoUsHistoryCjView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsHistoryCjView(Context context) {
        super(context);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Every later method uses these fields, so they must be set before applyTheme, receive or
        // requestRefresh runs; onFinishInflate sets them.
        timeSet = (WTTimeSetView) findViewById(R.id.timeset);
        RelativeLayout wtQueryView = (RelativeLayout) findViewById(R.id.wtqueryview);
        titleBar = (LinearLayout) wtQueryView.findViewById(R.id.titlebar_layout);
        timeTitle = (TextView) wtQueryView.findViewById(R.id.wtsj_title);
        costTitle = (TextView) wtQueryView.findViewById(R.id.chengben_title);
        volumeTitle = (TextView) wtQueryView.findViewById(R.id.chengjiaoliang_title);
        amountTitle = (TextView) wtQueryView.findViewById(R.id.chengjiaoe_title);
        dealList = (ListView) wtQueryView.findViewById(R.id.deallist);
        emptyNote = (TextView) wtQueryView.findViewById(R.id.empty_note);

        adapter = new DealAdapter();
        dealList.setAdapter(adapter);
    }

    /**
     * 处理美化
     */
    private void applyTheme() {
        // Colors are looked up through ThemeManager on each call, so running this again in
        // onForeground picks up a theme change.
        int textColorId = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        timeTitle.setTextColor(textColorId);
        costTitle.setTextColor(textColorId);
        volumeTitle.setTextColor(textColorId);
        amountTitle.setTextColor(textColorId);
        timeSet.initBackgroundRes();
        findViewById(R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        timeSet.initBackgroundRes();
        dealList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        dealList.setDividerHeight(1);
        dealList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    @Override
    public void receive(DataStruct obj) {
        // The reply table is read column by column: for each id, its string and int rows are
        // copied into that column's slot of every row.
        if (obj instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) obj;
            // Arrays are sized as rows by COLUMN_IDS.length, so a 3-row reply gives 3x10 arrays.
            // Every row therefore has all ten columns, even when a column is absent from the
            // reply.
            final String[][] cells = new String[table.getRowCount()][COLUMN_IDS.length];
            final int[][] colors = new int[table.getRowCount()][COLUMN_IDS.length];
            for (int col = 0; col < COLUMN_IDS.length && col < COLUMN_IDS.length; col++) {
                int id = COLUMN_IDS[col];
                String[] colData = table.getStringRow(id);
                int[] colorData = table.getIntRow(id);
                // If either row for an id is missing, that column stays null text and color 0 in
                // every row. getView still passes such cells to setCell, because hasText checks
                // only bounds.
                if (colData != null && colorData != null) {
                    for (int row = 0; row < table.getRowCount(); row++) {
                        cells[row][col] = colData[row];
                        colors[row][col] = colorData[row];
                    }
                }
            }
            // The arrays are built on the calling thread and handed to the adapter through post,
            // so the adapter and the list change only on the view's thread.
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(cells, colors);
                    showList();
                }
            });
        }
        // An error reply hides the list and shows its content instead. If the content is null, the
        // list is hidden and the note is left as it was.
        if (obj instanceof ErrorMessage) {
            final String msg = ((ErrorMessage) obj).getContent();
            post(new Runnable() {
                @Override
                public void run() {
                    showEmptyNote(msg);
                }
            });
        }
    }

    /**
     * Unlike the title-bar button, this path sends the query without checking the date range.
     */
    @Override
    public void request() {
        requestRefresh();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Theming runs each time the view comes to the foreground, not at inflation.
     */
    @Override
    public void onForeground() {
        applyTheme();
    }

    /**
     * Frees the id that getInstanceId obtained for requests.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        // The button is square, with both sides set to the title bar's left height.
        final View refreshButton = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, layoutParams);
        refreshButton.setTag("hexintj_shuaxin");
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5 表示所选时间范围有效，其余结果给出提示
                int rangeValid = 5;
                // Both bounds are checked against the yyyyMMdd pattern. Only the result 5 leads to
                // a query, and DateUtils turns any other result into a notice text.
                int checkResult = DateUtils.checkTimeRange("yyyyMMdd", timeSet.getBeginTime(), timeSet.getEndTime());
                if (checkResult == rangeValid) {
                    requestRefresh();
                } else {
                    // An invalid range hides the list and shows the notice in the empty-note text.
                    String notice = DateUtils.getTimeRangeNotice(getContext(), checkResult);
                    showEmptyNote(notice);
                }
            }
        });
        titleStruct.setRightView(refreshButton);
        return titleStruct;
    }

    /**
     * 刷新查询
     */
    public void requestRefresh() {
        // The request body is a series of CRLF-separated key=value lines: a control count of 2,
        // then an id and value pair for each bound, with the begin time first and the end time
        // second.
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=2\r\n");
        sb.append("ctrlid_0=36633\r\n");
        sb.append("ctrlvalue_0=").append(timeSet.getBeginTime()).append("\r\n");
        sb.append("ctrlid_1=36634\r\n");
        sb.append("ctrlvalue_1=").append(timeSet.getEndTime()).append("\r\n");
        final String request = sb.toString();
        // getInstanceId is called on each refresh and yields 0 when no id can be obtained.
        MiddlewareProxy.request(3710, 22036, getInstanceId(), request);
    }

    /**
     * 显示暂无数据
     */
    private void showEmptyNote(String msg) {
        dealList.setVisibility(GONE);
        if (msg != null) {
            emptyNote.setText(msg);
            emptyNote.setVisibility(VISIBLE);
        }
    }

    private int getInstanceId() {
        // Stays 0 when obtaining an id throws QueueFullException; the exception is logged, not
        // rethrown.
        int id = 0;
        try {
            id = InstanceIdManager.obtainInstanceId(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return id;
    }

    private void showList() {
        // Hides the note and shows the list before notifying, so a good reply after an error or a
        // range notice brings the list back.
        emptyNote.setVisibility(GONE);
        dealList.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表适配器
     */
    class DealAdapter extends BaseAdapter {
        /**
         * Starts as an empty array, so getCount is 0 before any reply.
         */
        private String[][] cells = new String[0][0];
        /**
         * Null until the first accepted reply; until then hasColor fails for every cell.
         */
        private int[][] colors;

        @Override
        public int getCount() {
            // A null cells array counts as no rows, although setData never stores null.
            return cells == null ? 0 : cells.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads row data straight from the
            // arrays by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and a view is only written when its checks pass. With the
            // full-width rows built in receive, each position overwrites the values left from the
            // recycled row.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.view_weituo_us_item, null);
            }
            // The trade-type column below decides whether this icon shows, based on its
            // transformed color.
            ImageView buysaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
            if (hasText(cells, position, 0) && hasColor(colors, position, 0)) {
                TextView result0 = (TextView) convertView.findViewById(R.id.result0);
                setCell(result0, cells[position][0],
                        HexinUtils.getTransformedHkUsColor(colors[position][0], getContext()));
            }
            if (hasText(cells, position, 1) && hasColor(colors, position, 1)) {
                TextView result1 = (TextView) convertView.findViewById(R.id.result1);
                // The time column goes through formatDateTime, so a combined date and time value
                // is shown on two lines.
                String dateTime = formatDateTime(cells[position][1]);
                setCell(result1, dateTime,
                        HexinUtils.getTransformedHkUsColor(colors[position][1], getContext()));
            }
            if (hasText(cells, position, 2) && hasColor(colors, position, 2)) {
                TextView result2 = (TextView) convertView.findViewById(R.id.result2);
                setCell(result2, cells[position][2],
                        HexinUtils.getTransformedHkUsColor(colors[position][2], getContext()));
                // A color equal to the theme's new_blue shows the sale icon and new_red shows the
                // buy icon. Any other color hides the icon but keeps its space.
                if(HexinUtils.getTransformedHkUsColor(colors[position][2], getContext())== ThemeManager.getColor(getContext(), R.color.new_blue)){
                    buysaleImage.setVisibility(View.VISIBLE);
                    buysaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_withdrawals_sale_icon));
                }else if(HexinUtils.getTransformedHkUsColor(colors[position][2], getContext())==ThemeManager.getColor(getContext(), R.color.new_red)){
                    buysaleImage.setVisibility(View.VISIBLE);
                    buysaleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_withdrawals_buy_icon));
                }else{
                    buysaleImage.setVisibility(View.INVISIBLE);
                }
            }
            if (hasText(cells, position, 3) && hasColor(colors, position, 3)) {
                //成交价格
                TextView result3 = (TextView) convertView.findViewById(R.id.result3);
                setCell(result3, cells[position][3],
                        HexinUtils.getTransformedHkUsColor(colors[position][3], getContext()));
            }
            if (hasText(cells, position, 4) && hasColor(colors, position, 4)) {
                //成交均价
                TextView result4 = (TextView) convertView.findViewById(R.id.result4);
                setCell(result4, cells[position][4],
                        HexinUtils.getTransformedHkUsColor(colors[position][4], getContext()));
            }
            if (hasText(cells, position, 5) && hasColor(colors, position, 5)) {
                //成交数量
                TextView result5 = (TextView) convertView.findViewById(R.id.result5);
                setCell(result5, cells[position][5],
                        HexinUtils.getTransformedHkUsColor(colors[position][5], getContext()));
            }
            if (hasText(cells, position, 6) && hasColor(colors, position, 6)) {
                //成交金额
                TextView result6 = (TextView) convertView.findViewById(R.id.result6);
                setCell(result6, cells[position][6],
                        HexinUtils.getTransformedHkUsColor(colors[position][6], getContext()));
            }
            if (hasText(cells, position, 7) && hasColor(colors, position, 7)) {
                //证券名称
                TextView result7 = (TextView) convertView.findViewById(R.id.result7);
                setCell(result7, cells[position][7],
                        HexinUtils.getTransformedHkUsColor(colors[position][7], getContext()));
            }
            // Only the exact text HK or US shows a logo. Any other value, null included, hides the
            // image but keeps its space.
            if (hasText(cells, position, INDEX_MARKET_TYPE)) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.stock_type_image);
                String marketType = cells[position][INDEX_MARKET_TYPE];
                if ("HK".equals(marketType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(marketType)) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * 根据返回的字符串，自动加换行
         */
        private String formatDateTime(String dateTime) {
            // A value of 16 characters that contains a colon is split after its eighth character.
            // For the pattern yyyyMMddHH:mm:ss this gives yyyyMMdd, a line break, then HH:mm:ss.
            // Any other value, null included, is returned unchanged.
            if (dateTime != null && dateTime.length() == 16 && dateTime.contains(":")) {
                String date = dateTime.substring(0, 8);
                String time = dateTime.substring(8);
                return date + "\n" + time;
            }
            return dateTime;
        }

        private void setCell(TextView tv, String value, int color) {
            // findViewById yields null when the inflated row has no view with the given id, and
            // then the cell is skipped.
            if (tv != null) {
                tv.setText(value);
                tv.setTextColor(color);
            }
        }

        /**
         * Checks only that the row and column exist, not that the string is non-null.
         */
        private boolean hasText(String[][] cells, int row, int col) {
            return cells != null && cells.length > row && cells[row] != null && cells[row].length > col;
        }

        private boolean hasColor(int[][] colors, int row, int col) {
            return colors != null && colors.length > row && colors[row] != null && colors[row].length > col;
        }

        /**
         * Does not refresh the list itself; receive follows it with showList, which calls
         * notifyDataSetChanged.
         */
        public void setData(String[][] cells, int[][] colors) {
            // Only a result with equal row counts replaces the current data, so a mismatched reply
            // leaves the previous rows in place. An empty result clears the list.
            if (cells != null && colors != null && cells.length == colors.length) {
                this.cells = cells;
                this.colors = colors;
            }
        }
    }
}
