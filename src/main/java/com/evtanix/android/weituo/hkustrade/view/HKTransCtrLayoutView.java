/*
 * Provides five trade menu entries (buy, sale, chedan, holdings and entrust) that each open a
 * trade function for the current account. Each click takes the account from
 * AccountProvider.getAccount(3) and logs a statistic keyed by the entry and its function id.
 * dispatchAction then builds an ActionRequest2 and hands it to MiddlewareProxy. Its market code is
 * chosen by account class, and its function id by account class and clicked view. initTheme
 * restyles the entries, and initCheDanName relabels the chedan entry by account type.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.Account;
import unnamed.AccountProvider;
import unnamed.AccountTypeUtil;
import unnamed.ActionRequest2;
import unnamed.HkAccount;
import unnamed.Action2;
import unnamed.StatisticsLogger;
import unnamed.UsAccount;

public class HKTransCtrLayoutView extends LinearLayout {
    
    private LinearLayout buyMenu;

    private LinearLayout saleMenu;

    private LinearLayout chedanMenu;

    private LinearLayout holdingsMenu;

    private LinearLayout entrustMenu;
    
    private TextView chedanText;

    public HKTransCtrLayoutView(Context context) {
        super(context);
    }

    public HKTransCtrLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKTransCtrLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews has to run first, because bindClicks attaches the listener fields to the menus
        // it finds.
        initViews();
        bindClicks();
    }

    private void bindClicks() {
        buyMenu.setOnClickListener(buyListener);
        chedanMenu.setOnClickListener(chedanListener);
        entrustMenu.setOnClickListener(queryListener);
        holdingsMenu.setOnClickListener(holdingsListener);
        saleMenu.setOnClickListener(saleListener);
    }

    private void initViews() {
        buyMenu = (LinearLayout) findViewById(R.id.menu_buy);
        saleMenu = (LinearLayout) findViewById(R.id.menu_sale);
        holdingsMenu = (LinearLayout) findViewById(R.id.menu_holdings);
        entrustMenu = (LinearLayout) findViewById(R.id.menu_entrust);
        chedanMenu = (LinearLayout) findViewById(R.id.menu_chedan);
        chedanText = (TextView) findViewById(R.id.menu_chedan_text);
    }

    /**
     * The five listener fields are set by field initializers during construction, so they already
     * exist when onFinishInflate binds them. They differ only in the statistics key. getFunctionId
     * runs once for the log and again in dispatchAction, giving the same id for the same account
     * and view.
     */
    View.OnClickListener buyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Account account = AccountProvider.getAccount(3);
            StatisticsLogger.log("mairu", getFunctionId(v, account), true);
            dispatchAction(account, v);
        }
    };

    View.OnClickListener chedanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Account account = AccountProvider.getAccount(3);
            StatisticsLogger.log("chedan", getFunctionId(v, account), true);
            dispatchAction(account, v);
        }
    };

    View.OnClickListener queryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Account account = AccountProvider.getAccount(3);
            StatisticsLogger.log("chaxun", getFunctionId(v, account), true);
            dispatchAction(account, v);
        }
    };

    View.OnClickListener holdingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Account account = AccountProvider.getAccount(3);
            StatisticsLogger.log("chicang", getFunctionId(v, account), true);
            dispatchAction(account, v);
        }
    };

    View.OnClickListener saleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Account account = AccountProvider.getAccount(3);
            StatisticsLogger.log("maichu", getFunctionId(v, account), true);
            dispatchAction(account, v);
        }
    };

    /**
     * An account that is neither HkAccount nor UsAccount yields no action: the click is still
     * logged, with function id -1, but nothing executes.
     */
    private void dispatchAction(Account account, View view) {
        Action2 action = createAction(account, getFunctionId(view, account));
        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
    }

    /**
     * Looks up the icon and label views on every call instead of keeping fields, then reapplies
     * the themed selector background, the icons and the light text colour.
     */
    public void initTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int menuItemBg = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor);
        buyMenu.setBackgroundResource(menuItemBg);
        saleMenu.setBackgroundResource(menuItemBg);
        holdingsMenu.setBackgroundResource(menuItemBg);
        entrustMenu.setBackgroundResource(menuItemBg);
        chedanMenu.setBackgroundResource(menuItemBg);

        ImageView buyImage = (ImageView) findViewById(R.id.menu_buy_image);
        buyImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_buy));
        ImageView saleImage = (ImageView) findViewById(R.id.menu_sale_image);
        saleImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_sale));
        ImageView chedanImage = (ImageView) findViewById(R.id.menu_chedan_image);
        chedanImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_orderdelete));
        ImageView holdingsImage = (ImageView) findViewById(R.id.menu_holdings_image);
        holdingsImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_room));
        ImageView entrustImage = (ImageView) findViewById(R.id.menu_entrust_image);
        entrustImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_order));

        TextView buyImageText = (TextView) findViewById(R.id.menu_buy_text);
        buyImageText.setTextColor(textColor);
        TextView saleImageText = (TextView) findViewById(R.id.menu_sale_text);
        saleImageText.setTextColor(textColor);
        TextView holdingsImageText = (TextView) findViewById(R.id.menu_holdings_text);
        holdingsImageText.setTextColor(textColor);
        TextView entrustImageText = (TextView) findViewById(R.id.menu_entrust_text);
        entrustImageText.setTextColor(textColor);
        TextView chedanImageText = (TextView) findViewById(R.id.menu_chedan_text);
        chedanImageText.setTextColor(textColor);
    }

    /**
     * Returns null when getMarketCode finds no positive code; the function id is passed through
     * without a check.
     */
    private Action2 createAction(Account account, int functionId) {
        return (getMarketCode(account) > 0 ? newActionRequest(getMarketCode(account), functionId) : null);
    }

    /**
     * HkAccount maps to 2930 and UsAccount to 3701; anything else, null included, stays -1.
     */
    private int getMarketCode(Account account) {
        int marketCode = -1;
        if (account instanceof HkAccount) {
            marketCode = 2930;
        } else if (account instanceof UsAccount) {
            marketCode = 3701;
        }
        return marketCode;
    }

    /**
     * Example: an HkAccount tapping sale produces ActionRequest2(1, 2930, 2903). It carries an
     * EQParam of type 21 wrapping an EQTechStockInfo built from two empty strings.
     */
    private Action2 newActionRequest(int anHangqingmarketcode, int anFunctionid) {
        Action2 action = new ActionRequest2(1, anHangqingmarketcode, anFunctionid);
        EQTechStockInfo info = new EQTechStockInfo("", "");
        EQParam eqid = new EQParam(21, info);
        action.setParam(eqid);
        return action;
    }

    /**
     * Views are matched by identity against the five menu fields. HK ids are 2902 buy, 2903 sale,
     * 2904 holdings, 2905 entrust and 3716 chedan. US ids are 3702 buy, 3703 sale, 3704 chedan,
     * 3705 holdings and 3706 entrust. Any other account or view returns -1.
     */
    private int getFunctionId(View view, Account account) {
        if (account instanceof HkAccount) {
            if (view == buyMenu) {
                return 2902;
            } else if (view == saleMenu) {
                return 2903;
            } else if (view == entrustMenu) {
                return 2905;
            } else if (view == chedanMenu) {
                return 3716;
            } else if (view == holdingsMenu) {
                return 2904;
            }
        } else if (account instanceof UsAccount) {
            if (view == buyMenu) {
                return 3702;
            } else if (view == saleMenu) {
                return 3703;
            } else if (view == entrustMenu) {
                return 3706;
            } else if (view == chedanMenu) {
                return 3704;
            } else if (view == holdingsMenu) {
                return 3705;
            }
        }
        return -1;
    }

    public void initCheDanName() {
        // Account types 90005 and 90009 label the entry with wt_menu_modify_chedan; any other
        // type, null included, gets wt_menu_chedan.
        String accountType = AccountTypeUtil.getAccountType();
        if (TextUtils.equals(accountType, "90005")
                || TextUtils.equals(accountType, "90009")) {
            chedanText.setText(getContext().getResources().getString(R.string.wt_menu_modify_chedan));
        } else {
            chedanText.setText(getContext().getResources().getString(R.string.wt_menu_chedan));
        }
    }
}
