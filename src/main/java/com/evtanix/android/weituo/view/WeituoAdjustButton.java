/*
 * Shows a buy or sell adjust button whose background drawable depends on three things: buy or
 * sell, plus or minus, and whether its label text is showing. There are two drawable sets: a
 * normal one used by initTheme and setText, and a transaction one used by initTransationTheme and
 * setTransationText. The text colour depends only on buy or sell. setBuy and setAdd only store
 * their flags, so a theme or text method must be called afterwards for the background to change.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.android.theme.ThemeManager;

public class WeituoAdjustButton extends RelativeLayout {

    /**
     * Bound in onFinishInflate; every other method dereferences it, so they may only be called
     * after inflation finishes.
     */
    private TextView textView;
    private boolean isBuy = true;
    private boolean isAdd = true;

    public WeituoAdjustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        textView = (TextView) this.findViewById(R.id.text);
    }

    public void initTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), getBackgroundResId()));
        textView.setTextColor(ThemeManager.getColor(getContext(), getTextColorResId()));
    }

    public void initTransationTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), getTransationBackgroundResId()));
        textView.setTextColor(ThemeManager.getColor(getContext(), getTextColorResId()));
    }

    /**
     * Visible text selects the *_deviation_bg drawables and hidden text the plain plus or minus
     * ones, e.g. sell, minus and hidden text give trade_sale_minus_bg.
     */
    private int getBackgroundResId() {
        int backgroudResId;
        if (textView.getVisibility() == VISIBLE) {
            if (isBuy) {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_buy_plus_deviation_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_buy_minus_deviation_bg;
                }
            } else {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_sale_plus_deviation_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_sale_minus_deviation_bg;
                }
            }
        } else {
            if (isBuy) {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_buy_plus_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_buy_minus_bg;
                }
            } else {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_sale_plus_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_sale_minus_bg;
                }
            }
        }
        return backgroudResId;
    }

    /**
     * Same choice as getBackgroundResId when the text is visible; with hidden text it uses the
     * transaction_*_deviation_bg drawables instead of the plain ones.
     */
    private int getTransationBackgroundResId() {
        final int backgroudResId;
        if (textView.getVisibility() == VISIBLE) {
            if (isBuy) {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_buy_plus_deviation_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_buy_minus_deviation_bg;
                }
            } else {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_sale_plus_deviation_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.trade_sale_minus_deviation_bg;
                }
            }
        } else {
            if (isBuy) {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.transaction_buy_plus_deviation_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.transaction_buy_minus_deviation_bg;
                }
            } else {
                if (isAdd) {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.transaction_sale_plus_deviation_bg;
                } else {
                    backgroudResId = com.evtanix.plat.monitrade.R.drawable.transaction_sale_minus_deviation_bg;
                }
            }
        }
        return backgroudResId;
    }

    /**
     * Buy gives the red colour resource and sell the blue one; isAdd plays no part.
     */
    private int getTextColorResId() {
        final int textColorResId;
        if (isBuy) {
            textColorResId = com.evtanix.plat.monitrade.R.color.wt_adjust_btn_text_color_red;
        } else {
            textColorResId = com.evtanix.plat.monitrade.R.color.wt_adjust_btn_text_color_blue;
        }

        return textColorResId;
    }

    /**
     * Takes effect on the next call to initTheme, initTransationTheme, setText or
     * setTransationText.
     */
    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * Empty or null text hides the label as INVISIBLE, which keeps its layout space. The
     * background is then picked again, since it depends on label visibility.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }

        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), getBackgroundResId()));
    }

    /**
     * Same as setText, but picks from the transaction drawable set.
     */
    public void setTransationText(String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }

        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), getTransationBackgroundResId()));
    }
}
