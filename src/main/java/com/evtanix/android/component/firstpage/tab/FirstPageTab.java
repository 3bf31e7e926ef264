/*
 * Draws a two-tab header, stock and finance, plus a tip label about finance income. A click on any
 * of the three views reads the integer tag as a tab index, updates the selection and styles, and
 * passes the index to the registered listener. updateTabStyles picks icons, colors and text sizes
 * from the selected index and from whether tab icon mode is on.
 */
package com.evtanix.android.component.firstpage.tab;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ScreenModeUtil;
import unnamed.DimenUtil;

/**
 * 首页Tab
 * <p>
 * 1. 页面主要包括两个TextView，分别是[自选]Tab和[理财]Tab.<p/>
 * <ul>
 * <li>tipview:理财收益相关</li>
 * </ul>
 * <p/>
 */

public class FirstPageTab extends RelativeLayout implements View.OnClickListener {
    /**
     * These values match the tags set on the views in onFinishInflate.
     */
    public final static int INDEX_STOCK = 0;
    public final static int INDEX_LICAI = 1;
    /**
     * Icon bounds computed on first use and shared by every tab icon.
     */
    private Rect drawableBounds;
    private TextView stockTab;
    private TextView licaiTab;
    private OnTabClickListener tabClickListener;
    /**
     * Defaults to 0, so the first styling shows the stock tab as selected.
     */
    private int selectIndex;
    private TextView licaiTipView;

    /**
     * Tab点击Listener
     */
    public interface OnTabClickListener {
        void onTabClick(View view, int index);
    }

    public FirstPageTab(Context context) {
        super(context);
    }

    public FirstPageTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stockTab = (TextView) findViewById(R.id.stockTx);
        licaiTab = (TextView) findViewById(R.id.licaiTx);
        licaiTipView = (TextView) findViewById(R.id.licaitipTx);

        stockTab.setOnClickListener(this);
        licaiTab.setOnClickListener(this);
        licaiTipView.setOnClickListener(this);

        // Tags are boxed Integers read back in onClick; the tip shares index 1, so tapping it
        // selects the finance tab.
        stockTab.setTag(0);
        licaiTab.setTag(1);
        licaiTipView.setTag(1);
        updateTabStyles();

    }

    @Override
    public void onClick(View tabView) {
        // The listener must be set before the first click; it is called even when the index did
        // not change.
        int index = (int) tabView.getTag();
        setSelect(index);
        tabClickListener.onTabClick(tabView, index);
    }

    /**
     * 选中Tab变化方法，设置选中TabIndex并更新Tab样式
     * <p/>
     * 
     * @param selectIndex 选中Tab索引[ 0 自选，1 理财]
     */
    public void setSelect(int selectIndex) {
        // Skips restyling when the same tab is selected again.
        if (selectIndex != this.selectIndex) {
            this.selectIndex = selectIndex;
            updateTabStyles();
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    private void updateTabStyles() {
        // Any index other than 0 is styled as the finance tab.
        if (selectIndex == 0) {
            // In icon mode the selected tab gets red text at font_38 and the other dark text at
            // font_34; in text mode both use dp_17 and differ only in white versus 0xb3 (about 70%
            // opaque) white.
            if (ScreenModeUtil.isTabIconMode()) {
                setTabIcon(stockTab, R.drawable.tab_stock);
                setTabIcon(licaiTab, R.drawable.tab_finance_unselect);

                stockTab.setTextColor(0xffe93030);
                setTabTextSize(stockTab, R.dimen.font_38);
                licaiTab.setTextColor(0xff323232);
                setTabTextSize(licaiTab, R.dimen.font_34);
                licaiTipView.setTextColor(0xb3ffffff);
            } else {
                stockTab.setTextColor(0xffffffff);
                setTabTextSize(stockTab, R.dimen.dp_17);
                licaiTab.setTextColor(0xb3ffffff);
                setTabTextSize(licaiTab, R.dimen.dp_17);
                licaiTipView.setTextColor(0xb3ffffff);
            }
        } else {
            if (ScreenModeUtil.isTabIconMode()) {
                setTabIcon(stockTab, R.drawable.tab_stock_unselect);
                setTabIcon(licaiTab, R.drawable.tab_finance);

                stockTab.setTextColor(0xff323232);
                setTabTextSize(stockTab, R.dimen.font_34);
                licaiTab.setTextColor(0xffe93030);
                setTabTextSize(licaiTab, R.dimen.font_38);
                licaiTipView.setTextColor(0xffffffff);
            } else {
                stockTab.setTextColor(0xb3ffffff);
                setTabTextSize(stockTab, R.dimen.dp_17);
                licaiTab.setTextColor(0xffffffff);
                setTabTextSize(licaiTab, R.dimen.dp_17);
                licaiTipView.setTextColor(0xffffffff);
            }
        }
        // The background is resolved through ThemeManager on every restyle, so a theme change
        // shows up on the next selection change.
        licaiTipView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.licai_income_background));

    }

    private void setTabIcon(TextView textView, int resId) {
        // Example: dp_20 converted to pixels gives a square, say 60x60 at 3x density, used for
        // every icon.
        if (drawableBounds == null) {
            int size = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            drawableBounds = new Rect(0, 0, size, size);
        }
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(drawableBounds);
        // setCompoundDrawables draws nothing useful without bounds, which is why bounds are set
        // first; the icon goes to the left of the text.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置理财tip的可见性
     */
    public void setTipVisible(boolean show) {
        if (show) {
            // Visibility changes only when needed; hiding uses INVISIBLE so the tip keeps its
            // space in the layout.
            if (licaiTipView.getVisibility() != View.VISIBLE) {
                licaiTipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (licaiTipView.getVisibility() == View.VISIBLE) {
                licaiTipView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 设置理财收益文本内容
     */
    public void setTipText(String tipText) {
        // Null is turned into an empty string before it is set.
        if (TextUtils.isEmpty(tipText)) {
            tipText = "";
        }
        licaiTipView.setText(tipText);
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    private void setTabTextSize(TextView textView, int resId) {
        // The size is already in pixels, so COMPLEX_UNIT_PX prevents the TextView from scaling it
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimensionPx(resId));
    }

}
