/*
 * Shows a title and a horizontal row of feature cards from a parsed FundFeaturesFinancialModel.
 * Each card has a name, a rate and a description. initModule sets the title and calls bindItems,
 * which inflates one card per item and creates a holder for each card so refreshTheme can recolor
 * it later. Cards are sized so that about 2.2 fit on screen. Taps use the card's tag index to find
 * the item's jump action.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundFeaturesFinancialModel;
import com.evtanix.android.component.firstpage.fund.model.FundFeaturesFinancialModel.FeatureItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.StatisticsUtil;

public class FundFirstPageFeaturesFinancial extends AbsFundLinearLayout
        implements View.OnClickListener, FirstPageModuleView {
    /**
     * 屏幕能够显示的item个数(2.2个)
     */
    public static final float SCREEN_ITEM_ACCOUNT = 2.2f;
    /**
     * 标题文字控件
     */
    private TextView titleView;
    /**
     * 内容的父容器
     */
    private LinearLayout contentLayout;
    /**
     * 内容的model
     */
    private FundFeaturesFinancialModel model;
    /**
     * 模块标记
     */
    private String moduleName;

    class FeatureItemHolder {
        LinearLayout itemView;
        TextView nameView;// 名称
        TextView rateView;// 利率
        TextView descView;// 描述

        private FeatureItemHolder() {
        }
    }

    private List<FeatureItemHolder> holders = new ArrayList<FundFirstPageFeaturesFinancial.FeatureItemHolder>();

    public FundFirstPageFeaturesFinancial(Context context) {
        super(context);
    }

    public FundFirstPageFeaturesFinancial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        refreshTheme();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.content_title);
        contentLayout = (LinearLayout) findViewById(R.id.fund_first_page_features_content_layout);
    }

    @Override
    public void initModule(JSONObject json, String actionId) {
        if (json != null) {
            FundFeaturesFinancialModel model = FundFeaturesFinancialModel.parse(json);
            if (model != null && model.getItems().size() > 0) {
                this.model = model;
                this.moduleName = actionId;
                titleView.setText(model.getTitle());
                bindItems(model.getItems());
                return;
            }
        }
        setVisibility(GONE);
    }

    private void bindItems(List<FeatureItem> infoList) {
        if (infoList.size() <= 0) {
            setVisibility(GONE);
        } else {
            int size = infoList.size();
            clearItems();
            // Three or more cards overflow the 2.2-card width, so scrolling is enabled.
            if (size > 2) {
                interceptEnabled = true;
            }
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.fund_first_page_features_financial_item,
                                null);
                bindItem(view, infoList.get(i));
                // Every card except the first gets a left gap, so there is spacing between cards
                // but none before the first.
                contentLayout.addView(view, createItemParams(i));
                view.setTag(i);
                view.setOnClickListener(this);
            }
        }
    }

    private void clearItems() {
        contentLayout.removeAllViews();
        holders.clear();
    }

    private LayoutParams createItemParams(int position) {
        LayoutParams params = new LayoutParams(getItemWidth(),
                LayoutParams.WRAP_CONTENT);
        if (position != 0) {
            params.leftMargin = getDimen(R.dimen.tabbar_item_textsize);
        }
        return params;
    }

    private int getDimen(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    private int getItemWidth() {
        // The screen width, less twice the tabbar_item_textsize dimension and one
        // titlebar_title_size dimension, is divided by 2.2. For example, with 1080 px, 30 px and
        // 40 px: (1080 - 60 - 40) / 2.2 = 445.45, which truncates to 445.
        int itemWidth = (int) ((getScreenWidth()
                - getDimen(R.dimen.tabbar_item_textsize) * 2 - getDimen(R.dimen.titlebar_title_size)) / SCREEN_ITEM_ACCOUNT);
        return itemWidth;
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void bindItem(View view, FeatureItem item) {
        FeatureItemHolder holder = getContentHolder(view);
        // The text must be bound before the colors, because setRateTextColor reads the rate text
        // to choose its color.
        bindItemText(item, holder);
        applyItemColors(holder);
    }

    private void bindItemText(FeatureItem item, FeatureItemHolder holder) {
        holder.nameView.setText(item.getContent1());
        holder.rateView.setText(item.getSyvalue());
        holder.descView.setText(item.getContent2());
    }

    private void applyItemColors(FeatureItemHolder holder) {
        setRateTextColor(holder.rateView);
        holder.nameView.setTextColor(getThemeColor(R.color.fund_first_page_features_name_color));
        holder.descView.setTextColor(getThemeColor(R.color.fund_first_page_features_desc_color));
        holder.itemView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.fund_first_page_feature_bg));
    }

    public FeatureItemHolder getContentHolder(View parent) {
        FeatureItemHolder holder = new FeatureItemHolder();
        holder.nameView = (TextView) findViewInView(parent,
                R.id.features_name);
        holder.rateView = (TextView) findViewInView(parent,
                R.id.features_rate);
        holder.descView = (TextView) findViewInView(parent,
                R.id.features_desc);
        // The inflated root is cast to LinearLayout, so the item layout's root must be one.
        holder.itemView = (LinearLayout) parent;
        holders.add(holder);
        return holder;
    }

    private void refreshTheme() {
        // At inflate time holders is empty, so only the module background and the title are
        // colored.
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        titleView.setTextColor(getThemeColor(R.color.fund_first_page_title_color));
        for (FeatureItemHolder holder : holders) {
            applyItemColors(holder);
        }
    }

    @Override
    public void onClick(View v) {
        if (model != null) {
            // The tag is the position set in bindItems, which matches the index in
            // model.getItems().
            int position = (Integer) v.getTag();
            FeatureItem item = model.getItems().get(position);
            FundStatLogger.create(moduleName, model, ".hottopics." + (position + 1))
                    .send();
            IFundUtil.gotoIjijinWithAction(getContext(), item.getJumpAction(),
                    StatisticsUtil.getUserId(getContext()),
                    StatisticsUtil.getUserToken());
        }
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    /**
     * A rate whose text contains the english_short_rung string gets the negative color; any other
     * rate gets the normal rate color.
     */
    private void setRateTextColor(TextView rateView) {
        if (rateView != null) {
            rateView.setTextColor(isRungText(rateView.getText().toString()) ? getThemeColor(R.color.first_page_fund_selected_recommended_item_value_negative_text_color)
                    : getThemeColor(R.color.fund_first_page_rate_color));
        }
    }

    /**
     * Empty text never matches.
     */
    private boolean isRungText(String text) {
        return !TextUtils.isEmpty(text)
                && text.contains(getResources().getString(R.string.english_short_rung));
    }
}
