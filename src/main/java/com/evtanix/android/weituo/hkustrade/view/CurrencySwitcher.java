/*
 * Toggles the displayed account figures between HKD and USD. The caller sets it up in order:
 * initCurrencyViews finds the widgets, setAccountInfos and setmPersonalCapitalContainer supply
 * both data sets and the HKPersonalPropertyView that shows them, and addEventListener makes the
 * logo area clickable. Each tap reads the current currency from AccountTypeUtil and sets the other
 * one on the account from AccountProvider.getAccount(1) when it is an HkAccount. It then pushes
 * the matching data set to the property view and restyles both buttons.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.Account;
import unnamed.AccountProvider;
import unnamed.AccountTypeUtil;
import unnamed.HkAccount;

public class CurrencySwitcher extends LinearLayout implements View.OnClickListener {


    private TextView usButton;

    private TextView hkButton;

    private TextView myCapitalText;

    private LinearLayout logoLayout;

    private HKPersonalPropertyView propertyView;

    private String[][] hkInfos;

    private String[][] usInfos;

    public CurrencySwitcher(Context context) {
        super(context);
    }

    public CurrencySwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencySwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Example: when getCurrencyType() is "HKD", isHkCurrency is true, so the account is set to
        // "USD", usInfos is shown and the US button is drawn selected. Any other value selects HKD
        // and hkInfos. If the account is not an HkAccount, only the display changes.
        boolean isHkCurrency = isHkCurrency();
        String currencyType = isHkCurrency ? "USD" : "HKD";

        Account account = AccountProvider.getAccount(1);
        if (account instanceof HkAccount) {
            ((HkAccount) account).setCurrency(currencyType);
        }

        propertyView.setTextViewData(isHkCurrency ? usInfos : hkInfos);
        updateUsButton(isHkCurrency);
        updateHkButton(!isHkCurrency);
    }

    private boolean isHkCurrency() {
        return TextUtils.equals("HKD", AccountTypeUtil.getCurrencyType());
    }

    /**
     * The selected state uses the themed currency_selected drawable and one text colour. The
     * unselected state gets a transparent background and the other colour. updateHkButton follows
     * the same rule.
     */
    private void updateUsButton(boolean isUsCurrency) {
        usButton.setBackgroundResource(isUsCurrency
        ? ThemeManager.getDrawableRes(getContext(), R.drawable.currency_selected)
                : R.color.transparent);
        usButton.setTextColor(ThemeManager.getColor(getContext(),
                isUsCurrency? R.color.weituo_chaxun_shuru_outside_bg : R.color.login_other_method_login_text_color));
    }

    private void updateHkButton(boolean isHkCurrency) {
        hkButton.setBackgroundResource(isHkCurrency
        ? ThemeManager.getDrawableRes(getContext(), R.drawable.currency_selected)
                : R.color.transparent);
        hkButton.setTextColor(ThemeManager.getColor(getContext(),
                isHkCurrency ? R.color.weituo_chaxun_shuru_outside_bg : R.color.login_other_method_login_text_color));
    }

    public void initCurrencyViews() {
        hkButton = (TextView) findViewById(R.id.currency_switcher_hk);
        usButton = (TextView) findViewById(R.id.currency_switcher_us);
        myCapitalText = (TextView) findViewById(R.id.my_captical);
        logoLayout = (LinearLayout) findViewById(R.id.currency_switcher_logo);
    }

    public void addEventListener() {
        logoLayout.setOnClickListener(this);
    }

    /**
     * Clears the listener on logoLayout, where addEventListener set it.
     */
    public void removeEventListener() {
        if (logoLayout != null) {
            logoLayout.setOnClickListener(null);
        }
    }

    /**
     * After this, initCurrencyTheme skips the button styling through its null check.
     */
    public void resetAll() {
        usButton = null;
        hkButton = null;
        propertyView = null;
    }

    /**
     * Marks the button for the current currency as selected; myCapitalText must already have been
     * found by initCurrencyViews.
     */
    public void initCurrencyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_bg_color));
        if (hkButton != null && usButton != null) {
            boolean isHkCurrency = isHkCurrency();
            updateUsButton(!isHkCurrency);
            updateHkButton(isHkCurrency);
        }
        myCapitalText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
    }

    /**
     * The US array comes first in the parameter list, the reverse of the assignment order.
     */
    public void setAccountInfos(String[][] usInfos, String[][] hkInfos) {
        this.hkInfos = hkInfos;
        this.usInfos = usInfos;
    }

    public void setmPersonalCapitalContainer(HKPersonalPropertyView view) {
        propertyView = view;
    }

    public void setLogoLayoutVisibility(int visibility) {
        logoLayout.setVisibility(visibility);
    }

}
