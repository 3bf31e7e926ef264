/*
 * A header for a reconciliation statement that finds its six text views after inflation and sets
 * their title. Callers fill the figures through the getters, and initTheme recolours the whole
 * header. initTheme reads the current money text to choose its colour, so it should run after the
 * amount has been set to give the right colour. It uses fields bound in onFinishInflate, so it
 * must not be called on a view built without inflation.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.AmountStyler;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

public class YkDuiZhangDanTHeaderView extends RelativeLayout {

    private TextView tCounterView;
    private TextView moneyView;
    private TextView successCounterView;
    private TextView successLvView;
    private TextView dateView;
    private TextView titleView;

    public YkDuiZhangDanTHeaderView(Context context) {
        super(context);
    }

    public YkDuiZhangDanTHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YkDuiZhangDanTHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Casts assume the inflated layout holds TextViews under these ids. The title text is fixed
     * here, and the other views are filled by callers.
     */
    private void bindViews() {
        tCounterView = (TextView) findViewById(R.id.tv_t_counter);
        moneyView = (TextView) findViewById(R.id.tv_money);
        successCounterView = (TextView) findViewById(R.id.tv_success_counter);
        successLvView = (TextView) findViewById(R.id.tv_lv);
        dateView = (TextView) findViewById(R.id.tv_date);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.dzd_t_title);
    }


    /**
     * Labels and the date use one grey, while counts, rate and title use a darker one. The money
     * view is coloured by AmountStyler from its own current value. Text that is not a number
     * counts as 0, so for example an empty view is styled as zero.
     */
    public void initTheme() {

        int color999999 = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        findViewById(R.id.head).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView) findViewById(R.id.head1)).setTextColor(
                color999999);
        ((TextView) findViewById(R.id.head2)).setTextColor(
                color999999);
        ((TextView) findViewById(R.id.head3)).setTextColor(
                color999999);

        int color323232 = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        successCounterView.setTextColor(color323232);
        tCounterView.setTextColor(color323232);
        successLvView.setTextColor(color323232);
        titleView.setTextColor(color323232);
        double total = StringUtils2
                .isNumber(moneyView.getText().toString()) ? Double.valueOf(
                moneyView.getText().toString()) : 0;
        AmountStyler.applyAmountColor(getContext(), moneyView, total);
        dateView.setTextColor(color999999);
        ((TextView) findViewById(R.id.tv_title_ztcs)).setTextColor(color999999);
        ((TextView) findViewById(R.id.tv_title_cgcs)).setTextColor(color999999);
        ((TextView) findViewById(R.id.tv_title_cgl)).setTextColor(color999999);

        findViewById(com.horcrux.svg.R.id.top).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.line).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        findViewById(R.id.space).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
    }

    /**
     * These return the live views, so callers set text on them directly and call initTheme again
     * to recolour the amount.
     */
    public TextView getSuccessLv() {
        return successLvView;
    }

    public TextView getDateArea() {
        return dateView;
    }

    public TextView getSuccessCounter() {
        return successCounterView;
    }

    public TextView getTCounter() {
        return tCounterView;
    }

    public TextView getTotalMoney() {
        return moneyView;
    }
}
