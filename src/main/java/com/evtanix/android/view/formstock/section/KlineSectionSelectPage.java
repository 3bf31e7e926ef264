/*
 * Hosts the range-selection screen for a stock's candlestick chart. After inflation it binds its
 * child views, applies theme colors, and registers itself with the chart container so that the
 * chart's clickability callback greys out or restores the result button. Pressing the result
 * button while the chart has stock info logs a statistics event. It then dispatches a navigation
 * action carrying the chart's end time and candle count plus the selected section's start, end and
 * candle count. The search box logs and dispatches its own navigation action, and theme colors are
 * reapplied whenever the hosting container returns to the foreground.
 */
package com.evtanix.android.view.formstock.section;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.CurveClickListener;
import unnamed.CurveTypeChecker;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DrawableFactory;
import unnamed.ExtraData;
import unnamed.PageTitleProvider;
import unnamed.RoundCornerDrawable;
import unnamed.StatisticsLogger;
import unnamed.TitleStruct;

/**
 * 绘制周期中的K线选择界面
 */
public class KlineSectionSelectPage extends RelativeLayout implements PageTitleProvider, CurveClickListener {
    // 最上层的分割线
    private View topDivider;
    // 搜索框父布局
    private LinearLayout searchLayout;
    // 搜索框前方图标
    private ImageView searchImage;
    // 搜索框文案
    private TextView searchHint;
    // 预测主标题
    private TextView sectionTitle;
    // 预测副标题
    private TextView sectionSubtitle;
    // 时间线显示父布局
    private PeriodShowLayout periodLayout;
    // K线容器
    private FormKlineContain klineContain;
    // “预测结果”按钮
    private Button sectionButton;

    public KlineSectionSelectPage(Context context) {
        super(context);
    }

    public KlineSectionSelectPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineSectionSelectPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up here rather than in the constructors because the children exist only
        // once inflation has finished; applyTheme and the listener setup below depend on these
        // fields being non-null.
        super.onFinishInflate();
        // 绑定视图
        topDivider = findViewById(R.id.top_divider);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchImage = (ImageView) findViewById(R.id.search_img);
        searchHint = (TextView) findViewById(R.id.search_hint);
        sectionTitle = (TextView) findViewById(R.id.section_title);
        sectionSubtitle = (TextView) findViewById(R.id.section_subtitle);
        periodLayout = (PeriodShowLayout) findViewById(R.id.section_layout);
        klineContain = (FormKlineContain) findViewById(R.id.kline_contain);
        sectionButton = (Button) findViewById(R.id.section_btn);
        // 换肤
        applyTheme();
        // 添加消息回调
        klineContain.addCurveClicked(KlineSectionSelectPage.this);
        // 处理“预测结果”按钮
        sectionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stock info the press does nothing, since both the statistics event and
                // the navigation parameters are built from it.
                if (klineContain.getStockInfo() != null) {
                    // 统计
                    StatisticsLogger.sendEvent(
                            1,
                            "check",
                            true,
                            null,
                            klineContain.getStockInfo(),
                            new ExtraData(String.valueOf(2923))
                    );
                    // 跳转“预测结果”界面
                    ActionRequest action = ActionFactory.createAction(2923,
                            klineContain.getStockInfo() != null ? klineContain.getStockInfo().mMarket : null);
                    // The goto parameter bundles the stock with five extras read from the chart
                    // container at press time, so they reflect the range selected now rather than
                    // the one at inflation.
                    EQGotoParam param = new EQGotoParam(1, klineContain.getStockInfo());
                    param.putExtraKeyValue("endtime", klineContain.getStockEndtime());
                    param.putExtraKeyValue("klinecount", klineContain.getStockKlineCount());
                    param.putExtraKeyValue("section_endtime", klineContain.getSectionEndtime());
                    param.putExtraKeyValue("section_starttime", klineContain.getSectionStartTime());
                    param.putExtraKeyValue("section_klinecount", klineContain.getSectionKlineCount());
                    action.setParam(param);
                    MiddlewareProxy.executorAction(action);
                }
            }
        });
        // 处理搜索框跳转（主动点击搜索）
        searchLayout.setOnClickListener(new OnClickListener() {
            // Unlike the result button, this runs even when the chart has no stock info, passing
            // whatever getStockInfo returns to the statistics call.
            @Override
            public void onClick(View view) {
                // 统计
                StatisticsLogger.sendEvent(
                        1,
                        "sousuo",
                        true,
                        null,
                        klineContain.getStockInfo(),
                        new ExtraData(String.valueOf(2925))
                );
                // 跳转搜索页面
                MiddlewareProxy.executorAction(new ActionRequest(
                        1,
                        2925)
                );
            }
        });
    }

    /**
     * Colors every themed child and then lets the period layout and chart container theme
     * themselves; it also gives the result button its enabled background and white text, the same
     * look as setBtnClickable, without touching clickability.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_background));
        topDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.prediction_gray_background));
        // 背景
        RoundCornerDrawable searchLayoutDrawable = DrawableFactory.createRoundDrawable(
                ThemeManager.getColor(getContext(), R.color.gray_EEEEEE),
                getResources().getDimensionPixelOffset(R.dimen.dp_2),
                0,
                Color.TRANSPARENT
        );
        // setBackground exists only from API level 16 (Jelly Bean), so older devices fall back to
        // the deprecated setBackgroundDrawable with the same rounded drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            searchLayout.setBackgroundDrawable(searchLayoutDrawable);
        } else {
            searchLayout.setBackground(searchLayoutDrawable);
        }
        // 前方图标
        searchImage.setImageResource(R.drawable.formstock_search);
        // 搜索框文案
        searchHint.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        sectionTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        sectionSubtitle.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        // “预测结果”按钮
        sectionButton.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.forecast_result_btn));
        sectionButton.setTextColor(Color.WHITE);
        // 周期显示布局
        periodLayout.initTheme();
        // K线换肤
        klineContain.initTheme();
    }

    /**
     * 置灰"生成预测结果"按钮
     */
    public void setBtnUnclick() {
        // Turning off clicks and swapping in a flat rounded drawable of the disabled color
        // together make the button both inert and visibly grey; setBtnClickable reverses both.
        sectionButton.setClickable(false);
        RoundCornerDrawable drawable = DrawableFactory.createRoundDrawable(
                ThemeManager.getColor(getContext(), R.color.formstock_btn_unclick),
                getResources().getDimensionPixelOffset(R.dimen.dp_2),
                0,
                Color.TRANSPARENT
        );
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            sectionButton.setBackgroundDrawable(drawable);
        } else {
            sectionButton.setBackground(drawable);
        }
        sectionButton.setTextColor(ThemeManager.getColor(getContext(), R.color.formstock_result_btn_unclick));
    }

    /**
     * 恢复"生成预测结果"按钮
     */
    public void setBtnClickable() {
        // Restores clicking together with the themed background and white text that applyTheme
        // also uses.
        sectionButton.setClickable(true);
        sectionButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.forecast_result_btn));
        sectionButton.setTextColor(Color.WHITE);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The title text is built from the chart's current stock info with the fixed tag "kxian".
        titleStruct.setTitleContent(CurveTypeChecker.buildTitle(getContext(), klineContain.getStockInfo(), "kxian"));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Reapplying the theme here reads the theme colors again each time the container comes
        // back to the foreground.
        applyTheme();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onCurveClickable(boolean clickable) {
        // Called by the chart container, which this page registered with in onFinishInflate; true
        // restores the result button and false greys it out.
        if (clickable) {
            setBtnClickable();
        } else {
            setBtnUnclick();
        }
    }
}
