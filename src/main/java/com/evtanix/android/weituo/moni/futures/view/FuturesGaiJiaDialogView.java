/*
 * Holds the change-price dialog content: a title, a long/short icon and a price edit box, themed
 * once views are bound in onFinishInflate, filled by setData, and read back as raw text through
 * getEditText.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

/**
 * 牛叉合约-改价弹框
 */

public class FuturesGaiJiaDialogView extends RelativeLayout {
    private ImageView duoKongIcon;
    private EditText priceEdit;
    private TextView titleView;
    private TextView priceView;
    
    public FuturesGaiJiaDialogView(Context context) {
        super(context);
    }

    public FuturesGaiJiaDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title_view);
        duoKongIcon = (ImageView) findViewById(R.id.iv_duo_kong);
        priceEdit = (EditText) findViewById(R.id.et_price);
        priceView = (TextView) findViewById(R.id.tv_price);
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.wt_xsb_title_bg));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_dark_color));
        priceView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_dark_color));
        priceEdit.setTextColor(ThemeManager.getColor(getContext(),R.color.dialog_standrad_text_color));
        priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.feed_tsh_follow_ok_bg));
    }

    /**
     * DUO selects the duo icon and any other value selects the kong icon; equals is called on
     * duokong, so it must not be null. Price only pre-fills the edit box.
     */
    public void setData(String title,FuturesUtil.DuoKong duokong,String Price) {
        titleView.setText(title);
        priceEdit.setText(Price);
        int resId = duokong.equals(FuturesUtil.DuoKong.DUO)? R.drawable.icon_moni_gold_duo:R.drawable.icon_moni_gold_kong;
        duoKongIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),resId));
    }

    /**
     * Returns whatever the box holds now, possibly edited by the user, as unparsed text.
     */
    public String getEditText(){
        return priceEdit.getText().toString();
    }
}
