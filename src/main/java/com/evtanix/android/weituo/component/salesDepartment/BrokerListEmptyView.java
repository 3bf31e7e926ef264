/*
 * Placeholder layout for an empty broker list. After inflation it finds its logo and tip text,
 * then themes the background, the logo image and the tip color. Callers can replace the tip
 * wording through `setTipInfo`.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class BrokerListEmptyView extends RelativeLayout{
    private ImageView logoView;
    private TextView tipView;

    public BrokerListEmptyView(Context context) {
        super(context);
    }

    public BrokerListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokerListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        applyTheme();
    }

    /**
     * Works only after `onFinishInflate` has set `tipView`; a call before inflation finishes hits
     * a null field.
     */
    public void setTipInfo(String info){
        tipView.setText(info);
    }
    private void findViews(){
        logoView = findViewById(R.id.error_logo);
        tipView = findViewById(R.id.tips);
    }

    private void applyTheme(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        logoView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.broker_list_empty));
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_kaihu_record_empty_tip));
    }
}
