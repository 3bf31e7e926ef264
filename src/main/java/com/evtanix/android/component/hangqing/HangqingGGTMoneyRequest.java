/*
 * Shows two fund-flow blocks for the hs and ss markets in one LinearLayout, each with a net figure
 * and two further figures. request() creates one DataReceiver per market on first use. Each
 * receiver registers with RequestManager and buffers a request tagged GGT_SH or GGT_SZ. Replies
 * are read row by row for the four IDs in mMoneyRequestDataIds and posted to dataHandler with what
 * 1 or 2, which routes them to updateViews on the handler's thread. Views are bound in
 * onFinishInflate, so initTheme, request and clicks depend on XML inflation having finished.
 * Tapping a block opens a URL from string resources, and removeRequest unregisters both receivers.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger2;
import unnamed.RequestManager;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StockTypeUtil;
import unnamed.UrlUtils;

/**
 * 港股通资金流入流出查询
 */
public class HangqingGGTMoneyRequest extends LinearLayout implements View.OnClickListener {
    /**
     * Order matters: updateViews puts rows 0 and 1 into the two value views, uses row 2 as inflow
     * and falls back to row 3 as outflow.
     */
    public static final int[] mMoneyRequestDataIds = new int[] { 34404, 34409, 34410, 34411};
    /**
     * 沪股通部分
     */
    private RelativeLayout hsTitleLayout;
    private TextView hsTitle;
    private TextView hsMore;
    
    private LinearLayout hsLayout;
    private TextView hsZjlrTitle;//资金净流入
    private TextView hsZjlrContent;//资金净流入值
    private TextView hsSyedTitle;
    private TextView hsSyedContent;
    private TextView hsZedTitle;
    private TextView hsZedContent;
    
    private View hsRightLine;
    private View hsLeftLine;
    private View hsBottomLine;
    
    private ImageView hsArrow;
    
    /**
     * 深股通部分
     */
    private RelativeLayout ssTitleLayout;
    private TextView ssTitle;
    private TextView ssMore;
    
    private LinearLayout ssLayout;
    private TextView ssZjlrTitle;//资金净流入
    private TextView ssZjlrContent;//资金净流入值
    private TextView ssSyedTitle;
    private TextView ssSyedContent;
    private TextView ssZedTitle;
    private TextView ssZedContent;
    
    private View ssRightLine;
    private View ssLeftLine;
    private View ssBottomLine;
    private ImageView ssArrow;
    
    /**
     * Per block, the two content views that take rows 0 and 1, in that order.
     */
    private List<TextView> hsValueViews = new ArrayList<TextView>(); 
    private List<TextView> ssValueViews = new ArrayList<TextView>(); 
    /**
     * Per block, element 0 is the net label and element 1 is the net value, as updateViews
     * expects.
     */
    private List<TextView> hsLabelViews = new ArrayList<TextView>(); 
    private List<TextView> ssLabelViews = new ArrayList<TextView>(); 
    
    /**
     * Created lazily by request() and reused across calls; null until request() first runs.
     */
    private ShRequest shRequest;
    private SzRequest szRequest;

    public HangqingGGTMoneyRequest(Context context) {
        super(context);
    }

