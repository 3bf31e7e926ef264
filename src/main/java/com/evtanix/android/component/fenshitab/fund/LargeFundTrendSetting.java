/*
 * Settings page for four large-fund trend switches (active buy, passive buy, active sell, passive
 * sell), whose on/off states are kept per user in shared preferences. Each time the page comes to
 * the foreground it binds its views, themes them and sets each switch from saved flags, or from
 * permission-based defaults if none are saved. When its container goes to the background the
 * switch states are saved, but only if permission 12 is held. On back, the enabled tags are
 * reported as a statistics event before navigating back. Without the permission, an extra text
 * block stays in the layout, and its link and button open pages through UrlUtils.
 */
package com.evtanix.android.component.fenshitab.fund;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BackAction;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.ResourceManager;

public class LargeFundTrendSetting extends LinearLayout implements View.OnClickListener, TitleBar.BackActionListener, PageLifecycle, ComponentContainerListener {

    /**
     * Hidden when HexinUtils.hasPermission(12) holds; the text, button and icon fields after it
     * are looked up only when that check fails.
     */
    private LinearLayout notLevel2Layout;

    private TextView level2Text;

    private TextView whatText;

    private TextView asFollowText;

    private TextView declareText;

    private Button levelButton;

    private ImageView declareIcon;

    private TextView settingText;

    private ImageView settingIcon;


    /**
     * The four switch rows. Each one gets a setting tag and maps to its own preference key in
     * restoreItemStates and saveSettings.
     */
    private LargeFundTrendSettingItem activeBuyItem;

    private LargeFundTrendSettingItem passiveBuyItem;

    private LargeFundTrendSettingItem activeSellItem;

    private LargeFundTrendSettingItem passiveSellItem;

    public LargeFundTrendSetting(Context context) {
        super(context);
    }

    public LargeFundTrendSetting(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before applyTheme or any item access, since both dereference the fields assigned
     * here.
     */
    private void initViews() {
        notLevel2Layout = (LinearLayout) findViewById(R.id.not_level2);
        if (HexinUtils.hasPermission(12)) {
            notLevel2Layout.setVisibility(GONE);
        } else {
            level2Text = (TextView) findViewById(R.id.tv_level2);
            whatText = (TextView) findViewById(R.id.tv_what);
            asFollowText = (TextView) findViewById(R.id.tv_as_follow);
            declareText = (TextView) findViewById(R.id.tv_declare);
            levelButton = (Button) findViewById(R.id.bt_level);
            declareIcon = (ImageView) findViewById(R.id.iv_declare);
            // Only these two views get this listener, so onClick only ever sees tv_what or
            // bt_level.
            whatText.setOnClickListener(this);
            levelButton.setOnClickListener(this);
        }
        settingText = (TextView) findViewById(R.id.tv_setting);
        settingIcon = (ImageView) findViewById(R.id.iv_setting);

        activeBuyItem = (LargeFundTrendSettingItem) findViewById(R.id.active_buy);
        passiveBuyItem = (LargeFundTrendSettingItem) findViewById(R.id.passive_buy);
        activeSellItem = (LargeFundTrendSettingItem) findViewById(R.id.active_sell);
        passiveSellItem = (LargeFundTrendSettingItem) findViewById(R.id.passive_sell);
        // These tags become the event strings in sendSettingsRequest and the stuff id in each
        // item's level2 click report.
        activeBuyItem.setItemText(getResources().getString(R.string.fund_trend_active_buy));
        activeBuyItem.setSettingTag("activebuy");
        passiveBuyItem.setItemText(getResources().getString(R.string.fund_trend_passive_buy));
        passiveBuyItem.setSettingTag("passivebuy");
        activeSellItem.setItemText(getResources().getString(R.string.fund_trend_active_sell));
        activeSellItem.setSettingTag("activesell");
        passiveSellItem.setItemText(getResources().getString(R.string.fund_trend_passive_sell));
        passiveSellItem.setSettingTag("passivesell");

        restoreItemStates();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_fund_flow_bg));

        int textColor = ThemeManager.getColor(getContext(), R.color.hexin_common_text_black);

