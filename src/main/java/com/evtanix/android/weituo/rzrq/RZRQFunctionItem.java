/*
 * A clickable menu row with a name, two separator lines, an arrow, and an optional tip text with a
 * red dot. TipConfig decides whether the tip shows, counting how many times it has been seen under
 * a shared-preferences key and scope. A click first records one showing, possibly hiding the tip,
 * and then forwards to the listener set through setOnRZRQItemClickListener. The goto list holds
 * the target page ids at index 1 and 2.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;

/*
 * 两融页菜单中各项的Item
 */
public class RZRQFunctionItem extends RelativeLayout implements View.OnClickListener {
    private TextView nameText;

    private ImageView arrowImage;

    private View topLine;
    private View bottomLine;
    private TextView tipText;
    private ImageView redDot;
    private List<String> gotoInfo;
    private TipConfig tipConfig;
    private OnClickListener itemClickListener;

    public RZRQFunctionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RZRQFunctionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQFunctionItem(Context context) {
        super(context);
    }

    /**
     * Views are looked up before initTheme, which colours them. The row registers itself as its
     * own click listener, so every click passes through onClick.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText = (TextView) findViewById(R.id.name);
        tipText = (TextView) findViewById(R.id.tip);
        redDot = (ImageView) findViewById(R.id.reddot);
        arrowImage = (ImageView) findViewById(R.id.img);
        topLine = findViewById(R.id.line0);
        bottomLine = findViewById(R.id.line1);
        initTheme();
        this.setOnClickListener(this);
    }

    public void initTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.selector_weituo_firstpage_item_bg));
        int lineColor = ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color);
        topLine.setBackgroundColor(lineColor);
        findViewById(R.id.line0_container).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        bottomLine.setBackgroundColor(lineColor);
        findViewById(R.id.line1_container).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int arrowResId = ThemeManager
                .getDrawableRes(getContext(), R.drawable.rzrq_forward);
        arrowImage.setImageResource(arrowResId);
        int hintTextColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        nameText.setTextColor(hintTextColor);
        // During inflation no TipConfig has been set yet, so the default red colour is used. A
        // later initTheme call picks up the configured colour.
        int tipTextColorRes = tipConfig ==null ?R.color.wt_dryk_red_color :tipConfig.tipColor;
        tipText.setTextColor(ThemeManager.getColor(getContext(), tipTextColorRes));
    }

    /**
     * 项目名称
     */
    public void setNameValue(String value) {
        // A null name keeps the existing text.
        if (value != null)
            nameText.setText(value);
    }


    /**
     * 上方分隔线显示与隐藏
     */
    public void setTopLineVisibility(int visibility) {
        topLine.setVisibility(visibility);
    }

    /**
     * 下方分隔线显示与隐藏
     */
    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * @return the mGotoInfo
     */
    public List<String> getmGotoInfo() {
        return gotoInfo;
    }

    public void setmGotoInfo(List<String> gotoor) {
        this.gotoInfo = gotoor;
    }

    /**
     * 获取当前菜单项要跳转到的目标页面的id
     */
    public String getGotoFrameid() {
        String gotoFrameId = null;
        // Both goto getters need at least three entries. For example, a two-entry list returns
        // null here even though index 1 exists.
        if (null != gotoInfo && gotoInfo.size() >= 3) {
            gotoFrameId = gotoInfo.get(1);
        }
        return gotoFrameId;
    }

    /**
     * 获取真实的跳转目标页面id
     */
    public String getGotoRealFrameId() {
        String gotoFrameId = null;
        if (null != gotoInfo && gotoInfo.size() >= 3) {
            gotoFrameId = gotoInfo.get(2);
        }
        return gotoFrameId;
    }

    /**
     * The tip and red dot are only ever made visible here, never hidden. If the tip is not due,
     * whatever was shown before stays as it is.
     */
    public void setTipConfig(TipConfig tipConfig) {
        this.tipConfig = tipConfig;
        if (hasVisibleTip()) {
            tipText.setTextColor(ThemeManager.getColor(getContext(), this.tipConfig.tipColor));
            tipText.setText(this.tipConfig.tipText);
            tipText.setVisibility(VISIBLE);
            if(this.tipConfig.showRedDot) {
                redDot.setVisibility(VISIBLE);
            }
        }
    }

    public void dismissTip() {
        tipText.setVisibility(INVISIBLE);
    }

    public void setOnRZRQItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        recordTipShown();
        if(itemClickListener != null){
            itemClickListener.onClick(v);
        }
    }

    /**
     * A disabled config counts as always visible and never reads preferences. Otherwise the stored
     * count, defaulting to 0, must stay below maxCount. With the default maxCount of 1, the tip is
     * visible until the first click.
     */
    private boolean hasVisibleTip() {
        boolean ret;
        if (tipConfig == null) {
            ret = false;
        } else if (tipConfig.disabled) {
            ret = true;
        } else {
            int shownCount = SharedPrefsHelper.getInt(tipConfig.tipKey, tipConfig.tipScope, 0);
            ret = shownCount < tipConfig.maxCount;
        }
        return ret;
    }

    /**
     * Counts one showing for an enabled, visible tip and stores it. For example, with maxCount 1
     * and a stored 0, the new count is 1, so the tip and red dot are hidden and 1 is saved. A
     * disabled tip is never counted or hidden by clicks.
     */
    private void recordTipShown() {
        if (hasVisibleTip() && !tipConfig.disabled) {
            int shownCount = SharedPrefsHelper.getInt(tipConfig.tipKey, tipConfig.tipScope, 0) + 1;
            if (shownCount >= tipConfig.maxCount) {
                tipText.setVisibility(INVISIBLE);
                redDot.setVisibility(INVISIBLE);
            }
            SharedPrefsHelper.putInt(tipConfig.tipKey, tipConfig.tipScope, shownCount);
        }
    }

    /**
     * Settings for one row's tip. By default the tip is enabled, shows the red dot, is counted up
     * to one showing, and uses the red tip colour.
     */
    public static class TipConfig {
        boolean disabled = false;
        boolean showRedDot = true;
        int maxCount = 1;
        String tipText;
        String tipKey;
        String tipScope;
        int tipColor;

        public TipConfig(String tipKey, String tipScope) {
            tipColor = R.color.wt_dryk_red_color;
            this.tipKey = tipKey;
            this.tipScope = tipScope;
        }

        /**
         * Builds a disabled config with null key and scope. hasVisibleTip then reports it as
         * visible without touching preferences, so its tip stays until dismissTip.
         */
        TipConfig() {
            this(null, null);
            disabled = true;
        }

        public void setTipText(String text) {
            tipText = text;
        }

        void setShowRedDot(boolean showRedDot) {
            this.showRedDot = showRedDot;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        void setTipColor(int tipColor) {
            this.tipColor = tipColor;
        }
    }
}