    public HangqingGGTMoneyRequest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups must wait until the XML children have been inflated, which is why they are done
        // here rather than in the constructors.
        bindViews();
    }
    
    private void bindViews() {
        hsTitleLayout = (RelativeLayout) findViewById(R.id.hs_title_layout);
        hsLayout = (LinearLayout)findViewById(R.id.ggt_hs_layout);
        hsTitle = (TextView) findViewById(R.id.hs_title);
        hsMore = (TextView) findViewById(R.id.hs_more);
        hsZjlrTitle = (TextView)findViewById(R.id.hs_zjlr_title);
        hsZjlrContent = (TextView)findViewById(R.id.hs_zjlr_content);
        hsSyedTitle = (TextView)findViewById(R.id.hs_syed_title);
        hsSyedContent = (TextView)findViewById(R.id.hs_syed_content);
        hsZedTitle = (TextView)findViewById(R.id.hs_zed_title);
        hsZedContent = (TextView)findViewById(R.id.hs_zed_content);
        
        hsRightLine = findViewById(R.id.hs_right_line);
        hsLeftLine = findViewById(R.id.hs_left_line);
        hsBottomLine = findViewById(R.id.hs_bottom_line);
        hsArrow = (ImageView)findViewById(R.id.hs_arrow);
        
        ssTitleLayout = (RelativeLayout) findViewById(R.id.ss_title_layout);
        ssLayout = (LinearLayout)findViewById(R.id.ggt_ss_layout);
        ssTitle = (TextView) findViewById(R.id.ss_title);
        ssMore = (TextView) findViewById(R.id.ss_more);
        ssZjlrTitle = (TextView)findViewById(R.id.ss_zjlr_title);
        ssZjlrContent = (TextView)findViewById(R.id.ss_zjlr_content);
        ssSyedTitle = (TextView)findViewById(R.id.ss_syed_title);
        ssSyedContent = (TextView)findViewById(R.id.ss_syed_content);
        ssZedTitle = (TextView)findViewById(R.id.ss_zed_title);
        ssZedContent = (TextView)findViewById(R.id.ss_zed_content);
        
        ssRightLine = findViewById(R.id.ss_right_line);
        ssLeftLine = findViewById(R.id.ss_left_line);
        ssBottomLine = findViewById(R.id.ss_bottom_line);
        ssArrow = (ImageView)findViewById(R.id.ss_arrow);
        
        // The whole block is the click target; onClick tells the two apart by comparing against
        // these views.
        hsLayout.setOnClickListener(this);
        ssLayout.setOnClickListener(this);
        bindHsValueViews();
        bindSsValueViews();
    }
    
    /**
     * The order in which views are added decides the mapping: index 0 is the Syed content view and
     * index 1 the Zed content view, for each market.
     */
    private void bindHsValueViews() {
        hsValueViews.add(hsSyedContent);
        hsValueViews.add(hsZedContent);
        
        ssValueViews.add(ssSyedContent);
        ssValueViews.add(ssZedContent);
    }
    
    /**
     * Title first, then content, because updateViews sets the label text on element 0 and the
     * figure on element 1.
     */
    private void bindSsValueViews() {
        hsLabelViews.add(hsZjlrTitle);
        hsLabelViews.add(hsZjlrContent);
        ssLabelViews.add(ssZjlrTitle);
        ssLabelViews.add(ssZjlrContent);
    }

    /**
     * Reads every color from ThemeManager on each call, so calling it again after a theme switch
     * repaints the block; both arrows share one resolved drawable resource.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.global_bg));
        hsTitleLayout.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_bg));
        ssTitleLayout.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_bg));
        
        hsTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));
        hsMore.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));
        ssTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));
        ssMore.setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));
        hsZjlrTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_title_text));
        hsSyedTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_title_text));
        hsZedTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_title_text));
        ssZjlrTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_title_text));
        ssSyedTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_title_text));
        ssZedTitle.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_title_text));
        hsZjlrContent.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_content_text));
        hsSyedContent.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_content_text));
        hsZedContent.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_content_text));
        ssZjlrContent.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_content_text));
        ssSyedContent.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_content_text));
        ssZedContent.setTextColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_content_text));
        
        hsRightLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_line_color));
        hsLeftLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_line_color));
        hsBottomLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_line_color));
        ssRightLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_line_color));
        ssLeftLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_line_color));
        ssBottomLine.setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.ggt_zj_line_color));
        
        int hsArrowId = ThemeManager.getDrawableRes(getContext(),R.drawable.hsgt_arrow);
        hsArrow.setBackgroundResource(hsArrowId);
        ssArrow.setBackgroundResource(hsArrowId);
    }
    
    /**
     * Each call goes through registerRequest again, so a new request ID is registered for every
     * refresh.
     */
    public void request() {
        if (shRequest == null) {
            shRequest = new ShRequest();
        }
        if (szRequest == null) {
            szRequest = new SzRequest();
        }
        shRequest.request();
        szRequest.request();
    }
    
    @Override
    public void onClick(View v) {
        // In legacy mode the hs block opens the old URL and tapping the ss block does nothing.
        if(v.equals(hsLayout)){
            String url = ResourceManager.getInstance().getString(R.string.hsgt_zijin_hu);
            if (StockTypeUtil.isLegacyMode()) {
                url = ResourceManager.getInstance().getString(R.string.hsgt_zijin_hu_old);
            }
            openFundUrl(url,"zijinhu");
        } else if (v.equals(ssLayout)) {
            if (!StockTypeUtil.isLegacyMode()) {
                String url = ResourceManager.getInstance().getString(R.string.hsgt_zijin_shen);
                openFundUrl(url,"zijinshen");
            }
        }
    }
    
    private void openFundUrl(String url, String tag) {
        // Only a non-empty string that HxURLIntent accepts as an http header is opened, and the
        // statistics event is sent before the page opens.
        if (url != null && (!url.equals("")) && new HxURLIntent().isHttpHeader(url)) {
            StatisticsUtil.reportEvent(tag, new StatParam(String.valueOf(2804).toString(),null,"free_hsgtong_zijin"));
            UrlUtils.openUrl(url, "沪、深港通", 2804);
        }
    }

    /**
     * 沪资金流入流出数据请求
     */
    class ShRequest implements DataReceiver {
        /**
         * Keeps its previous value (0 on the first call) when registration throws
         * QueueFullException, and that value is still used for the request.
         */
        private int requestId;

        public int registerRequest() {
            try {
                requestId = 
                        RequestManager.register(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return requestId;
        }

        @Override
        public void receive(DataStruct ds) {
            // Replies of any other type are ignored. Each of the four IDs is fetched as one row;
            // when all four are null nothing is posted, but partial data is posted with its null
            // rows, which updateViews skips.
            if (ds instanceof StuffTableStruct) {
                String[][] values = new String[mMoneyRequestDataIds.length][];
                StuffTableStruct data = (StuffTableStruct)ds;
                if (ds != null) {
                    int length = values.length;
                    int numLength = 0;
                    for (int i = 0; i < length; i++) {
                        values[i] = data.getStringRow(mMoneyRequestDataIds[i]);
                        if (values[i] == null) {
                            // 有为空的字段数量累加
                            numLength++;
                        }
                    }
                    if (numLength == values.length) {// 整个数据都为空则不处理
                        return;
                    }
                } 
                // The Handler was created on the thread that built this view, so posting moves the
                // view updates onto that thread's looper instead of the thread delivering data.
                Message msg = dataHandler.obtainMessage();
                msg.obj = values;
                msg.what = 1;
                dataHandler.sendMessage(msg);
            }
        }
        
        
        @Override
        public void request() {
            // Registers again and then buffers the request with the Shanghai market parameter; the
            // reply comes back through receive above.
            MiddlewareProxy.addRequestToBuffer(2370,
                    1346, 
                    registerRequest(), 
                    "markettype=GGT_SH");
        }
    }
    
    /**
     * 深资金流入流出数据请求
     */
    class SzRequest implements DataReceiver {
        private int requestId;

        public int registerRequest() {
            try {
                requestId = 
                        RequestManager.register(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return requestId;
        }

        /**
         * Same parsing as ShRequest; only the what code 2 differs, and it routes the rows to the
         * ss views.
         */
        @Override
        public void receive(DataStruct ds) {
            if (ds instanceof StuffTableStruct) {
                String[][] values = new String[mMoneyRequestDataIds.length][];
                StuffTableStruct data = (StuffTableStruct)ds;
                if (ds != null) {
                    int length = values.length;
                    int numLength = 0;
                    for (int i = 0; i < length; i++) {
                        values[i] = data.getStringRow(mMoneyRequestDataIds[i]);
                        if (values[i] == null) {
                            // 有为空的字段数量累加
                            numLength++;
                        }
                    }
                    if (numLength == values.length) {// 整个数据都为空则不处理
                        return;
                    }
                } 
                Message msg = dataHandler.obtainMessage();
                msg.obj = values;
                msg.what = 2;
                dataHandler.sendMessage(msg);
            }
        }

        @Override
        public void request() {
            // Same request as ShRequest except for the market parameter GGT_SZ.
            MiddlewareProxy.addRequestToBuffer(2370,
                    1346, 
                    registerRequest(), 
                    "markettype=GGT_SZ");
        }
    }
    
    /**
     * Message codes 1 and 2 select the hs and ss blocks; any other code is dropped.
     */
    private Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateViews((String[][])msg.obj,1);
            } else if (msg.what == 2) {
                updateViews((String[][])msg.obj,2);
            }
        }

    };

    /**
     * Stops both receivers from getting further replies; nothing is cleared from the views.
     */
    public void removeRequest() {
        RequestManager.unregister(shRequest);
        RequestManager.unregister(szRequest);
    }
    
    /**
     * Arrays whose length differs from mMoneyRequestDataIds are rejected, and any type other than
     * 1 or 2 finds no lists and returns.
     */
    private void updateViews(String[][] values, int type) {
        if (values == null || values.length != mMoneyRequestDataIds.length) {
            return;
        }
        
        List<TextView> tvs = null;
        List<TextView> labels = null;
        if (type == 1) {
            tvs = hsValueViews;
            labels = hsLabelViews;
        } else if (type == 2) {
            tvs = ssValueViews;
            labels = ssLabelViews;
        }
        if (tvs == null || labels == null) {
            return;
        }
        
        // Only the first cell of each row is shown, and rows that are null or empty-celled leave
        // the old text in place.
        for (int i = 0; i < tvs.size(); i++) {
            if (values[i] != null && values[i][0] != null && tvs.get(i) != null) {
                tvs.get(i).setText(values[i][0]);
            }
        }
        
        // Inflow takes priority: if row 2 has a value it is shown with the inflow label, otherwise
        // row 3 is shown with the outflow label. For example, row 2 null and row 3 "x" shows x
        // under hsgt_zjlc. If both are missing, the net figure keeps its previous text.
        if (values[2] != null && values[2][0] != null) {
            labels.get(0).setText(getResources().getText(R.string.hsgt_zjlr));
            labels.get(1).setText(values[2][0]);
        } else if (values[3] != null && values[3][0] != null) {
            labels.get(0).setText(getResources().getText(R.string.hsgt_zjlc));
            labels.get(1).setText(values[3][0]);
        }
    }

}
