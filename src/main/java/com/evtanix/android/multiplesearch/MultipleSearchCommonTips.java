/*
 * Tip view shown when a search has no results. show checks connectivity and displays either a
 * no-match or a no-network message, with a matching themed image above the text, and hide removes
 * the view from layout. tipsText is looked up in onFinishInflate, so show and setViewTheme need
 * inflation to have finished.
 */
package com.evtanix.android.multiplesearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils2;
import unnamed.ThemeUtils;

public class MultipleSearchCommonTips extends LinearLayout {

    private TextView tipsText;
    /**
     * Result of the last connectivity check. It starts true, so setViewTheme before any show picks
     * the no-match image.
     */
    private boolean netConnected = true;

    public MultipleSearchCommonTips(Context context) {
        super(context);
    }

    public MultipleSearchCommonTips(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleSearchCommonTips(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tipsText = findViewById(R.id.search_tips_text);
    }

    private void showNoMatched() {
        tipsText.setText(R.string.multiple_search_no_matched);
        setVisibility(VISIBLE);
        setViewTheme();
    }

    private void showNoNet() {
        tipsText.setText(R.string.multiple_search_no_net);
        tipsText.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.gray_999999));
        setVisibility(VISIBLE);
        setViewTheme();
    }

    /**
     * Reapplies the colour and image from the current theme using the last connectivity result, so
     * calling it again refreshes the themed resources without re-checking the network.
     */
    public void setViewTheme() {
        tipsText.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.gray_999999));
        Drawable tipsDrawable = null;
        if (netConnected) {
            int resId = ThemeUtils.getDrawableRes(this.getContext(), R.drawable.no_stock_pic_new);
            tipsDrawable = ContextCompat.getDrawable(this.getContext(), resId);
        } else {
            int resId = ThemeUtils.getDrawableRes(this.getContext(), R.drawable.search_error_net);
            tipsDrawable = ContextCompat.getDrawable(this.getContext(), resId);
        }
        // The drawable goes in the top slot, sized to its intrinsic bounds, so the image sits
        // above the message.
        tipsText.setCompoundDrawablesWithIntrinsicBounds(null, tipsDrawable, null, null);
    }

    public void show() {
        netConnected = NetworkUtils2.isNetworkConnected(HexinApplication.getInstance());
        if (netConnected) {
            showNoMatched();
        } else {
            showNoNet();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }
}
