/*
 * Shows records for a date range chosen in a time selector, as a themed list with a header row and
 * an error or empty note in place of the list. Pressing the refresh view in the title bar, or
 * calling request, sends the selected begin and end dates through MiddlewareProxy. receive takes
 * the reply, either a table, which is copied into per-row text and color arrays and handed to
 * HistoryAdapter, or an error message, which is shown in place of the list. UI changes from
 * receive are posted to this view's message queue. initViews, run from onFinishInflate, must run
 * first because applyTheme and the result paths use the fields it fills.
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

public class WeituoUsHistoryQueryView extends WeiTuoActionbarFrame implements DataReceiver {

    /**
     * Table column ids requested from the reply; an id's position here is the column index
     * HistoryAdapter reads, so reordering entries moves data between cells, the buy/sale icon test
     * and the market logo.
     */
    private static final int COLUMN_IDS[] = new int[] { 2103, 2139
    , 3638, 2127, 2126, 2128, 2109, 2946
    , 2102, 2218};

    /**
     * Source of the begin and end dates for both the request body and the range check on refresh.
     */
    private WTTimeSetView timeSet;

    private LinearLayout titleBar;

    private TextView timeTitle;

    private TextView costTitle;

    private TextView volumeTitle;

    private TextView statusTitle;

    private ListView listView;

    private HistoryAdapter adapter;

    private TextView emptyNote;
    
    public WeituoUsHistoryQueryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeituoUsHistoryQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoUsHistoryQueryView(Context context) {
        super(context);
    }

    /**
     * Binds every widget field and attaches an empty adapter; the header texts are looked up
     * inside the wtqueryview layout rather than the whole view.
     */
    private void initViews() {
        timeSet = (WTTimeSetView) findViewById(R.id.timeset);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.wtqueryview);
        titleBar = (LinearLayout) rl.findViewById(R.id.titlebar_layout);
        timeTitle = (TextView) rl.findViewById(R.id.wtsj_title);
        costTitle = (TextView) rl.findViewById(R.id.wtcb_title);
        volumeTitle = (TextView) rl.findViewById(R.id.wtcj_title);
        statusTitle = (TextView) rl.findViewById(R.id.status_title);
        
        listView = (ListView) findViewById(R.id.weituolist);
        emptyNote = (TextView) findViewById(R.id.empty_note);
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
    }
    
    /**
     * Reads all colors and drawables through ThemeManager on each call, so running it again from
     * onForeground picks up a theme change.
     */
    private void applyTheme() {
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_fenlei_title_bar_bg));
        timeTitle.setTextColor(color);
        costTitle.setTextColor(color);
        volumeTitle.setTextColor(color);
        statusTitle.setTextColor(color);
        findViewById(R.id.line1).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        timeSet.initBackgroundRes();
    }
    
    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) dataStruct;
            final int rowNum = table.getRowCount();
            // Arrays are rowNum by ten, so a reply with zero rows yields empty arrays that still
            // reach the adapter.
            final int[][] colors = new int[rowNum][COLUMN_IDS.length];
            final String[][] texts = new String[rowNum][COLUMN_IDS.length];
            for (int j = 0; j < COLUMN_IDS.length && j < COLUMN_IDS.length; j++) {
                int id = COLUMN_IDS[j];
                String[] dt = table.getStringRow(id);
                int[] cl = table.getIntRow(id);
                // A column id absent from the table is skipped, leaving that column null in texts
                // and 0 in colors for every row.
                if (dt == null || cl == null) {
                    continue;
                }

                for (int i = 0; i < rowNum; i++) {
                    texts[i][j] = dt[i];
                    colors[i][j] = cl[i];

                }
            }
            // The arrays are filled before posting, and only the posted runnable touches the
            // adapter and widgets, so all list updates happen on the view's thread.
            post(new Runnable() {

                @Override
                public void run() {
                    adapter.setData(texts, colors);
                    showList();
                }
            });
        }
        if (dataStruct instanceof ErrorMessage) {
            final String message = ((ErrorMessage) dataStruct).getContent();
            post(new Runnable() {

                @Override
                public void run() {
                    showError(message);

                }
            });
        }
    }
    
    @Override
    public void request() {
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
        applyTheme();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        int w = getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        int h = getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        View view = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, lp);
        view.setTag("hexintj_shuaxin");
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The range is checked as yyyyMMdd strings before any request; other result codes
                // are turned into a message by DateUtils and shown instead of the list.
                int type = DateUtils.compareDateRange("yyyyMMdd",
                        timeSet.getBeginTime(), timeSet.getEndTime());
                // 5 means the selected date range is acceptable
                if (type == 5) {
                    requestRefresh();
                } else {
                    String toast = DateUtils.getDateRangeMessage(getContext(), type);
                    showError(toast);
                }
            }
        });
        ts.setRightView(view);
        return ts;
    }

    
    /**
     * Encodes two control entries, the begin date then the end date, as CRLF-terminated key=value
     * lines. With begin B and end E the body is ctrlcount=2, ctrlid_0=36633, ctrlvalue_0=B,
     * ctrlid_1=36634, ctrlvalue_1=E, each followed by CRLF.
     */
    public void requestRefresh() {
        String begin = timeSet.getBeginTime();
        String end = timeSet.getEndTime();

        StringBuilder sb = new StringBuilder();

        sb.append("ctrlcount=2\r\n").append("ctrlid_0=36633\r\n").append("ctrlvalue_0=")
                .append(begin).append("\r\n").append("ctrlid_1=36634\r\n")
                .append("ctrlvalue_1=").append(end).append("\r\n");
        // A fresh instance id is obtained on each request; onRemove releases the one held by this
        // view.
        MiddlewareProxy.request(3710, 22037, getInstanceId(), sb.toString());
    }
    
    /**
     * The list is always hidden, but with a null message the note keeps its previous text and
     * visibility.
     */
    private void showError(String err) {
        listView.setVisibility(View.GONE);
        if (err != null) {
            emptyNote.setText(err);
            emptyNote.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * On QueueFullException the stack trace is logged and 0 is passed on as the instance id.
     */
    private int getInstanceId() {
        int instanceId = 0;
        try {
            instanceId = InstanceIdManager.obtainInstanceId(WeituoUsHistoryQueryView.this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }
    
    /**
     * Hides the note before showing the list and refreshing it, the reverse of showError.
     */
    private void showList() {
        emptyNote.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Holds rows as parallel text and color arrays indexed [row][column]; the row count comes from
     * texts alone.
     */
    class HistoryAdapter extends BaseAdapter {

        /**
         * Starts as an empty array so getCount is 0 before any data arrives, while colors stays
         * null until setData.
         */
        private String[][] texts = new String[0][0];

        private int[][] colors;

        @Override
        public int getCount() {
            return texts == null ? 0 : texts.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.view_weituo_us_item, null);
            }

            ImageView buysaleimg = (ImageView) view.findViewById(R.id.buysale_image);
            if (hasText(texts, position, 0) && hasColor(colors, position, 0)) {
                TextView result = (TextView) view.findViewById(R.id.result0);
                // Every cell color goes through getTransformedHkUsColor, so raw table colors never
                // reach the TextViews directly.
                setCell(result, texts[position][0], HexinUtils.getTransformedHkUsColor(colors[position][0], getContext()));
            }
            if (hasText(texts, position, 1) && hasColor(colors, position, 1)) {
                TextView result = (TextView) view.findViewById(R.id.result1);
                setCell(result, formatTwoLines(texts[position][1]),
                        HexinUtils.getTransformedHkUsColor(colors[position][1], getContext()));
            }
            if (hasText(texts, position, 2) && hasColor(colors, position, 2)) {
                TextView result = (TextView) view.findViewById(R.id.result2);
                setCell(result, texts[position][2],
                        HexinUtils.getTransformedHkUsColor(colors[position][2], getContext()));
            }
            if (hasText(texts, position, 3) && hasColor(colors, position, 3)) {
                TextView result = (TextView) view.findViewById(R.id.result3);
                setCell(result, texts[position][3],
                        HexinUtils.getTransformedHkUsColor(colors[position][3], getContext()));
            }
            if (hasText(texts, position, 4) && hasColor(colors, position, 4)) {
                TextView result = (TextView) view.findViewById(R.id.result4);
                setCell(result, texts[position][4],
                        HexinUtils.getTransformedHkUsColor(colors[position][4], getContext()));
            }
            if (hasText(texts, position, 5) && hasColor(colors, position, 5)) {
                TextView result = (TextView) view.findViewById(R.id.result5);
                setCell(result, texts[position][5],
                        HexinUtils.getTransformedHkUsColor(colors[position][5], getContext()));
            }
            // the color of this column decides between the sale and buy icon
            if (hasText(texts, position, 6) && hasColor(colors, position, 6)) {
                TextView result = (TextView) view.findViewById(R.id.result6);
                setCell(result, texts[position][6],
                        HexinUtils.getTransformedHkUsColor(colors[position][6], getContext()));
                // Compares the transformed color, not the raw one, against the theme's new_blue;
                // any other color selects the buy icon.
                if(HexinUtils.getTransformedHkUsColor(colors[position][6], getContext()) == 
                        ThemeManager.getColor(getContext(), R.color.new_blue)){
                    buysaleimg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_withdrawals_sale_icon));
                }else{
                    buysaleimg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_withdrawals_buy_icon));
                }

            }
            if (hasText(texts, position, 7) && hasColor(colors, position, 7)) {
                TextView result = (TextView) view.findViewById(R.id.result7);
                setCell(result, texts[position][7],
                        HexinUtils.getTransformedHkUsColor(colors[position][7], getContext()));
            }
            // market logo (HK / US)
            if (hasText(texts, position, 9)) {
                ImageView iv = (ImageView) view.findViewById(R.id.stock_type_image);
                // Any market code other than HK or US hides the logo but keeps its space, as
                // INVISIBLE is used rather than GONE.
                if ("HK".equals(texts[position][9])) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.yyb_support_hk_logo);
                } else if ("US".equals(texts[position][9])) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.yyb_support_us_logo);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
            }
            return view;
        }

        /**
         * Splits a 16-character value containing a colon after its eighth character, e.g.
         * 12345678ab:cd:ef becomes 12345678 on the first line and ab:cd:ef on the second; anything
         * else, including null, is returned unchanged.
         */
        private String formatTwoLines(String content) {
            if(content == null || content.length() != 16 || content.contains(":") == false){
                return content;
            }
            return content.substring(0, 8) + "\n" + content.substring(8);
        }
        
        /**
         * Tolerates a missing TextView, so an item layout without a given result id simply skips
         * that cell.
         */
        private void setCell(TextView result, String content, int color) {
            if (result != null) {
                result.setText(content);
                result.setTextColor(color);
            }
        }

        /**
         * Guards against null arrays, rows shorter than the column index and positions past the
         * end, so partial data never throws in getView.
         */
        private boolean hasText(String[][] texts, int position, int column) {
            return texts != null && texts.length > position && texts[position] != null
                    && texts[position].length > column;
        }

        /**
         * Same bounds rule as hasText, applied to the color array, which may be null before
         * setData has accepted data.
         */
        private boolean hasColor(int[][] colors, int position, int column) {
            return colors != null && colors.length > position && colors[position] != null
                    && colors[position].length > column;
        }

        /**
         * Does not notify the list itself; callers must follow with notifyDataSetChanged, which
         * showList does.
         */
        public void setData(String[][] texts, int[][] colors) {
            if (texts == null || colors == null) {
                return;
            }
            // A mismatched result is ignored, so the previous rows stay on screen; a
            // query returning zero rows clears the list.
            if (texts.length != colors.length) {
                return;
            }
            this.texts = texts;
            this.colors = colors;
        }
    }
}
