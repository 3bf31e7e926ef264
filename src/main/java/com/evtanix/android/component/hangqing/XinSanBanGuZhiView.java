/*
 * Shows two index item views and a link row, filled from a table request sent through the
 * middleware. onForeground applies theme colors and then queues a request built from mGuzhiPageId,
 * the instance id and mRequestParams. receive copies the columns listed in mIds into a new
 * HQDataModel in mModel, then goes through mHandler so that refreshItems runs on the handler's
 * thread. refreshItems puts the row with stock code 899002 into the first item view and the row
 * with 899001 into the second. initViews, run from onFinishInflate, must come before updateTheme,
 * refreshItems or any click, because they all use the views it finds.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdHelper;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeChangeListener;

public class XinSanBanGuZhiView extends FrameLayout implements View.OnClickListener, PageLifecycle, DataReceiver, ThemeChangeListener  {
    /**
     * Column ids that receive copies from each reply, in this order; mIds starts as this same
     * array.
     */
    private static final int defaultIds[] = new int[] { 55, 10, 34818, 34821, 19, 4, 34338 };

    private LinearLayout mRootView;
    
    private HangQingGuZhiItemView mFirstItemView;
    private HangQingGuZhiItemView mSecondItemView;
    private RelativeLayout mChengfenGuColumn;
    
    
    /**
     * Request body sent by request(): CRLF-separated key=value lines asking for classifyId 7,
     * starting at row 0, at most 15 rows.
     */
    private String mRequestParams = "classifyId=7\r\nstartrow=0\r\nrowcount=15";
    /**
     * Latest table built by receive; it is null until the first reply, and refreshItems does
     * nothing while it is null.
     */
    public HQDataModel mModel = null;
    public int mGuzhiPageId = 1206;

    /**
     * Message code 1 runs refreshItems on the looper of the thread that created this view; other
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                refreshItems();
                break;
            default:
                break;
            }
        }
    };
    /**
     * Public, so callers can replace the column list; if it is set to null, receive drops every
     * reply.
     */
    public int[] mIds = defaultIds;

    public XinSanBanGuZhiView(Context context) {
        super(context);
    }

    public XinSanBanGuZhiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XinSanBanGuZhiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * The constructors build no children, so only an inflated instance gets its views here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Theme is applied before the request, so colors are in place before any reply is drawn.
        this.updateTheme();
        request();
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

    /**
     * An item view opens action 2210 for code 899002 or 2225 for 899001, passing the item's
     * market; null info, an empty code or any other code does nothing. Before opening, it records
     * a statistic tagged "zhishu." plus the code, clears the saved title label list and passes the
     * stock info in a goto param marked for all. The third row records a statistic and opens page
     * 2597.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0 instanceof HangQingGuZhiItemView) {
            EQBasicStockInfo stockInfo = ((HangQingGuZhiItemView) arg0).getStockInfo();
            if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
                return;
            }
            String code = stockInfo.mStockCode;
            String market = stockInfo.mMarket;
            ActionRequest request = null;
            if (TextUtils.equals(code, "899002")) {
                request = ActionFactory.create(2210, market);
            } else if (TextUtils.equals(code, "899001")) {
                request = ActionFactory.create(2225, market);
            }
            // Only the two known codes get a request, so nothing is recorded for any other code.
            if (request == null) {
                return;
            }
            String reportTag = "zhishu." + code;
            StatisticsUtil.record(reportTag, request.getPageName(), null, true, stockInfo.mStockCode);
            MiddlewareProxy.saveTitleLabelListStruct(null);
            EQGotoParam gotoParam = new EQGotoParam(1, stockInfo);
            gotoParam.setUsedForAll();
            request.setParam(gotoParam);
            MiddlewareProxy.executorAction(request);
        } else if (mChengfenGuColumn == arg0) {
            StatisticsUtil.record("chengfengu", new StatParam(String.valueOf(2597)));
            MiddlewareProxy.executorAction(new ActionRequest(1, 2597));
        }
        
    }


    /**
     * Builds values[row][k] and colors[row][k], where k is the id's position in mIds; with
     * defaultIds, values[0][1] is row 0's entry for id 10. An id whose string or int row is
     * missing is skipped, which leaves null strings and 0 colors in its slot. cols keeps the
     * table's column count, not mIds.length.
     */
    @Override
    public void receive(DataStruct data) {
        Logger2.log("XinSanBanGuZhiView",data.toString());
        if (data instanceof StuffTableStruct && mIds != null) {
            StuffTableStruct ts = (StuffTableStruct) data;
            int rows = ts.getRowCount();
            int cols = ts.getColumnCount();
            String[][] values = new String[rows][mIds.length];
            int[][] colors = new int[rows][mIds.length];
            for (int i = 0; i < mIds.length && i < mIds.length; i++) {
                int id = mIds[i];
                String[] sv = (String[]) ts.getStringRow(id);
                int[] cv = ts.getIntRow(id);
                if (sv == null || cv == null) {
                    continue;
                }
                // Assumes each id's string and int arrays have at least getRowCount() entries.
                for (int j = 0; j < rows; j++) {
                    values[j][i] = sv[j];
                    colors[j][i] = cv[j];
                }
            }
            HQDataModel m = new HQDataModel();
            m.ids = mIds;
            m.rows = rows;
            m.cols = cols;
            m.values = values;
            m.colors = colors;
            // The model is replaced in one assignment, so refreshItems sees either the previous
            // table or the new one as a whole.
            mModel = m;
            final int msgType = 1;
            // The runnable is posted first and then sends message 1, so the refresh runs on the
            // handler's thread after two passes through its queue.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = msgType;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void request() {
        // The request is tagged with getInstanceId(), which is -1 when no id could be obtained.
        MiddlewareProxy.addRequestToBuffer(2590, mGuzhiPageId, getInstanceId(), mRequestParams);
    }

    @Override
    public void notifyThemeChanged() {
        
    }

    // 初始化views
    protected void initViews() {
        // Inflating with a null parent drops the layout root's layout_ attributes, and addView
        // then gives it default FrameLayout params.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_xinsanban_guzhi_layout,
                null);
        mFirstItemView = (HangQingGuZhiItemView) mRootView.findViewById(R.id.column01);
        mFirstItemView.setOnClickListener(this);
        mSecondItemView = (HangQingGuZhiItemView) mRootView.findViewById(R.id.column02);
        mSecondItemView.setOnClickListener(this);
        mChengfenGuColumn = (RelativeLayout) mRootView.findViewById(R.id.column03);
        mChengfenGuColumn.setOnClickListener(this);
        addView(mRootView);
    }
    
    /**
     * Re-reads each color and drawable from ThemeManager, and the item views restyle themselves
     * through initTheme. Needs initViews to have run, because every lookup goes through mRootView.
     */
    protected void updateTheme() {
        // 设置根节点背景色
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        // 刷新标题text
        ((TextView) mRootView.findViewById(R.id.guzhi_name02)).setTextColor(ThemeManager.getColor(getContext(),
                R.color.text_dark_color));
        // 刷新分割线
        mRootView.findViewById(R.id.dividerline01).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
        mRootView.findViewById(R.id.dividerline02).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider));
        // 刷新箭头背景
        ((ImageView)mRootView.findViewById(R.id.ah_imgview_arrow)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        // 刷新包括的指数子view 
        mFirstItemView.initTheme();
        mSecondItemView.initTheme();
        // 成份股背景drawable
        mChengfenGuColumn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_list_item_backgroud));
    }
    
    /**
     * 刷新数据
     */
    protected void refreshItems() {
        // Each row is read by id: 4 as the code, 10 as the value and its color, 34338 as is, and
        // 34818 and 34821 through StringUtils2.format. A row whose code is neither known value is
        // ignored, so an item keeps its old content if its code is absent, and if a code appears
        // twice the later row wins.
        final int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        if (mModel != null) {
            int pCount = mModel.rows;
            for (int i = 0; i < pCount; i++) {
                String name = null; // 名称
                String stockcode = mModel.getValueById(i, 4);
                String digz = mModel.getValueById(i, 10);
                String chengjiaoe = mModel.getValueById(i, 34338);
                String chengjiaoepj = StringUtils2.format(mModel.getValueById(i, 34818),
                        new StringBuffer());
                String chengjiaogupj = StringUtils2.format(mModel.getValueById(i, 34821),
                        new StringBuffer());
                int gzzdfcolor = HexinUtils.getTransformedColor(mModel.getColorById(i, 10),
                        getContext());
                int imgResId = 0;
				// Exact int match against the theme colors: new_red gives the red arrow, new_green
				// gives the green arrow, and any other color leaves imgResId at 0.
				if (gzzdfcolor == ThemeManager.getColor(getContext(), R.color.new_red)) {
					imgResId = R.drawable.red_arrow;
				} else if (gzzdfcolor == ThemeManager.getColor(getContext(), R.color.new_green)) {
					imgResId = R.drawable.green_arrow;
				}
                if ("899002".equals(stockcode)) {
                    name = getResources().getString(R.string.xsb_sbzs_title);
                    mFirstItemView.updateView(name, textColor, stockcode, digz, gzzdfcolor, imgResId, chengjiaogupj, chengjiaoepj, chengjiaoe);
                } else if ("899001".equals(stockcode)) {
                    name = getResources().getString(R.string.xsb_sbcz_title);
                    mSecondItemView.updateView(name, textColor, stockcode, digz, gzzdfcolor, imgResId, chengjiaogupj, chengjiaoepj, chengjiaoe);
                }
            }
        }
    }
    
    /**
     * 获取实例ID
     * 
     * @return 实例ID
     */
    public int getInstanceId() {
        // Falls back to -1 when InstanceIdHelper throws QueueFullException, after logging the
        // exception.
        int instanceId = -1;
        try {
            instanceId = InstanceIdHelper.getId(this);
        } catch (QueueFullException e) {
            Logger2.log(e);
        }
        return instanceId;
    }
}