        // Visibility mirrors the permission check in initViews: the block's fields are bound only
        // when it was not hidden, so theming them otherwise would dereference null.
        if (notLevel2Layout.getVisibility() != View.GONE) {
            level2Text.setTextColor(textColor);
            whatText.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_red));
            asFollowText.setTextColor(textColor);
            declareText.setTextColor(textColor);
            declareIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_fund_trend_detail));
            levelButton.setText(getResources().getString(R.string.fund_trend_level_button));
            ColorStateList buttonTextColor = ThemeManager.getColorStateList(getContext(), R.color.fund_trend_button_text_color);
            levelButton.setTextColor(buttonTextColor);
            levelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_fund_trend_setting_button));
        }

        settingText.setTextColor(textColor);
        settingIcon.setImageResource(R.drawable.fenshi_capital_setting_day);

        activeBuyItem.initTheme();
        passiveBuyItem.initTheme();
        activeSellItem.initTheme();
        passiveSellItem.initTheme();

    }

    /**
     * Saved per-user flags come first, then all switches on when the permission is held, otherwise
     * all off. For example, a user with the permission but no saved settings sees all four
     * switches on.
     */
    private void restoreItemStates() {

        if (hasSavedSetting()) {
            activeBuyItem.setButtonStatus(readSettingFlag("sp_key_trend_active_buy"));
            passiveBuyItem.setButtonStatus(readSettingFlag("sp_key_trend_passive_buy"));
            activeSellItem.setButtonStatus(readSettingFlag("sp_key_trend_active_sell"));
            passiveSellItem.setButtonStatus(readSettingFlag("sp_key_trend_passive_sell"));
        } else if (HexinUtils.hasPermission(12)) {
            activeBuyItem.setButtonStatus(true);
            passiveBuyItem.setButtonStatus(true);
            activeSellItem.setButtonStatus(true);
            passiveSellItem.setButtonStatus(true);
        } else {
            activeBuyItem.setButtonStatus(false);
            passiveBuyItem.setButtonStatus(false);
            activeSellItem.setButtonStatus(false);
            passiveSellItem.setButtonStatus(false);
        }

    }

    /**
     * True only after saveSettings has run for the current user id; with no user id it is always
     * false.
     */
    private boolean hasSavedSetting() {
        return readSettingFlag("sp_key_is_setting");
    }

    /**
     * The marker key lets hasSavedSetting tell later restores to use these flags instead of the
     * permission defaults.
     */
    private void saveSettings() {
        saveSettingFlag("sp_key_is_setting", true);
        saveSettingFlag("sp_key_trend_active_buy", activeBuyItem.isOpen());
        saveSettingFlag("sp_key_trend_passive_buy", passiveBuyItem.isOpen());
        saveSettingFlag("sp_key_trend_active_sell", activeSellItem.isOpen());
        saveSettingFlag("sp_key_trend_passive_sell", passiveSellItem.isOpen());

    }

    // Reports the enabled item tags joined by '^'.
    private void sendSettingsRequest() {
        StringBuilder params = new StringBuilder();
        params.append(activeBuyItem.isOpen() ? activeBuyItem.getSettingTag() + "^" : "")
                .append(passiveBuyItem.isOpen() ? passiveBuyItem.getSettingTag() + "^" : "")
                .append(activeSellItem.isOpen() ? activeSellItem.getSettingTag() + "^" : "")
                .append(passiveSellItem.isOpen() ? passiveSellItem.getSettingTag() + "^" : "");
        // Drops the trailing '^'. For example, active buy and passive sell on gives
        // activebuy^passivesell^, then activebuy^passivesell. With all switches off nothing is
        // deleted and an empty string is reported.
        if (params.length() > 0) {
            params.deleteCharAt(params.length() - 1);
        }
        StatisticsUtil.reportEvent(1, params.toString(), null, true);
    }

    // Settings are stored per user; without a user id nothing is read.
    private boolean readSettingFlag(String key) {
        boolean isOpen = false;
        String userId = MiddlewareProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // For example, sp_key_trend_active_buy with user id 42 becomes
            // sp_key_trend_active_buy_42; a key never written reads as false.
            key = key + "_" + userId;
            isOpen = SharedPrefsHelper.getBoolean(getContext(), "sp_large_find_trend_setting", key, false);
        }
        return isOpen;
    }


    /**
     * Uses the same key suffix as readSettingFlag so values are read back for the same user; with
     * an empty user id the write is skipped.
     */
    private void saveSettingFlag(String key, boolean value) {
        String userId = MiddlewareProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            key = key + "_" + userId;
            SharedPrefsHelper.putBoolean(getContext(), "sp_large_find_trend_setting", key, value);
        }
    }


    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String jsonData) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Views are bound before theming because applyTheme uses the fields set in initViews; the
        // item states are then restored once more after theming.
        initViews();
        applyTheme();
        restoreItemStates();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_what:
                // Each click reports a stat event for page 2804 before opening the URL read from
                // resources.
                reportClickEvent("zhubeidong", "free_intro_zhubeidong");
                String tech = ResourceManager.getInstance().getString(R.string.fenshi_fund_flow_trend_tech);
                UrlUtils.openUrl(tech, "", 2804);
                break;
            case R.id.bt_level:
                reportClickEvent("level2", "mar_all_207_zhuli");
                String urlLevel = ResourceManager.getInstance().getString(R.string.fenshi_fund_flow_trend_level2);
                UrlUtils.openUrl(urlLevel, "", 2804);
                break;
        }
    }

    private void reportClickEvent(String stuffId, String paramCode) {
        StatParam statParam = new StatParam();
        statParam.setPageId(String.valueOf(2804));
        statParam.setTarget(paramCode);
        StatisticsUtil.reportClick(1, stuffId, statParam, true);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Registers this page for back presses while its container is in front;
        // onComponentContainerBackground removes it. Both steps are skipped if the UI manager or
        // title bar is absent.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(LargeFundTrendSetting.this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        // Settings are persisted only with the permission, so a user without it never gets the
        // saved marker and keeps the all-off default.
        if (HexinUtils.hasPermission(12)) {
            saveSettings();
        }
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onBackAction() {
        // The stat report goes out before the back action, and only with the permission;
        // persisting happens separately in onComponentContainerBackground.
        if (HexinUtils.hasPermission(12)) {
            sendSettingsRequest();
        }
        MiddlewareProxy.executorAction(new BackAction(1));
    }

}
