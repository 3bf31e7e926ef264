/*
 * Shows a price-editing form: a title and an editable price field, coloured from the theme once
 * the layout is inflated, with the entered price read back as a string. Callers fill it through
 * setData and read the result through getEditText, both only after inflation has bound the child
 * views.
 */
package com.evtanix.android.weituo.moni.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 改价
 */

public class GaiJiaDialogView extends RelativeLayout {

    private TextView titleView;
    private TextView iconView;
    private EditText priceEdit;
    private TextView priceTv;

    public GaiJiaDialogView(Context context) {
        super(context);
    }

    public GaiJiaDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title_view);
        iconView = (TextView) findViewById(R.id.iv_duo_kong);
        priceEdit = (EditText) findViewById(R.id.et_price);
        priceTv = (TextView) findViewById(R.id.tv_price);

        applyTheme();
    }

    /**
     * Runs once from onFinishInflate, so later theme switches do not recolour this view; the price
     * label is only coloured here and is never given text in this class.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_xsb_title_bg));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_dark_color));
        priceTv.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_chedan_dialog_dark_color));
        priceEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
        priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.feed_tsh_follow_ok_bg));
    }

    public void setData(String title, String price) {
        titleView.setText(title);
        priceEdit.setText(price);
    }

    public TextView getIconTv() {
        return iconView;
    }

    /**
     * Returns the raw edited text with no trimming or number parsing, so an empty field yields an
     * empty string.
     */
    public String getEditText() {
        return priceEdit.getText().toString();
    }
}
