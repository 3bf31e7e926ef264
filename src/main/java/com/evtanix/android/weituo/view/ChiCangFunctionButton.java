/*
 * Provides the per-holding action bar with five buttons: buy, sell, quote, trade detail and tjd.
 * onFinishInflate wires each layout's clicks to this view and applies theme colors. onClick
 * reports the row position set by setPosition, together with one of the TYPE_ constants, to a
 * single ChiCangFunctionListener. A red dot on the tjd entry is backed by the boolean
 * "sp_key_chicang_tjd_reddot" in the "sp_status" preferences. It is cleared when tjd is clicked
 * and is read again whenever setTjdVisibility runs.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;

/**
 * 持仓页子页面元素
 *
 */

public class ChiCangFunctionButton extends LinearLayout implements
        View.OnClickListener {

    private ChiCangFunctionListener listener;

    /**
     * These values are passed as the type argument of onFunctionClick, so listeners should compare
     * against them rather than against literal numbers.
     */
    public final static int TYPE_BUY = 0;

    public final static int TYPE_SALE = 1;

    public final static int TYPE_HQ = 2;

    public final static int TYPE_DETAIL = 3;

    public final static int TYPE_TJD = 4;

    /**
     * The value -1 marks "no row yet", and onClick drops every click until setPosition stores
     * another value.
     */
    private int position = -1;

    private View buyLayout, saleLayout, hqLayout, tradeDetailLayout, tjdLayout;

    private TextView buyText, saleText, hqText, tradeDetailText, tjdText;

    private View divider, divider0, divider1, divider2;

    private ImageView redDot;

    public ChiCangFunctionButton(Context context) {
        super(context);
    }

    public ChiCangFunctionButton(Context context, AttributeSet arrts) {
        super(context, arrts);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tradeDetailLayout = findViewById(R.id.tradedetaillayout);
        tradeDetailLayout.setOnClickListener(this);
        buyLayout = findViewById(R.id.buylayout);
        buyLayout.setOnClickListener(this);
        saleLayout = findViewById(R.id.salelayout);
        saleLayout.setOnClickListener(this);
        hqLayout = findViewById(R.id.hqlayout);
        hqLayout.setOnClickListener(this);
        tjdLayout = findViewById(R.id.tjdlayout);
        tjdLayout.setOnClickListener(this);

        buyText = (TextView) findViewById(R.id.buytx);
        saleText = (TextView) findViewById(R.id.saletx);
        hqText = (TextView) findViewById(R.id.hqtx);
        tradeDetailText = (TextView) findViewById(R.id.tradedetailtx);
        tjdText = (TextView) findViewById(R.id.tjdtx);

        divider0 = findViewById(R.id.divider0);
        divider1 = findViewById(R.id.divider1);
        divider = findViewById(R.id.divider);
        divider2 = findViewById(R.id.divider2);
        redDot = (ImageView) findViewById(R.id.reddot);
        // Theming runs after every lookup because initTheme writes to all of the fields assigned
        // above. It is public, so it can be called again to re-apply colors.
        initTheme();
    }

    public void initTheme() {
        int color = ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE);
        divider0.setBackgroundColor(color);
        divider1.setBackgroundColor(color);
        divider.setBackgroundColor(color);
        divider2.setBackgroundColor(color);

        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
        buyText.setTextColor(textColor);
        saleText.setTextColor(textColor);
        hqText.setTextColor(textColor);
        tradeDetailText.setTextColor(textColor);
        tjdText.setTextColor(textColor);

        int resId = ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_firstpage_item_bg);
        buyLayout.setBackgroundResource(resId);
        saleLayout.setBackgroundResource(resId);
        hqLayout.setBackgroundResource(resId);
        tradeDetailLayout.setBackgroundResource(resId);
        tjdLayout.setBackgroundResource(resId);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnChicangFunctionClickListener(ChiCangFunctionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both a position and a listener are required. Without either one, taps do nothing, and
        // the tjd red-dot flag is not cleared.
        if (position != -1 && listener != null) {
            if (buyLayout == view) {
                listener.onFunctionClick(position, TYPE_BUY);
            } else if (saleLayout == view) {
                listener.onFunctionClick(position, TYPE_SALE);
            } else if (hqLayout == view) {
                listener.onFunctionClick(position, TYPE_HQ);
            } else if (tradeDetailLayout == view) {
                listener.onFunctionClick(position, TYPE_DETAIL);
            } else if (tjdLayout == view) {
                listener.onFunctionClick(position, TYPE_TJD);
                // Only the stored flag is set to false here. The red dot already on screen keeps
                // its visibility until setTjdVisibility reads the flag again.
                SharedPrefsHelper.saveBoolean(
                        "sp_status", "sp_key_chicang_tjd_reddot",
                        false);
            }
        }
    }

    public void setDetailVisibility(int visibility) {
        // The detail entry and its divider are toggled together, so a hidden entry leaves no stray
        // separator.
        tradeDetailLayout.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    /**
     * The tjd layout, divider2 and the red dot change here.
     */
    public void setTjdVisibility(int visibility) {
        tjdLayout.setVisibility(visibility);
        divider2.setVisibility(visibility);
        // The flag defaults to true when it has never been written. The dot therefore shows on
        // every visible tjd entry until the first tjd click saves false.
        boolean red = SharedPrefsHelper.getBoolean(
                "sp_status",
                "sp_key_chicang_tjd_reddot", true);
        if (visibility == View.VISIBLE && red) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    public static interface ChiCangFunctionListener {
    	/**
    	 * 点击持仓子功能
    	 */
        public void onFunctionClick(int position, int type);
    }

}
