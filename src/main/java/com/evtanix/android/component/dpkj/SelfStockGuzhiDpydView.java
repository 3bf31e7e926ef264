/*
 * Shows the latest market-movement note under the index list in the watchlist, and shows an entry
 * row instead when there is no note. Once the host calls onPageFinishInflate, the views are bound
 * and themed. onForeground then creates or reuses a DpydPresenter, makes this view its listener
 * and starts it, and the presenter pushes records into onRealDataReceive. onZhiShuCheck stores the
 * selected index position and code, which only feed the statistics id logged when the head or
 * content is tapped. onBackground stops the presenter, and onRemove tears it down and drops the
 * theme listener.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.yidong.dpbidyd.DpBidYDEnterBtn;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DpydPresenter;
import unnamed.StockCheckInfo;
import unnamed.StockDataListener;
import unnamed.RecordData;
import unnamed.DateFormatUtils;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.PresenterManager;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.DimenUtil;

/**
 * 自选指数列表中的大盘异动视图
 */
public class SelfStockGuzhiDpydView extends RelativeLayout implements StockDataListener, PageLifecycle, ThemeChangeListener {
    /**
     * Code of the index last picked through onZhiShuCheck; it stays null until then and is only
     * used in the statistics id.
     */
    private String stockCode;//股票代码

    /**
     * 头部内容
     */
    private RelativeLayout headLayout = null;//头部根节点
    private TextView nameText = null;//文字
    private ImageView arrowImage = null;//箭头
    /*
    *内容部分
     */
    private RelativeLayout contentLayout = null;//内容根节点
    private TextView updateTimeText = null;//更新时间
    private BubbleLayout bubbleLayout = null;//气泡样式
    private TextView contentText = null;//内容

    /*
    *进入查看部分
     */
    private LinearLayout enterLayout;
    private TextView enterTimeText;
    private DpBidYDEnterBtn enterButton;

    /**
     * Stays -1 until onZhiShuCheck reports a position; the value goes straight into the statistics
     * id, so -1 appears there if nothing was picked.
     */
    private int zhishuIndex = -1;//选中指数位置
    /**
     * Created lazily in onForeground and kept across background and foreground; onRemove sets it
     * back to null, so the next onForeground builds a fresh one.
     */
    private DpydPresenter dpydPresenter = null;

    public SelfStockGuzhiDpydView(Context context) {
        super(context);
    }

