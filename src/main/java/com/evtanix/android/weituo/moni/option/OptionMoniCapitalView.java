/*
 * Displays the simulated option account's dynamic equity, floating profit/loss, available funds
 * and fund yield, together with four menu buttons that open other trading pages. After inflation,
 * onFinishInflate binds every child view and wires the click handlers, so initTheme and
 * updateAccountZCInfo may only run after that. updateAccountZCInfo writes the asset strings into
 * the value fields. Both updateAccountZCInfo and initTheme then recolor the floating profit field
 * by the sign of its text. A menu tap sends a click statistic and a middleware action, and a tap
 * on the yield title opens a risk notice dialog.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest2;
import unnamed.AssetData;
import unnamed.CommonDialog;
import unnamed.DialogFactory2;
import unnamed.Logger2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

public class OptionMoniCapitalView extends LinearLayout implements View.OnClickListener {
    private View buyMenu;
    private View saleMenu;
    private View withdrawalMenu;
    private View searchMenu;

    private TextView buyMenuText;
    private TextView cancelMenuText;
    private TextView capitalMenuText;
    private TextView searchMenuText;

    private TextView equityValueText;//动态权益
    private TextView floatProfitText;//浮动盈亏
    private TextView availableCashText;//可用资金
    private TextView yieldText;//资金收益率

    private TextView equityTitleText;
    private TextView floatProfitTitleText;
    private TextView availableCashTitleText;
    private TextView yieldTitleText;

    private AssetData accountInfo;//用于记录上次的资产信息
    public OptionMoniCapitalView(Context context) {
        super(context);
    }

    public OptionMoniCapitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionMoniCapitalView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }


    /**
     * Child views can only be found once inflation has finished, so the lookups happen here. Until
     * then every view field is null, and calling initTheme or updateAccountZCInfo would throw.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        equityValueText = (TextView) findViewById(R.id.dtqy_value_text);
        floatProfitText = (TextView) findViewById(R.id.fdyk_value_text);
        availableCashText = (TextView) findViewById(R.id.kyzj_value_text);
        yieldText = (TextView) findViewById(R.id.zjsyl_value_text);

        equityTitleText = (TextView) findViewById(R.id.dtqy_title_text);
        floatProfitTitleText = (TextView) findViewById(R.id.fdyk_title_text);
        availableCashTitleText = (TextView) findViewById(R.id.kyzj_title_text);
        yieldTitleText = (TextView) findViewById(R.id.zjsyl_title_text);

        buyMenu = findViewById(R.id.menu_buy);
        saleMenu = findViewById(R.id.menu_sale);
        withdrawalMenu = findViewById(R.id.menu_withdrawal);
        searchMenu = findViewById(R.id.menu_search);

        buyMenuText = (TextView) findViewById(R.id.menu_buy_text);
        cancelMenuText = (TextView) findViewById(R.id.menu_cancel_text);
        capitalMenuText = (TextView) findViewById(R.id.menu_capital_text);
        searchMenuText = (TextView) findViewById(R.id.menu_search_text);

        // The four menus share this class's onClick, which tells them apart by view id.
        buyMenu.setOnClickListener(this);
        saleMenu.setOnClickListener(this);
        withdrawalMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);

        // Only the yield title reacts to taps; it opens the risk notice rather than navigating.
        yieldTitleText.setOnClickListener(v -> showRiskDialog());
    }

    /**
     * Reads every color and drawable from ThemeManager on each call, so the method can be run
     * again to repaint after a theme change.
     */
    public void initTheme() {
        //颜色相关
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));

        int itemBkId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor);
        int titleColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
        int valueColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);

        equityValueText.setTextColor(valueColor);
        // This plain value color is overwritten at the end of the method, where
        // updateFloatProfitColor applies the sign-based color to this field.
        floatProfitText.setTextColor(valueColor);
        availableCashText.setTextColor(valueColor);
        yieldText.setTextColor(valueColor);

        equityTitleText.setTextColor(titleColor);
        floatProfitTitleText.setTextColor(titleColor);
        availableCashTitleText.setTextColor(titleColor);
        yieldTitleText.setTextColor(titleColor);

        buyMenuText.setTextColor(titleColor);
        cancelMenuText.setTextColor(titleColor);
        capitalMenuText.setTextColor(titleColor);
        searchMenuText.setTextColor(titleColor);
        
        buyMenu.setBackgroundResource(itemBkId);
        saleMenu.setBackgroundResource(itemBkId);
        withdrawalMenu.setBackgroundResource(itemBkId);
        searchMenu.setBackgroundResource(itemBkId); 

        // The menu icons are looked up here instead of being kept in fields, because only theming
        // touches them.
        ImageView buyIcon = (ImageView) findViewById(R.id.menu_buy_image);
        buyIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_xiadan));

        ImageView cancelOrderIcon = (ImageView) findViewById(R.id.menu_cacel_image);
        cancelOrderIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_orderdelete));

        ImageView cashIcon = (ImageView) findViewById(R.id.menu_capital_image);
        cashIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_room));

        ImageView holdingIcon = (ImageView) findViewById(R.id.menu_holdings_image);
        holdingIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_order));

        // Must come after the value colors above; otherwise the floating profit field would keep
        // the neutral value color instead of its sign color.
        updateFloatProfitColor();
    }

    /**
     * Maps the tapped menu to a statistics tag and a child frame id. For example, tapping
     * menu_sale sets "chedan" and 11905, sends that click event, then executes ActionRequest2(1,
     * 11903, 11905).
     */
    @Override
    public void onClick(View view) {
        String statStr = null;
        int chindId = -1;
        switch (view.getId()) {
            case R.id.menu_buy:
                statStr = "xiadan";
                chindId = 11904;
                break;
            case R.id.menu_sale:
                statStr = "chedan";
                chindId = 11905;
                break;
            case R.id.menu_search:
                statStr = "chaxun";
                chindId = 11907;
                break;
            case R.id.menu_withdrawal:
                statStr = "chicang";
                chindId = 11906;
                break;
        }

        // statStr is set only for the four menu ids, so a tap on any other view sends no
        // statistic.
        if(!TextUtils.isEmpty(statStr)) {
            StatisticsUtil.sendClickEvent(statStr, new StatParam(String.valueOf(chindId)), true);
        }

        // Runs for every tap; for a view outside the four menus chindId keeps its initial -1.
        MiddlewareProxy.executorAction(new ActionRequest2(1, 11903, chindId));
    }

    /**
     * Stores the snapshot and copies its four strings into the value fields. data must be
     * non-null, because a null argument throws NullPointerException on the first field access.
     */
    public void updateAccountZCInfo(AssetData data) {
        this.accountInfo = data;
        equityValueText.setText(data.dynamicEquity);
        availableCashText.setText(data.availableFunds);
        yieldText.setText(data.fundYield);
        floatProfitText.setText(data.floatProfit);
        // The profit color is derived from the text just set, so it has to be recomputed after
        // setText.
        updateFloatProfitColor();
    }

    /**
     * Builds a one-button dialog from the risk title and content strings and returns quietly if
     * the factory gives null. The OK button is colored red, records the "fxd" click and dismisses
     * the dialog.
     */
    private void showRiskDialog() {
        final CommonDialog dialog = DialogFactory2.createSingleButtonDialog(getContext(), getContext().getString(R.string.option_risk_title),
                (CharSequence) getContext().getString(R.string.option_risk_content), getContext().getString(R.string.button_ok));
        if (dialog != null){
            TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
            okBtn.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent("fxd", true);
                    dialog.dismiss();
                }
            });
            // If showing the dialog throws, the exception is logged and the dialog simply does not
            // appear, instead of the error reaching the caller.
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Parses the displayed profit text and picks its color by sign: a positive value gets the
     * red-named color, a negative one the new_blue color, and zero gets common_text. For example,
     * "12.50" turns red, "-3.2" turns blue and "0" stays common_text. Text that
     * StringUtils2.isNumber rejects also gets common_text.
     */
    private void updateFloatProfitColor() {
        //浮动盈亏颜色
        int upColor = ThemeManager.getColor(getContext(), R.color.new_blue);
        int downColor = ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color);
        int normalColor = ThemeManager.getColor(getContext(), R.color.common_text);
        String st = floatProfitText.getText().toString();
        if (StringUtils2.isNumber(st)) {
            Double value = Double.parseDouble(st);
            if (value > 0) {
                floatProfitText.setTextColor(downColor);
            } else if (value < 0) {
                floatProfitText.setTextColor(upColor);
            } else {
                floatProfitText.setTextColor(normalColor);
            }
        } else {
            floatProfitText.setTextColor(normalColor);
        }
    }
}
