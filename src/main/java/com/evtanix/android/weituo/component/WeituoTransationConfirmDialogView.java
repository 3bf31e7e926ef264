/*
 * Fills a trade-order confirmation layout from label/value pairs. After inflation, onFinishInflate
 * caches the value TextViews. setDataView then recolours labels and values from the theme, sets
 * the optional tip text, and sends each pair to its TextView by matching the label string.
 * setDataView relies on those cached views, so it must be called only after the layout has been
 * inflated.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

/**
 *自定义View，用于交易下单确认动态设置数据
 *
 */
public class WeituoTransationConfirmDialogView extends RelativeLayout
{
    /**
     * These value views are filled by initViews and stay null until onFinishInflate runs.
     */
    private TextView accountValue;
    private TextView stockNameValue;
    private TextView stockCodeValue;
    private TextView priceValue;
    private TextView numberValue;
    private TextView confirmTips;

    public WeituoTransationConfirmDialogView(Context context)
    {
        super(context);
    }

    public WeituoTransationConfirmDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WeituoTransationConfirmDialogView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child views exist only once inflation has finished, so the lookups happen here rather
        // than in the constructors.
        initViews();
    }

    private void initViews()
    {
        accountValue = (TextView) findViewById(R.id.account_value);
        stockNameValue = (TextView) findViewById(R.id.stock_name_value);
        stockCodeValue = (TextView) findViewById(R.id.stock_code_value);
        priceValue = (TextView) findViewById(R.id.price_value);
        numberValue = (TextView) findViewById(R.id.number_value);
        confirmTips = (TextView) findViewById(R.id.confirm_tips);
    }

    /**
     * The label TextViews are looked up on each call rather than cached. Labels and the tip get
     * the account text colour, while the account, name and code values get the other colour. Price
     * and quantity values are coloured by setDataView instead.
     */
    private void applyTheme()
    {
        int qsNameColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int weituoTextColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
        ((TextView) findViewById(R.id.account)).setTextColor(weituoTextColor);
        ((TextView) findViewById(R.id.stock_name)).setTextColor(weituoTextColor);
        ((TextView) findViewById(R.id.stock_code)).setTextColor(weituoTextColor);
        ((TextView) findViewById(R.id.price)).setTextColor(weituoTextColor);
        ((TextView) findViewById(R.id.number)).setTextColor(weituoTextColor);
        confirmTips.setTextColor(weituoTextColor);

        accountValue.setTextColor(qsNameColor);
        stockNameValue.setTextColor(qsNameColor);
        stockCodeValue.setTextColor(qsNameColor);
    }

    public void setDataView(List<String[]> listdata, String tips, int textId)
    {
        // Theme colours are read again on every call, so a theme switch shows up the next time
        // data is set.
        applyTheme();
        // textId is a colour resource id resolved through ThemeManager, and the same colour is
        // used for both price and quantity.
        priceValue.setTextColor(ThemeManager.getColor(getContext(), textId));
        numberValue.setTextColor(ThemeManager.getColor(getContext(), textId));
        // A null or empty tip leaves the tip text already in the layout unchanged.
        if (!TextUtils.isEmpty(tips))
        {
            confirmTips.setText(tips);
        }
        fillViews(listdata);
    }

    private void fillViews(List<String[]> listdata)
    {
        if (listdata != null)
        {
            for (String[] data : listdata)
            {
                // Rows with fewer than two entries are skipped because setView reads index 1; any
                // entries beyond index 1 are ignored.
                if (data.length > 1)
                {
                    setView(data);
                }
            }
        }
    }

    private void setView(String[] data)
    {
        // Matching is exact on data[0]. A label that matches none of the five keys is dropped
        // silently. A repeated label overwrites the earlier one, so two "价格" rows leave the second
        // value showing.
        if (TextUtils.equals(data[0], "账户"))
        {
            accountValue.setText(data[1]);
        } else if (TextUtils.equals(data[0], "名称"))
        {
            stockNameValue.setText(data[1]);
        } else if (TextUtils.equals(data[0], "代码"))
        {
            stockCodeValue.setText(data[1]);
        } else if (TextUtils.equals(data[0], "数量"))
        {
            numberValue.setText(data[1]);
        } else if (TextUtils.equals(data[0], "价格"))
        {
            priceValue.setText(data[1]);
        }
    }
}
