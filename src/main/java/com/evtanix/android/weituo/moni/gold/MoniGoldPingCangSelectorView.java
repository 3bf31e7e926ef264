/*
 * Lets the user pick which of two held positions to close: one panel shows the duo item and the
 * other the kong item, each with name, available/total amount, price, cost price and profit.
 * Callers fill the panels with setPingDuoData and setPingKongData and register an
 * OnPingcangSelectListener. A tap on a filled panel reports the item's code, a fixed type number
 * per panel, the stored direction, the name and the total amount. Views are bound and themed once,
 * in onFinishInflate.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.GoldPositionItem;
import unnamed.TradeRequestManager;
import unnamed.StringUtils2;

public class MoniGoldPingCangSelectorView extends LinearLayout implements View.OnClickListener{

    private TextView titleView;
    private TextView tipView;

    /**
     * Both panels contain the same child ids, so every child lookup in bindViews is scoped to its
     * panel instead of to this view.
     */
    private LinearLayout duoPanel;
    private LinearLayout kongPanel;

    private TextView duoNameView;
    private TextView duoKey1View;
    private TextView duoKey2View;
    private TextView duoKey3View;
    private TextView duoKey4View;

    private TextView duoValue1View;
    private TextView duoValue2View;
    private TextView duoValue3View;
    private TextView duoValue4View;

    private TextView kongNameView;
    private TextView kongKey1View;
    private TextView kongKey2View;
    private TextView kongKey3View;
    private TextView kongKey4View;

    private TextView kongValue1View;
    private TextView kongValue2View;
    private TextView kongValue3View;
    private TextView kongValue4View;

    private ImageView duoIcon;
    private ImageView kongIcon;

    /**
     * Stay null until the matching setter receives a non-null item, and a click on a panel without
     * data reports nothing.
     */
    private GoldPositionItem duoData;
    private GoldPositionItem kongData;

    /**
     * Stored only by setPingDuoData and parsed on click for either panel; a value that is not an
     * integer makes clicks on both panels report nothing.
     */
    private String direction;

    private OnPingcangSelectListener selectListener;

    /**
     * wtType is 4043 for the duo panel and 4044 for the kong panel, and amount is the total
     * amount, not the available one.
     */
    public interface OnPingcangSelectListener {
        void onPingcangSelected(String code, int wtType, int direction, String name, String amount);
    }

    public MoniGoldPingCangSelectorView(Context context) {
        super(context);
    }

    public MoniGoldPingCangSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldPingCangSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding must come before theming, because applyTheme colors the fields bindViews fills.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.moni_gold_pingcang_selector_title);
        tipView = (TextView) findViewById(R.id.moni_gold_pingcang_selector_tip);

        duoPanel = (LinearLayout) findViewById(R.id.moni_gold_pingcang_duo);
        duoPanel.setOnClickListener(this);

        kongPanel = (LinearLayout) findViewById(R.id.moni_gold_pingcang_kong);
        kongPanel.setOnClickListener(this);

        duoNameView = (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_name);
        duoIcon = (ImageView) duoPanel.findViewById(R.id.moni_gold_pingcang_img);

        duoKey1View = (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_key_1);
        duoKey2View = (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_key_2);
        duoKey3View = (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_key_3);
        duoKey4View = (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_key_4);

        duoValue1View = (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_value_1);
        duoValue2View =  (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_value_2);
        duoValue3View =  (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_value_3);
        duoValue4View =  (TextView) duoPanel.findViewById(R.id.moni_gold_pingcang_value_4);

        kongNameView = (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_name);
        kongIcon = (ImageView) kongPanel.findViewById(R.id.moni_gold_pingcang_img);

        kongKey1View = (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_key_1);
        kongKey2View = (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_key_2);
        kongKey3View = (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_key_3);
        kongKey4View = (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_key_4);

        kongValue1View = (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_value_1);
        kongValue2View =  (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_value_2);
        kongValue3View =  (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_value_3);
        kongValue4View =  (TextView) kongPanel.findViewById(R.id.moni_gold_pingcang_value_4);
    }

    /**
     * Values take the common text color, while the tip and all key labels take the notice color;
     * both panels share one background drawable and differ only in their icon.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.common_text);
        int noticeTextColor = ThemeManager.getColor(getContext(), R.color.common_notice_text);
        titleView.setTextColor(textColor);
        duoNameView.setTextColor(textColor);
        kongNameView.setTextColor(textColor);
        duoValue1View.setTextColor(textColor);
        duoValue2View.setTextColor(textColor);
        duoValue3View.setTextColor(textColor);
        duoValue4View.setTextColor(textColor);
        kongValue1View.setTextColor(textColor);
        kongValue2View.setTextColor(textColor);
        kongValue3View.setTextColor(textColor);
        kongValue4View.setTextColor(textColor);
        tipView.setTextColor(noticeTextColor);
        duoKey1View.setTextColor(noticeTextColor);
        duoKey2View.setTextColor(noticeTextColor);
        duoKey3View.setTextColor(noticeTextColor);
        duoKey4View.setTextColor(noticeTextColor);
        kongKey1View.setTextColor(noticeTextColor);
        kongKey2View.setTextColor(noticeTextColor);
        kongKey3View.setTextColor(noticeTextColor);
        kongKey4View.setTextColor(noticeTextColor);
        duoPanel.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_pingcang_selector_bg));
        kongPanel.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_gold_pingcang_selector_bg));
        duoIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_duo));
        kongIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_kong));
    }

    /**
     * A null item leaves the panel, the stored data and the direction unchanged. A numeric price
     * such as "412.5" goes through formatNumber with 2 decimals, and a non-numeric one is shown as
     * received. The first value reads available over total, for example "3/5"; cost price and
     * profit are shown unformatted.
     */
    public void setPingDuoData(GoldPositionItem duo, String type) {
        if (duo != null) {
            String price = duo.getPrice();
            String priceShow = price;
            if (StringUtils2.isNumber(price)) {
                priceShow = TradeRequestManager.formatNumber(Double.valueOf(price).doubleValue(), 2);
            }
            duoNameView.setText(duo.getName());
            duoValue1View.setText(duo.getAvailableAmount() + "/" + duo.getTotalAmount());
            duoValue2View.setText(priceShow);
            duoValue3View.setText(duo.getCostPrice());
            duoValue4View.setText(duo.getProfit());
            duoData = duo;
            direction = type;
        }
    }

    /**
     * Works like setPingDuoData for the kong panel, except that direction is left untouched.
     */
    public void setPingKongData(GoldPositionItem kong) {
        if (kong != null) {
            String price = kong.getPrice();
            String priceShow = price;
            if (StringUtils2.isNumber(price)) {
                priceShow = TradeRequestManager.formatNumber(Double.valueOf(price).doubleValue(), 2);
            }
            kongNameView.setText(kong.getName());
            kongValue1View.setText(kong.getAvailableAmount() + "/" + kong.getTotalAmount());
            kongValue2View.setText(priceShow);
            kongValue3View.setText(kong.getCostPrice());
            kongValue4View.setText(kong.getProfit());
            kongData = kong;
        }
    }

    @Override
    public void onClick(View v) {
        // Panels are matched by reference against the stored panel views; clicks from any other
        // view are ignored.
        if (v == duoPanel) {
            if (selectListener != null && duoData != null) {
                if (StringUtils2.isInteger(direction)) {
                    // direction has just been checked as an integer, so Integer.valueOf turns "1"
                    // into 1 here.
                    selectListener.onPingcangSelected(duoData.getCode(), 4043, Integer.valueOf(direction), duoData.getName(), duoData.getTotalAmount());
                }
            }
            return;
        } else if (v == kongPanel) {
            if (selectListener != null && kongData != null) {
                if (StringUtils2.isInteger(direction)) {
                    selectListener.onPingcangSelected(kongData.getCode(), 4044, Integer.valueOf(direction), kongData.getName(), kongData.getTotalAmount());
                }
            }
            return;
        }
    }

    /**
     * Replaces any previous listener; passing null stops selection reports.
     */
    public void setmOnPingcangSelectListener(OnPingcangSelectListener listener) {
        this.selectListener = listener;
    }

}
