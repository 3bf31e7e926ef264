/*
 * Shows one topic card: its title, subhead, entry text and an optional population label.
 * onForeground finds and themes the child views. It must run before setTopicShow or
 * showPopulation, since both skip any view that is still null. setTopicShow keeps the topic id,
 * title and base URL that the click handler later turns into a jump URL with query parameters,
 * along with a click statistic and an action. showPopulation shows or hides the population label,
 * and moves the title and subhead margins between saved values and defaults.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.Logger2;
import unnamed.TopicData;

public class WeituoTopicDiscussView extends LinearLayout {

    /**
     * The margins are saved by resetLayout before it puts the defaults in place.
     * showPopulationLayout restores a pair only when both of its values are nonzero, so nothing is
     * restored until a reset has saved non-zero margins.
     */
    private float savedTitleLeft,savedTitleTop,savedSubheadLeft,savedSubheadTop;

    /**
     * topicTitle is set only when a non-empty title reaches a bound title view, so it can keep an
     * older topic's title.
     */
    private String topicId,topicTitle;

    /**
     * baseUrl is replaced on every setTopicShow and may become null. population is the last value
     * passed to showPopulation.
     */
    private String baseUrl,population;

    private TextView topicTitleView,topicSubheadView,populationView,comeTopicView;

    public WeituoTopicDiscussView(Context context) {
        super(context);
    }

    public WeituoTopicDiscussView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoTopicDiscussView(Context context, @Nullable AttributeSet attrs, int deStyleAttr) {
        super(context,attrs,deStyleAttr);
    }

    public void onForeground() {
        // Runs on every call, so the child views are looked up again and the current theme's
        // colors and backgrounds are applied each time.
        bindViews();
    }

    private void bindViews() {
        topicTitleView = findViewById(R.id.topic_title);
        topicTitleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        topicSubheadView = findViewById(R.id.topic_subhead);
        topicSubheadView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        populationView = findViewById(R.id.topic_population);
        populationView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        comeTopicView = findViewById(R.id.come_topic);
        comeTopicView.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        comeTopicView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.topic_red_frame));
        int bg = ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_firstpage_item_bg);
        int lineColor = ThemeUtils.getColor(getContext(),R.color.wt_firstpage_line_color);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        this.findViewById(R.id.main_layout).setBackgroundResource(bg);
    }

    public void handleTopicDiscussClickEvent() {
        // Nothing happens when no base URL is set. Otherwise the jump URL is built, the click is
        // recorded under a key containing the topic id, and an action carrying that URL is
        // executed.
        if (!TextUtils.isEmpty(baseUrl)) {
            String url = getJumpUrl();
            StatisticsUtil.recordClick("jytopic.adt" + topicId, new StatParam("1898", null, "adt_" + topicId), true);
            Action2 action = new ActionRequest(1, 1898);
            action.setGotoParam(new EQGotoParam(19, url));
            MiddlewareProxy.executorAction(action);
        }

    }

    public String getBuryId(){
        return topicId;
    }

    private String getJumpUrl() {
        // Example: base "page?x=1", title "A B", id "7", population "120" give
        // "page?x=1&topicTitle=A+B&topicId=7&userNum=120". Only the title is URL-encoded as UTF-8,
        // and a null title becomes empty. If encoding throws, the extra part stays empty and the
        // base URL is returned unchanged.
        String url = baseUrl;
        String extraUrl = "";
        try {
            extraUrl = "topicTitle=" + URLEncoder.encode(topicTitle == null ? "" : topicTitle, "UTF-8") + "&topicId=" + topicId;
            if (!TextUtils.isEmpty(population)) {
                extraUrl = extraUrl + "&userNum=" + population;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(extraUrl)){
            if (baseUrl.contains("?")) {
                url = baseUrl + "&" + extraUrl;
            } else {
                url = baseUrl + "?" + extraUrl;
            }
        }
        return url;
    }

    public void setTopicShow(TopicData topicData) {
        // The topic id and base URL are always overwritten. Each text field changes only when its
        // value is non-empty and its view is bound, so otherwise the older text stays.
        topicId = topicData.adId;
        if (!TextUtils.isEmpty(topicData.title) && topicTitleView != null) {
            topicTitleView.setText(topicData.title);
            topicTitle = topicData.title;
        }
        if (!TextUtils.isEmpty(topicData.subhead) && topicSubheadView != null) {
            topicSubheadView.setText(topicData.subhead);
        }
        if (!TextUtils.isEmpty(topicData.entryText) && comeTopicView != null) {
            comeTopicView.setText(topicData.entryText);
        }
        baseUrl = topicData.url;
    }

    /**
     * 显示当前话题推送总人数
     * @param population
     */
    public void showPopulation(String population) {
        Logger2.debug("WeituoTopicDiscussView","showPopulation population = " + population);
        // 更新总人数到界面上
        if(this.population == null || !this.population.equals(population)){
            // Work happens only when the value differs from the stored one, or when none is stored
            // yet. A null, empty, blank or "0" value, even with surrounding spaces, hides the
            // label through resetLayout. Any other value shows it.
            this.population = population;
            if (population != null && !"0".equals(population.trim()) && !TextUtils.isEmpty(population.trim())) {
                showPopulationLayout(population);
            } else {
                resetLayout();
            }
        }
    }

    private void showPopulationLayout(String population) {
        if (populationView == null) {
            return;
        }
        Logger2.debug("WeituoTopicDiscussView","adjustPopulationUI population = " + population);
        // Both views get the same right margin that resetLayout uses, while their saved left and
        // top margins are put back.
        float margin_right = getContext().getResources().getDimension(R.dimen.dp_78);
        if(savedTitleLeft != 0 && savedTitleTop != 0 && topicTitleView != null){
            RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) topicTitleView.getLayoutParams();
            titleLayout.setMargins((int)savedTitleLeft,(int)savedTitleTop,(int)margin_right,0);
            topicTitleView.setLayoutParams(titleLayout);
        }
        if(savedSubheadLeft != 0 && savedSubheadTop != 0 && topicSubheadView != null){
            RelativeLayout.LayoutParams subheadLayout = (RelativeLayout.LayoutParams) topicSubheadView.getLayoutParams();
            subheadLayout.setMargins((int)savedSubheadLeft,(int)savedSubheadTop,(int)margin_right,0);
            topicSubheadView.setLayoutParams(subheadLayout);
        }
        // The label shows the raw value followed by the population_topic string.
        populationView.setText(population + getContext().getText(R.string.population_topic));
        populationView.setVisibility(View.VISIBLE);
        requestLayout();
    }

    // 无人数时记下原边距并使用默认布局
    private void resetLayout(){
        // The current left and top margins are saved, and then default margins are applied. This
        // happens only when all three views are bound.
        if (populationView != null) {
            if(topicTitleView != null && topicSubheadView != null){
                Logger2.debug("WeituoTopicDiscussView","adjustDefaultUI");
                RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) topicTitleView.getLayoutParams();
                savedTitleLeft = titleLayout.leftMargin;
                savedTitleTop = titleLayout.topMargin;
                float margin_left = getContext().getResources().getDimension(R.dimen.dp_16);
                float margin_top = getContext().getResources().getDimension(R.dimen.dp_24);
                float margin_right = getContext().getResources().getDimension(R.dimen.dp_78);
                titleLayout.setMargins((int)margin_left,(int)margin_top,(int)margin_right,0);
                topicTitleView.setLayoutParams(titleLayout);

                RelativeLayout.LayoutParams subheadLayout = (RelativeLayout.LayoutParams) topicSubheadView.getLayoutParams();
                savedSubheadLeft = subheadLayout.leftMargin;
                savedSubheadTop = subheadLayout.topMargin;
                margin_top = getContext().getResources().getDimension(R.dimen.dp_8);
                subheadLayout.setMargins((int)margin_left,(int)margin_top,(int)margin_right,0);
                topicSubheadView.setLayoutParams(subheadLayout);
            }
            // The label is hidden with GONE, so it takes no space.
            populationView.setVisibility(View.GONE);
        }
        // A layout pass is requested even when the views are not bound yet.
        requestLayout();
    }
}
