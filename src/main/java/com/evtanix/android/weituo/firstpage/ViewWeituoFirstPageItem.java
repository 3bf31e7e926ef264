/*
 * A clickable row with a title, an optional tip text and red dot, an arrow and a bottom line. For
 * a non-permanent tip it keeps a stored count through SharedPrefsHelper, so the tip stops
 * appearing after maxShowCount clicks. setTipConfig decides once, through shouldShowTip, whether
 * to reveal the tip. Each click first updates the count in recordTipShown and then forwards to the
 * listener set by setOnWeituoItemClickListener. initTheme reads tipConfig for the tip color, so it
 * keeps the configured color only when called after setTipConfig.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.R;

import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;

/**
 * 具备更新提示功能的一行View
 * <p>
 * 单击时记录相应的显示信息
 */
public class ViewWeituoFirstPageItem extends RelativeLayout implements View.OnClickListener {

    private TextView titleText;

    private TextView tipText;

    private ImageView redDotImage;

    private ImageView arrowImage;

    private View bottomLine;

    private View.OnClickListener clickListener;

    private TipConfig tipConfig;

    public ViewWeituoFirstPageItem(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.text);
        tipText = (TextView) findViewById(com.evtanix.plat.monitrade.R.id.tip);
        redDotImage = (ImageView) findViewById(com.evtanix.plat.monitrade.R.id.reddot);
        arrowImage = (ImageView) findViewById(com.horcrux.svg.R.id.image);
        bottomLine = findViewById(com.evtanix.plat.monitrade.R.id.line_bottom);
        // The row listens to its own clicks, so recordTipShown runs before any external listener.
        setOnClickListener(this);
    }

    public void initTheme() {
        setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.selector_weituo_firstpage_item_bg));
        titleText.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.wt_qsname_text_color));
        arrowImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.wt_firstpage_forward));
        // With no config, the tip falls back to wt_dryk_red_color, the same default TipConfig
        // uses.
        int textColorRes = tipConfig == null ? com.evtanix.plat.monitrade.R.color.wt_dryk_red_color : tipConfig.textColorRes;
        tipText.setTextColor(ThemeUtils.getColor(getContext(), textColorRes));
        bottomLine.setBackgroundColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.wt_firstpage_line_color));
    }

    public void setTextValue(CharSequence value) {
        titleText.setText(value);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTipConfig(TipConfig config) {
        // This only ever reveals the tip and dot: a config that should not show leaves their
        // visibility as it was, and null shows nothing. Example: maxShowCount 1 with a stored
        // count of 1 fails shouldShowTip.
        this.tipConfig = config;
        if (shouldShowTip()) {
            tipText.setTextColor(ThemeUtils.getColor(getContext(), this.tipConfig.textColorRes));
            tipText.setText(this.tipConfig.title);
            tipText.setVisibility(VISIBLE);
            if (this.tipConfig.redDotVisible) {
                redDotImage.setVisibility(VISIBLE);
            }
        }
    }

    public void dismissTip() {
        tipText.setVisibility(INVISIBLE);
    }

    public void setOnWeituoItemClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        recordTipShown();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    private boolean shouldShowTip() {
        // Permanent configs always pass; counted ones pass while the stored count is below
        // maxShowCount, and an unset key counts as 0.
        if (tipConfig == null) {
            return false;
        } else if (!tipConfig.permanent) {
            int shownCount = SharedPrefsHelper.readInt(tipConfig.prefName, tipConfig.prefKey, 0);
            if (shownCount >= tipConfig.maxShowCount) {
                return false;
            }
        }
        return true;
    }

    private void recordTipShown() {
        // Permanent tips and used-up tips write nothing, so the stored count never goes past
        // maxShowCount.
        if (!shouldShowTip() || tipConfig.permanent) {
            return;
        }
        // 获取已显示的次数
        int shownCount = SharedPrefsHelper.readInt(tipConfig.prefName, tipConfig.prefKey, 0);
        // 计入本次显示
        shownCount++;
        // 如果达到最大显示次数就停止显示更新
        if (shownCount >= tipConfig.maxShowCount) {
            // With the default maxShowCount of 1, the first click raises the count to 1 and hides
            // the tip and the red dot at once.
            tipText.setVisibility(INVISIBLE);
            redDotImage.setVisibility(INVISIBLE);
        }
        // 保存新的显示次数
        SharedPrefsHelper.saveInt(tipConfig.prefName, tipConfig.prefKey, shownCount);
    }

    /**
     * The two-argument constructor makes a counted tip stored under prefName and prefKey. The
     * no-argument one makes a permanent tip with null keys, which shouldShowTip and recordTipShown
     * never read.
     */
    public static class TipConfig {

        // 提示描述
        String title;
        // 最大可显示次数，可对更新功能高亮作节制
        int maxShowCount = 1;
        // 是否永久显示
        boolean permanent = false;
        // 是否显示红点
        boolean redDotVisible = true;
        // 字体颜色
        int textColorRes = com.evtanix.plat.monitrade.R.color.wt_dryk_red_color;
        // SharedPreferences的名字
        String prefName;
        // SharedPreferences对应的key
        String prefKey;

        TipConfig(String prefName, String prefKey) {
            this.prefName = prefName;
            this.prefKey = prefKey;
        }

        TipConfig() {
            this(null, null);
            this.permanent = true;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        void setRedDotVisible(boolean redDotVisible) {
            this.redDotVisible = redDotVisible;
        }

        void setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
        }
    }
}