    public SelfStockGuzhiDpydView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockGuzhiDpydView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
        // initViews must run before applyTheme, since applyTheme dereferences the fields it binds;
        // notifyThemeChanged relies on the same order.
        initViews();
        applyTheme();//更新主题
    }

    private void initViews() {
        //头部
        headLayout = (RelativeLayout) findViewById(R.id.dpyd_head);
        arrowImage = (ImageView) findViewById(R.id.dpyd_image);
        nameText = (TextView) findViewById(R.id.dpyd_name);
        //内容
        contentLayout = (RelativeLayout) findViewById(R.id.dpyd_content);
        updateTimeText = (TextView) findViewById(R.id.dpyd_update_time);
        bubbleLayout = (BubbleLayout) findViewById(R.id.yd_layout);
        contentText = (TextView) findViewById(R.id.dpyd_text);
        // Head and content share one handler, so a tap on either opens the same detail page and
        // logs the same statistics id.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //头部点击事件
                openStockDetail();//打开股票详情页
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //内容点击事件
                openStockDetail();//打开股票详情页
            }
        });
        // Heights of the content row and, below, the entry row are set in code from dimension
        // resources rather than taken from the inflated layout params.
        contentLayout.getLayoutParams().height = DimenUtil.INSTANCE.getPixel(R.dimen.dp_48);
        /*
        *进入查看部分
         */
        enterLayout = (LinearLayout) findViewById(R.id.yd_enter_layout);
        enterLayout.getLayoutParams().height = DimenUtil.INSTANCE.getPixel(R.dimen.dp_38);
        enterTimeText = (TextView) findViewById(R.id.yd_enter_time);
        enterButton = (DpBidYDEnterBtn) findViewById(R.id.yd_enter_btn);
        enterButton.setCbasParam("zixuan_zhishulist.yidong", false);//设置btn的cbas参数
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        headLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        nameText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_name_color));
        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_table_header_arrow));
        updateTimeText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_zjs_value_color));
        bubbleLayout.setBubbleColor(ThemeManager.getColor(getContext(), R.color.dpkj_qrfx_zjs_value_color));
        enterTimeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        enterButton.initTheme();
    }

    /**
     * 打开股票详情页
     */
    private void openStockDetail() {
        // The detail page always opens on this fixed index, whatever stockCode holds; the extra
        // params travel with the stock info into the jump action.
        EQBasicStockInfo info = new EQBasicStockInfo("上证指数", "1A0001", "16");

        HashMap<String, String> moreParams = new HashMap<String, String>();
        moreParams.put("tabid", String.valueOf(34));
        moreParams.put("tabtopmode", "1");
        moreParams.put("pagetop", "1");
        moreParams.put("ISFROMDPYD", "1");

        info.setMoreParams(moreParams);

        ActionRequest jumpAction = ActionFactory.createAction(
                2205, info.mMarket);
        EQGotoParam gotoParam = new EQGotoParam(1, info);
        gotoParam.setUsedForAll();
        jumpAction.setParam(gotoParam);
        MiddlewareProxy.executorAction(jumpAction);
        String cbasID = "zixuan_zhishulist";
        String cbasZhiShu = "_%s";
        String cbasChuFaGui = ".%s";
        String cbasAll = ".yidong";
        // Builds the id from the picked position and code: index 2 and code 1A0001 give
        // zixuan_zhishulist_2.1A0001.yidong. With nothing picked it reads
        // zixuan_zhishulist_-1.null.yidong, since String.format prints null for a null argument.
        String cbasStr = String.format(cbasID + cbasZhiShu + cbasChuFaGui, zhishuIndex, stockCode) + cbasAll;
        StatisticsUtil.log(cbasStr, false);
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (dpydPresenter != null) {
            dpydPresenter.stop();
        }
    }

    @Override
    public void onForeground() {
        // Reuses the presenter kept from an earlier foreground; the listener is set again on each
        // call before start.
        if (dpydPresenter == null) {
            dpydPresenter = new DpydPresenter();
        }
        dpydPresenter.setListener(this);
        dpydPresenter.start();
        //设置主题变化监听
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onRemove() {
        // Stops, clears and destroys the presenter in that order and hands it back to
        // PresenterManager. It then nulls the field, so onBackground and a later onForeground do
        // not touch the released instance.
        if (dpydPresenter != null) {
            dpydPresenter.stop();
            dpydPresenter.clear();
            dpydPresenter.destroy();
            PresenterManager.release(dpydPresenter);
            dpydPresenter = null;
        }
        //移除主题变化监听
        ThemeManager.removeThemeChangeListener(this);
        removeAllViews();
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
    public void parseRuntimeParam(EQParam arg0) {

    }

    @Override
    public void notifyThemeChanged() {
        //更新皮肤
        applyTheme();//更新皮肤
    }

    /**
     * 切换指数时的触发回调函数
     *
     * @param stockCheckInfo 切换成的指数股票信息
     * @param index          指数索引
     */
    public void onZhiShuCheck(StockCheckInfo stockCheckInfo, int index) {
        // The position is recorded even when stockCheckInfo is null; stockCode keeps its previous
        // value unless both the info and its stock are present.
        zhishuIndex = index;
        if (stockCheckInfo != null) {
            EQBasicStockInfo stockInfo = stockCheckInfo.stockCode;
            if (stockInfo != null) {
                stockCode = stockInfo.mStockCode;
            }
        }

    }


    @Override
    public void onRealDataReceive(List<RecordData> list) {
        // A null or empty list hides the content row and lets updateEnterVisibility decide whether
        // the entry row shows.
        if (list != null && list.size() != 0) {
            //内容显示逻辑
            contentLayout.setVisibility(VISIBLE);
            updateEnterVisibility(false);
            // Only the first record is read; if it is null, the content row stays visible with its
            // previous text and the entry row stays hidden.
            RecordData recordData = list.get(0);
            if (recordData != null) {
                ArrayList<RecordData.RecordItem> recordItems = recordData.getItems();
                if (recordItems != null && recordItems.size() > 0) {
                    // Takes the item at the end of the list; with three items, index 2 is shown
                    // and the other two are ignored.
                    RecordData.RecordItem recordItem = recordItems.get(recordItems.size() - 1);//只取最后一条
                    String time = DateFormatUtils.format(recordItem.getTime(), 0, "HH:mm");//00:01
                    updateTimeText.setText(time);

                    String content = recordItem.getContent();
                    contentText.setText(content);
                } else {
                    // A record with no items is handled the same way as no data at all.
                    contentLayout.setVisibility(GONE);
                    updateEnterVisibility(true);
                }
            }
        } else {//隐藏内容，显示进入入口
            contentLayout.setVisibility(GONE);
            updateEnterVisibility(true);
        }
    }

    /**
     * 更新进入观看的控件显示
     * 需要从middlewareproxy中获取是否显示入口
     *
     * @param isShow 是否允许显示入口
     */
    private void updateEnterVisibility(boolean isShow) {
        // false always hides the entry row; true shows it only when the runtime data manager
        // exists and reports the entry as enabled, so a missing manager also hides it.
        if (isShow) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null && runtimeDataManager.isEnterEnabled()) {
                enterLayout.setVisibility(VISIBLE);
            } else {
                enterLayout.setVisibility(GONE);
            }
        } else {
            enterLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onHistoryDataReceive(List<RecordData> list) {

    }
}
