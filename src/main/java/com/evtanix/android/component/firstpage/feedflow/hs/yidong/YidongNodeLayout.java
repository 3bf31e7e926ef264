/*
 * Builds a feed card that hosts the chart page and a record list and gives both one shared
 * statistics binder during onFinishInflate. The initViews, initData and bindListeners hooks are
 * empty, so all setup happens in onFinishInflate. The "more" block logs an event and opens the
 * detail page for a fixed stock, code 1A0001 with market 16. onBackground, onForeground and
 * onRemove drive the binder and forward to the chart page, and onForeground resets the chart to
 * that same stock code every time. notifyThemeChanged recolors the card's own views and asks the
 * record list to re-theme.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.hs.HsBaseNode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ComponentKeys;
import unnamed.StatisticsUtil;
import unnamed.StockListTagBinder;

public class YidongNodeLayout extends HsBaseNode {

    private TextView nameView;
    private TextView moreView;
    private ImageView arrowIcon;
    private View dividerView;
    private View middleView;

    private YidongFenshiPage fenshiPage;
    private YidongRecordLayout recordLayout;

    /**
     * A single binder instance is handed to both the chart page and the record list, so their
     * tracking shares this state; it is disposed in onRemove.
     */
    private StockListTagBinder feedStatistics = new StockListTagBinder(2393);

    public YidongNodeLayout(Context context) {
        super(context);
    }

    public YidongNodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongNodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // noop
    }

    @Override
    public void initData() {
        // noop
    }

    @Override
    public void bindListeners() {
        // noop
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        fenshiPage = findViewById(R.id.yidong_curve_layout);
        fenshiPage.initYidongManager(feedStatistics);
        fenshiPage.setmPreCbas("hushen.");
        nameView = findViewById(R.id.name);
        moreView = findViewById(R.id.more_tv);
        arrowIcon = findViewById(R.id.arrow_icon);
        LinearLayout linearLayout = findViewById(R.id.more);
        dividerView = findViewById(R.id.divider);
        middleView = findViewById(R.id.middle);
        recordLayout = findViewById(R.id.record_layout);
        recordLayout.initYidongDataMgr(feedStatistics);
        // Called only after every findViewById above, because notifyThemeChanged dereferences
        // nameView, moreView, arrowIcon, middleView, dividerView and recordLayout.
        notifyThemeChanged();
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.logEventWithId("yidong." + ComponentKeys
                        .keyOfS("1") + ".dpyd.detail", 2210, true);
                openStockDetail(new EQBasicStockInfo("上证指数", "1A0001", "16"));
            }
        });
    }

    /**
     * 打开指数详情
     */
    private void openStockDetail(EQBasicStockInfo basicInfo) {
        // If the stock info fails validation, nothing is logged to the middleware and no page
        // opens.
        if (HexinUtils.isStockInfoValidate(basicInfo)) {
            MiddlewareProxy.saveTitleLabelListStruct(null);
            ActionRequest request = ActionFactory.create(2205, basicInfo.mMarket);
            EQGotoParam eqGotoParam = new EQGotoParam(1, basicInfo);
            eqGotoParam.setUsedForAll();
            HashMap<String, String> moreParams = basicInfo.getMoreParams();
            // When basicInfo has no extra-params map, a new one is created and stored on it, so
            // the puts below land in the map owned by basicInfo.
            if (moreParams == null) {
                moreParams = new HashMap<>();
                basicInfo.setMoreParams(moreParams);
            }
            // These entries are added after eqGotoParam was built around basicInfo, and they go
            // into basicInfo's own map.
            moreParams.put("tabid", String.valueOf(34));
            moreParams.put("tabtopmode", "1");
            moreParams.put("pagetop", "1");
            request.setParam(eqGotoParam);
            MiddlewareProxy.executorAction(request);
            MiddlewareProxy.updateStockInfoToDb(basicInfo);
        }
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        moreView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        arrowIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        middleView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.login_split_color));
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        recordLayout.initTheme();
    }

    @Override
    public void onBackground() {
        // Tracking is paused and then stopped before the chart page is sent to the background.
        feedStatistics.pauseTracking();
        feedStatistics.stopTracking();
        fenshiPage.onBackground();
    }

    @Override
    public void onForeground() {
        // Tracking is marked inactive, and the chart's stock is rebuilt from the name resource
        // with code 1A0001 and market 16 before the chart page comes to the foreground.
        feedStatistics.setTrackingActive(false);
        fenshiPage.setStockInfo(new EQBasicStockInfo(getResources().getString(R.string.szzs_name), "1A0001", String.valueOf(16)));
        fenshiPage.onForeground();
    }

    @Override
    public void onRemove() {
        // Removes this card from the ThemeManager listeners, then disposes the shared binder, then
        // tells the chart page it was removed.
        ThemeManager.removeThemeChangeListener(this);
        feedStatistics.dispose();
        fenshiPage.onRemove();
    }
}
