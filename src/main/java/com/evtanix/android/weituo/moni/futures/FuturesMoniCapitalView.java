/*
 * Shows the capital summary of a simulated futures account: four value fields with their titles,
 * and four menu buttons, all looked up once the layout inflates. initTheme recolours backgrounds,
 * text and icons from ThemeManager, and it depends on the fields that onFinishInflate fills. The
 * owner pushes values in through updateAccountZCInfo and updateYKValue; the latter also recolours
 * the floating value by its sign. A click on any of the four buttons logs a statistics event and
 * then hands an action request carrying that button's menu id to MiddlewareProxy.
 */
package com.evtanix.android.weituo.moni.futures;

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
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

/**
 * Description: 期货模拟组合资金界面
 */
public class FuturesMoniCapitalView extends LinearLayout implements View.OnClickListener {

    /**
     * Value fields filled by updateAccountZCInfo and updateYKValue; floatingPnlView's own text
     * also decides its colour in updateYkTextColor.
     */
    private TextView equityView;
    private TextView floatingPnlView;
    private TextView availableFundsView;
    private TextView yieldRateView;

    /**
     * Clickable menu areas; onClick tells them apart by view id to pick a statistics name and a
     * menu id.
     */
    private View buyButton;
    private View saleButton;
    private View withdrawalButton;
    private View searchButton;

    /**
     * Title labels, touched only by initTheme.
     */
    private TextView equityTitle;
    private TextView floatingPnlTitle;
    private TextView availableFundsTitle;
    private TextView yieldRateTitle;

    private TextView buyText;
    private TextView cancelText;
    private TextView capitalText;
    private TextView searchText;

    public FuturesMoniCapitalView(Context context) {
        super(context);
    }

    public FuturesMoniCapitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuturesMoniCapitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children of an inflated layout can only be found once inflation finishes, so the lookups
     * happen here rather than in the constructors; initTheme and the update methods dereference
     * these fields and would fail if called earlier.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        equityView = findViewById(R.id.dtqy_value_text);
        floatingPnlView = findViewById(R.id.fdyk_value_text);
        availableFundsView = findViewById(R.id.kyzj_value_text);
        yieldRateView = findViewById(R.id.zjsyl_value_text);
        equityTitle = findViewById(R.id.dtqy_title_text);
        floatingPnlTitle = findViewById(R.id.fdyk_title_text);
        availableFundsTitle = findViewById(R.id.kyzj_title_text);
        yieldRateTitle = findViewById(R.id.zjsyl_title_text);
        buyButton = findViewById(R.id.menu_buy);
        saleButton = findViewById(R.id.menu_sale);
        withdrawalButton = findViewById(R.id.menu_withdrawal);
        searchButton = findViewById(R.id.menu_search);
        buyText = findViewById(R.id.menu_buy_text);
        cancelText = findViewById(R.id.menu_cancel_text);
        capitalText = findViewById(R.id.menu_capital_text);
        searchText = findViewById(R.id.menu_search_text);
        // One listener for all four buttons, so onClick must branch on the view id.
        buyButton.setOnClickListener(this);
        saleButton.setOnClickListener(this);
        withdrawalButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Re-reads every colour and drawable through ThemeManager, so calling it again after a theme
     * switch restyles the whole view; values get wt_qsname_text_color, and titles and menu labels
     * get wt_account_text_color.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        int itemResId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_account_item_seletor);
        int accountTextColor = ThemeManager.getColor(getContext(), R.color.wt_account_text_color);
        int qsNameColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        findViewById(R.id.line22).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));
        equityView.setTextColor(qsNameColor);
        floatingPnlView.setTextColor(qsNameColor);
        availableFundsView.setTextColor(qsNameColor);
        yieldRateView.setTextColor(qsNameColor);
        equityTitle.setTextColor(accountTextColor);
        floatingPnlTitle.setTextColor(accountTextColor);
        availableFundsTitle.setTextColor(accountTextColor);
        yieldRateTitle.setTextColor(accountTextColor);
        buyText.setTextColor(accountTextColor);
        cancelText.setTextColor(accountTextColor);
        capitalText.setTextColor(accountTextColor);
        searchText.setTextColor(accountTextColor);
        buyButton.setBackgroundResource(itemResId);
        saleButton.setBackgroundResource(itemResId);
        withdrawalButton.setBackgroundResource(itemResId);
        searchButton.setBackgroundResource(itemResId);
        ((ImageView)findViewById(R.id.menu_buy_image)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_xiadan));
        ((ImageView)findViewById(R.id.menu_cacel_image)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_orderdelete));
        ((ImageView)findViewById(R.id.menu_capital_image)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_futures_zijin));
        ((ImageView)findViewById(R.id.menu_holdings_image)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_order));
        // Called last because the loop above sets no colour on floatingPnlView; its sign-dependent
        // colour has to be resolved again against the current theme.
        updateYkTextColor();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String cbasName = null;
        // Starting values are null and -1; only the four known button ids replace them.
        int menuId = -1;
        switch (id) {
            case R.id.menu_buy:
                cbasName = "xiadan";
                menuId = 12006;
                break;
            case R.id.menu_sale:
                cbasName = "chedan";
                menuId = 12007;
                break;
            case R.id.menu_search:
                cbasName = "chaxun";
                menuId = 12009;
                break;
            case R.id.menu_withdrawal:
                cbasName = "zijin";
                menuId = 12010;
                break;
            default:
                break;
        }
        // Logs only when a known button set a name, for example menu_sale logs "chedan" with
        // parameter "12007".
        if (!TextUtils.isEmpty(cbasName)) {
            StatisticsUtil.log(cbasName, new StatParam(String.valueOf(menuId)), true);
        }
        // Sends 1, 12005 and the chosen menuId to MiddlewareProxy.executorAction.
        MiddlewareProxy.executorAction(new ActionRequest2(1, 12005, menuId));
    }

    /**
     * Texts are set as given, without formatting; the floating value goes through updateYKValue
     * instead so its colour can follow it.
     */
    public void updateAccountZCInfo(String equity, String availableFunds, String yieldRate) {
        equityView.setText(equity);
        availableFundsView.setText(availableFunds);
        yieldRateView.setText(yieldRate);
    }

    /**
     * The text must be set before recolouring, because updateYkTextColor reads the value back from
     * the TextView.
     */
    public void updateYKValue(String floatingPnl) {
        floatingPnlView.setText(floatingPnl);
        updateYkTextColor();
    }

    /**
     * Colours by the sign of the displayed text: above zero uses wt_dryk_red_color, below zero
     * new_blue, and zero or text that StringUtils2.isNumeric rejects uses common_text; for example
     * text parsing to 125.5 gets wt_dryk_red_color.
     */
    private void updateYkTextColor() {
        int upColorId = ThemeManager.getColor(getContext(), R.color.new_blue);
        int downColorId = ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color);
        int middleColorId = ThemeManager.getColor(getContext(), R.color.common_text);
        String value = floatingPnlView.getText().toString();
        // isNumeric is checked before Double.parseDouble, which throws NumberFormatException on
        // text it cannot parse, such as an empty field.
        if (StringUtils2.isNumeric(value)) {
            Double yk = Double.parseDouble(value);
            if (yk > 0) {
                floatingPnlView.setTextColor(downColorId);
            } else if (yk < 0) {
                floatingPnlView.setTextColor(upColorId);
            } else {
                floatingPnlView.setTextColor(middleColorId);
            }
        } else {
            floatingPnlView.setTextColor(middleColorId);
        }
    }
}
