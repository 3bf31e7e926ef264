/*
 * Groups the function setting rows and routes their clicks. Each row found in onFinishInflate gets
 * this view as its click listener, and onClick dispatches on the row's id to open a screen, show a
 * dialog, clean the cache, open push settings or request a permission. Every use of a row is
 * null-checked, so the layout can leave any of them out. changeBackground themes this container
 * and each row that is present, and it also runs at the end of inflation.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.CacheCleanTask;
import unnamed.ServerSettingDialog;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ColorUtil;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.MiuiUtils;
import unnamed.PermissionManager;
import unnamed.NetworkUtils2;

public class FunctionSetting extends LinearLayout implements View.OnClickListener {
    private ForwardSettingItem miuiHideItem;
    private ForwardSettingItem serverItem;
    private ForwardSettingItem klineItem;
    private ForwardSettingItem pushItem;
    private ForwardSettingItem cleanItem;
    private ForwardSettingItem colorBlindnessItem;
    private ForwardSettingItem fontItem;
    private View klineDivide;
    private ForwardSettingItem authorityItem;
    // 从配置数据中得到
    private String pushUrl;
    /**
     * The statistic id and resource id for the push entry, filled together with pushUrl by
     * getPushUrl.
     */
    private String tjId;
    private String webrsId;

    public FunctionSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        miuiHideItem = (ForwardSettingItem) findViewById(R.id.miuihide);
        serverItem = (ForwardSettingItem) findViewById(R.id.server);
        klineItem = (ForwardSettingItem) findViewById(R.id.kline);
        pushItem = (ForwardSettingItem) findViewById(R.id.push);
        cleanItem = (ForwardSettingItem) findViewById(R.id.clean);
        colorBlindnessItem = (ForwardSettingItem) findViewById(R.id.color_blindness);
        fontItem = (ForwardSettingItem) findViewById(R.id.font_setting);
        klineDivide = findViewById(R.id.kline_divide);
        authorityItem = (ForwardSettingItem) findViewById(R.id.authority);
        setMIUIHideVisible();
        if (miuiHideItem != null) {
            miuiHideItem.setOnClickListener(this);
        }
        if (serverItem != null) {
            serverItem.setOnClickListener(this);
        }
        if (klineItem != null) {
            klineItem.setOnClickListener(this);
            // The kline and clean rows hide their own divider; the other rows keep theirs.
            klineItem.hideDivide();
        }
        if (pushItem != null) {
            pushItem.setOnClickListener(this);
            onPermissionResult();
        }
        if (cleanItem != null) {
            cleanItem.setOnClickListener(this);
            cleanItem.hideDivide();
        }
        if (colorBlindnessItem != null) {
            colorBlindnessItem.setOnClickListener(this);
            // Shows the current color mode in the row's status text as soon as the layout is
            // bound.
            refreshColorBlindnessItem();
        }
        if (fontItem != null) {
            fontItem.setOnClickListener(this);
        }
        if (authorityItem != null) {
            authorityItem.setOnClickListener(this);
        }
        // Runs after every row is bound, so each row that is present gets themed.
        changeBackground();
    }

    void refreshColorBlindnessItem() {
        if (colorBlindnessItem != null) {
            // The label follows ColorUtil's stored mode, not a choice still pending on the
            // color-blindness screen.
            int value = ColorUtil.isColorBlindness() ? R.string.color_blindness_status_blindness :
                    R.string.color_blindness_status_normal;
            colorBlindnessItem.setStatusName(getResources().getString(value));
        }
    }

    public void setMIUIHideVisible() {
        if (miuiHideItem != null) {
            // The MIUI row is shown only when MiuiUtils reports MIUI; otherwise it is GONE and
            // takes no space.
            if (MiuiUtils.isMiui()) {
                miuiHideItem.setVisibility(VISIBLE);
            } else {
                miuiHideItem.setVisibility(GONE);
            }
        }
    }

    public void changeBackground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
        if (klineDivide != null) {
            // The divider color comes from ThemeUtils, while the container and rows use
            // ThemeManager.
            klineDivide.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.systemsetting_background));
        }
        if (miuiHideItem != null) {
            miuiHideItem.applyTheme();
        }
        if (serverItem != null) {
            serverItem.applyTheme();
        }
        if (klineItem != null) {
            klineItem.applyTheme();
        }
        if (pushItem != null) {
            pushItem.applyTheme();
        }
        if (cleanItem != null) {
            cleanItem.applyTheme();
        }
        if (colorBlindnessItem != null) {
            colorBlindnessItem.applyTheme();
        }
        if (fontItem != null) {
            fontItem.applyTheme();
        }
        if (authorityItem != null) {
            authorityItem.applyTheme();
        }
    }

    @Override
    public void onClick(View v) {
        // The ids match the rows bound in onFinishInflate; any other id falls to default and is
        // ignored.
        switch (v.getId()) {
            case R.id.miuihide:
                MiuiUtils.openHideSetting(getContext());
                break;
            case R.id.server:
                showServerDialog();
                break;
            case R.id.kline:
                openKline();
                break;
            case R.id.clean:
                cleanCache();
                break;
            case R.id.push:
                openPushSettings();
                break;
            case R.id.color_blindness:
                openColorBlindness();
                break;
            case R.id.font_setting:
                openFontSetting();
                break;
            case R.id.authority:
                requestPhonePermission();
                break;
            default:
                break;
        }
    }

    private void openFontSetting() {
        // The click is reported under the same number that is then passed to ActionRequest, for
        // example 2035 here.
        StatisticsUtil.reportClick("setfont", new StatParam(String.valueOf(2035)));
        MiddlewareProxy.executorAction(new ActionRequest(1, 2035, false));
    }

    private void openColorBlindness() {
        StatisticsUtil.reportClick("peise", new StatParam(String.valueOf(2928)));
        MiddlewareProxy.executorAction(new ActionRequest(1, 2928, false));
    }

    void onPermissionResult() {
    }

    void showServerDialog() {
        ServerSettingDialog dialog = new ServerSettingDialog(getContext());
        dialog.initDialog();
        dialog.show();
    }

    void openKline() {
        StatisticsUtil.reportClick("setkxian", new StatParam(String.valueOf(1724)));
        MiddlewareProxy.executorAction(new ActionRequest(1, 1724, false));
    }

    void cleanCache() {
        // The event is reported even when no activity is available, in which case nothing else
        // happens.
        StatisticsUtil.reportEvent(1, "ccache", null);

        AppCompatActivity context = MiddlewareProxy.getUiManager().getActivity();
        if (context != null) {
            View content = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.clean_cache_dialog, null);
            PopupWindow morePopwindow = new PopupWindow(context);
            morePopwindow.setContentView(content);
            morePopwindow.setWidth((int) getResources().getDimension(R.dimen.dialog_width));
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup's height follows its content
            // while its width comes from dialog_width.
            morePopwindow.setHeight(-2);
            morePopwindow.setFocusable(true);
            ProgressBar progressBar = (ProgressBar) content.findViewById(R.id.progress);
            TextView cacheTv = (TextView) content.findViewById(R.id.tips);

            // The task receives the popup, its tip text, its progress bar and this view; its
            // context field is set before execute starts it.
            CacheCleanTask cleanCache = new CacheCleanTask(morePopwindow, cacheTv, progressBar, this);
            cleanCache.context = getContext();
            cleanCache.execute();
        }
    }

    void openPushSettings() {
        // The result of this check chooses between the push settings web page and the system
        // settings for this package.
        boolean hasRead = NetworkUtils2.checkOp(getContext(), 11);
        // The config is re-read on every click; if it has no homePushAndroid entry, the fields
        // keep the values from an earlier read, or null.
        getPushUrl();
        if (hasRead) {
            // With an empty URL nothing opens and nothing is reported.
            if (!TextUtils.isEmpty(pushUrl)) {
                StatParam param = new StatParam();
                param.setFrameId(String.valueOf(2804));
                param.setResourceId(webrsId);
                // An empty tjId is passed as null.
                StatisticsUtil.reportClick(1, TextUtils.isEmpty(tjId) ? null : tjId, param, true);
                ActionRequest request = new ActionRequest(1, 2804);
                EQGotoParam goToMsgSetting = new EQGotoParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity("消息推送设置", pushUrl, "no"));
                request.setParam(goToMsgSetting);
                request.setFlag(true);
                MiddlewareProxy.executorAction(request);
            }
        } else {
            StatisticsUtil.reportEvent(1, "openpush", null);
            // Without the permission, the event is reported and the system settings page for this
            // app's package opens.
            NetworkUtils2.openSettings(getContext(), "com.evtanix.plat.monitrade");
        }
    }

    private void requestPhonePermission(){
        StatisticsUtil.reportClick("func_setsystem.qxset", false);
        // The callback ignores both grant and rationale, so onPermissionResult runs after any
        // answer.
        PermissionManager.getInstance().requestPermission("android.permission.READ_PHONE_STATE", (grant, rationale) -> onPermissionResult());
    }

    private void getPushUrl() {
        try {
            HXCommonEntryConfig entryConfig = HXCommonEntryConfig.getInstance();
            JSONObject pushJson = entryConfig.getConfigData("homePushAndroid");
            if (pushJson != null) {
                // optString returns an empty string for a missing key, so an entry that lacks a
                // key blanks that field instead of keeping its old value.
                pushUrl = pushJson.optString("pushUrl");
                tjId = pushJson.optString("tjid");
                webrsId = pushJson.optString("webrsid");
            }
        } catch (Exception e) {
            // The failure is logged, and openPushSettings carries on with whatever values the
            // fields already hold.
            Logger2.log(e);
        }
    }
}
