/*
 * Shows two optional choice groups for a US-stock order, order expiration and
 * outside-regular-hours trading, and turns their radio states into "0"/"1" strings. After
 * inflation, onFinishInflate binds the layouts and radios. initTheme then colors the text and sets
 * the radio indicators, and controlAllViewsVisibility decodes a flag string to show or hide each
 * group and the whole view. The two getters return an empty string for a group whose layout is
 * GONE, so a hidden group contributes no value.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 美股交易里的有效期（只当日有效 / 即时撤销）及盘外交易选择
 * 
 * expiration(有效期，取值范围:0：只当日有效,1：即时撤销)
 * 隐藏时取到的值为空
 */
public class TradeUsValidationView extends LinearLayout {

	public TradeUsValidationView(Context context) {
		super(context);
	}

	public TradeUsValidationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TradeUsValidationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private LinearLayout expirationLayout;
	private RadioButton onlyTodayRadio;//仅当日有效
	private RadioButton beforeCancelRadio;//即时撤销
	private LinearLayout outsideTradeLayout;
	private RadioButton outsideTradeAllowedRadio;
	private RadioButton outsideTradeNotAllowedRadio;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		expirationLayout = (LinearLayout) findViewById(R.id.us_trade_validation_expiration);
		onlyTodayRadio = (RadioButton) findViewById(R.id.us_trade_validation_only_today);
		beforeCancelRadio = (RadioButton) findViewById(R.id.us_trade_validation_before_cancel);
		outsideTradeLayout = (LinearLayout) findViewById(R.id.us_trade_validation_outside_trade);
		outsideTradeAllowedRadio = (RadioButton) findViewById(R.id.us_trade_validation_outside_trade_allowed);
		outsideTradeNotAllowedRadio = (RadioButton) findViewById(R.id.us_trade_validation_outside_trade_not_allowed);
	}

	/**
	 * Requires onFinishInflate to have run, since it uses the bound fields. isBuy selects the
	 * buy-side radio selector drawable, otherwise the default one, with the same square size for
	 * all four radios.
	 */
	public void initTheme(boolean isBuy) {
		int color = ThemeManager.getColor(getContext(), R.color.mgkh_text_normal);
		expirationLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.button_jiaoyistock_background));
		TextView expirationTitle = (TextView) findViewById(R.id.us_trade_validation_expiration_title);
		expirationTitle.setTextColor(color);
		onlyTodayRadio.setTextColor(color);
		beforeCancelRadio.setTextColor(color);
		outsideTradeLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.button_jiaoyistock_background));
		TextView outSideTradeTitle = (TextView) findViewById(R.id.us_trade_validation_outside_trade_title);
		outSideTradeTitle.setTextColor(color);
		outsideTradeAllowedRadio.setTextColor(color);
		outsideTradeNotAllowedRadio.setTextColor(color);
		if (isBuy){
			initCompoundButtonDrawable(onlyTodayRadio, R.drawable.us_trade_buy_radio_selector, R.dimen.mgkh_default_320dp_of_14);
			initCompoundButtonDrawable(beforeCancelRadio, R.drawable.us_trade_buy_radio_selector, R.dimen.mgkh_default_320dp_of_14);
			initCompoundButtonDrawable(outsideTradeAllowedRadio, R.drawable.us_trade_buy_radio_selector, R.dimen.mgkh_default_320dp_of_14);
			initCompoundButtonDrawable(outsideTradeNotAllowedRadio, R.drawable.us_trade_buy_radio_selector, R.dimen.mgkh_default_320dp_of_14);
		} else {
			initCompoundButtonDrawable(onlyTodayRadio, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
			initCompoundButtonDrawable(beforeCancelRadio, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
			initCompoundButtonDrawable(outsideTradeAllowedRadio, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
			initCompoundButtonDrawable(outsideTradeNotAllowedRadio, R.drawable.mgkh_radio_selector, R.dimen.mgkh_default_320dp_of_14);
		}
	}

	/**
	 * setCompoundDrawables draws with the drawable's existing bounds, so setBounds to a square of
	 * the dimension's pixel size is needed or the indicator would have no size. The drawable goes
	 * in the left slot.
	 */
	public void initCompoundButtonDrawable(CompoundButton view,  int drawableRes, int drawablePatting){
		Drawable d = getResources().getDrawable(drawableRes);
		int dp = getResources().getDimensionPixelSize(drawablePatting);
		d.setBounds(0, 0, dp,dp);
		view.setCompoundDrawables(d, null, null, null);
	}

    /**
     * 控制所有view展示或者消失
     * @param usValidation 最后一位控制有效期，倒数第二位控制盘外交易
     */
	public void controlAllViewsVisibility(String usValidation) {
        // Strings that are empty or shorter than four characters hide the whole view without
        // touching either group's own visibility.
        if (TextUtils.isEmpty(usValidation) || usValidation.length() < 4) {
            setVisibility(View.GONE);
        } else {
            // Only the last two characters are read: for "0010", expiration is "0" and outside
            // trade is "1".
            String expiration = usValidation.substring(usValidation.length() - 1, usValidation.length());
            String outSideTrade = usValidation.substring(usValidation.length() - 2, usValidation.length() - 1);
            // The non-short-circuit | makes both groups update even when the first call already
            // returns true. For "0010" the expiration group goes GONE and outside trade goes
            // VISIBLE, and the view stays visible because one group is shown.
            boolean flag = applyVisibility(expiration, US_VALIDATION_VIEW_EXPIRATION)
                    | applyVisibility(outSideTrade, US_VALIDATION_VIEW_OUTSIDE_TRADE);
            setVisibility(flag ? View.VISIBLE : View.GONE);

        }


	}

    /**
     * 筛选visibility
     */
	private boolean applyVisibility(String usValidatinType, String validationType) {
	    boolean flag = false;
        // Integer.MAX_VALUE marks "no change": a character other than "0" or "1", such as "2",
        // leaves that group's current visibility as it was and makes this return false.
        int visibility = Integer.MAX_VALUE;

        if (TextUtils.equals(US_VALIDATION_NOT_SHOW, usValidatinType) || TextUtils.equals(US_VALIDATION_SHOW, usValidatinType)) {
            visibility = TextUtils.equals(US_VALIDATION_SHOW, usValidatinType) ? View.VISIBLE : View.GONE;
            if (!TextUtils.isEmpty(validationType) && TextUtils.equals(validationType, US_VALIDATION_VIEW_EXPIRATION)) {
                setValidateionExpirationVisiblie(visibility);
            } else if (!TextUtils.isEmpty(validationType) && TextUtils.equals(validationType, US_VALIDATION_VIEW_OUTSIDE_TRADE)) {
                setValidateionOutsideTradeVisiblie(visibility);
            }
        }
        flag = visibility == View.VISIBLE;
	    return flag;
    }

	public static final String US_VALIDATION_NOT_SHOW = "0";
	public static final String US_VALIDATION_SHOW = "1";
	public static final String US_VALIDATION_VIEW_EXPIRATION = "expiration";
	public static final String US_VALIDATION_VIEW_OUTSIDE_TRADE = "outside_trade";
    public static final String US_VALIDATION_SELECT_POSI_RESULT = "1";
    public static final String US_VALIDATION_SELECT_NEGA_RESULT = "0";


    private void setValidateionExpirationVisiblie(int visibility) {
        // Also skips the call before inflation, while expirationLayout is still null.
        if ((visibility == View.VISIBLE || visibility == View.GONE ||visibility == View.INVISIBLE) && expirationLayout != null) {
            expirationLayout.setVisibility(visibility);
        }
    }

    private void setValidateionOutsideTradeVisiblie(int visibility) {
        if ((visibility == View.VISIBLE || visibility == View.GONE ||visibility == View.INVISIBLE) && outsideTradeLayout != null) {
            outsideTradeLayout.setVisibility(visibility);
        }
    }

    public void clearData() {
        // Resets the choices to only-today and outside trading allowed, which the getters then
        // report as "0" and "1" when their groups are shown.
        onlyTodayRadio.setChecked(true);
        outsideTradeAllowedRadio.setChecked(true);
    }

    public String getValidationExpiration() {
    	String result = "";
        // Only GONE counts as hidden, so an INVISIBLE layout still yields a value. Returns "0"
        // when only-today is checked and "1" otherwise.
        if (expirationLayout.getVisibility() == GONE) {
            result = "";
        } else {
            result = onlyTodayRadio.isChecked() ? US_VALIDATION_SELECT_NEGA_RESULT : US_VALIDATION_SELECT_POSI_RESULT; // 开启了即时撤销
        }
        return result;
    }

    public String getValidationOutsideTradeAllowed() {
    	String result = "";
        // The polarity is the reverse of the expiration getter: "1" when outside trading is
        // allowed, "0" otherwise.
        if (outsideTradeLayout.getVisibility() == GONE) {
            result = "";
        } else {
            result = outsideTradeAllowedRadio.isChecked() ? US_VALIDATION_SELECT_POSI_RESULT : US_VALIDATION_SELECT_NEGA_RESULT; // 支持盘外交易
        }
        return result;
    }

    public RadioButton getmUsValidationBeforeCancel() {
        return beforeCancelRadio;
    }

    public RadioButton getmUsValidationOutsideTradeNotAllowed() {
        return outsideTradeNotAllowedRadio;
    }

    public RadioButton getmUsValidationOutsideTradeAllowed() {
        return outsideTradeAllowedRadio;
    }

    public RadioButton getmUsValidationOnlyToday() {
        return onlyTodayRadio;
    }
}
