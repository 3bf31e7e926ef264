/*
 * Groups the product setting rows (docs, feedback, rating, update check, the two data pages and
 * about) and routes their clicks by view id. onFinishInflate binds each row the layout contains,
 * makes this view its listener, hides the dividers on the update and about rows, applies the
 * update function switch and then themes everything. Most actions open a web page or an app screen
 * and report a statistic.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;
import unnamed.UpdateManager;
import unnamed.WebPageHelper;
import unnamed.AppInstallChecker;
import unnamed.FunctionManager;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.ResourceManager;

public class ProperitySetting extends LinearLayout implements View.OnClickListener {
    private ForwardSettingItem updateItem;
    private ForwardSettingItem personalDataItem;
    private ForwardSettingItem thirdDataItem;
    private ForwardSettingItem aboutItem;
    private ForwardSettingItem haopingItem;
    private ForwardSettingItem feedbackItem;
    private ForwardSettingItem docItem;

    public ProperitySetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        docItem = (ForwardSettingItem) findViewById(R.id.doc);
        haopingItem = (ForwardSettingItem) findViewById(R.id.haoping);
        updateItem = (ForwardSettingItem) findViewById(R.id.update);
        personalDataItem = (ForwardSettingItem) findViewById(R.id.personal_data_list);
        thirdDataItem = (ForwardSettingItem) findViewById(R.id.third_data_sharing);
        aboutItem = (ForwardSettingItem) findViewById(R.id.about);
        feedbackItem = (ForwardSettingItem) findViewById(R.id.feedback);
        if (docItem != null) {
            docItem.setOnClickListener(this);
        }
        if (feedbackItem != null) {
            feedbackItem.setOnClickListener(this);
        }
        if (haopingItem != null) {
            haopingItem.setOnClickListener(this);
        }
        if (updateItem != null) {
            updateItem.setOnClickListener(this);
            updateItem.hideDivide();
        }

        if (personalDataItem != null) {
            personalDataItem.setOnClickListener(this);
        }
        if (thirdDataItem != null) {
            thirdDataItem.setOnClickListener(this);
        }

        if (aboutItem != null) {
            aboutItem.setOnClickListener(this);
            aboutItem.hideDivide();
        }
        refreshUpdateVisibility();
        changeBackground();
    }

    private void refreshUpdateVisibility() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null && updateItem != null) {
            // A value of 0 for system_check_update hides the update row; any other value,
            // including the default of 1 when it is unset, leaves the row as inflated. Nothing
            // changes when the function manager or the row is missing.
            int isPrint = functionManager.getFunctionValue("system_check_update", 1);
            if (isPrint == 0) {
                updateItem.setVisibility(GONE);
            }
        }
    }

    public void changeBackground() {
        // Themes the container first, then calls applyTheme on each row that was found.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.item_background));
        if (docItem != null) {
            docItem.applyTheme();
        }
        if (feedbackItem != null) {
            feedbackItem.applyTheme();
        }
        if (haopingItem != null) {
            haopingItem.applyTheme();
        }
        if (updateItem != null) {
            updateItem.applyTheme();
        }
        if (personalDataItem != null) {
            personalDataItem.applyTheme();
        }
        if (thirdDataItem != null) {
            thirdDataItem.applyTheme();
        }
        if (aboutItem != null) {
            aboutItem.applyTheme();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doc:
                openDoc();
                break;
            case R.id.feedback:
                sendFeedback(false);
                break;
            case R.id.haoping:
                rateApp();
                break;
            case R.id.update:
                checkUpdate();
                break;
            case R.id.personal_data_list:
                openPersonalDataList();
                break;
            case R.id.third_data_sharing:
                openThirdDataSharing();
                break;
            case R.id.about:
                openAbout();
                break;
            default:
                break;
        }
    }

    void sendFeedback(boolean isGlorify) {
        // The flag changes only the statistic id; rateApp passes true when no market app could be
        // opened.
        String tongjiId = isGlorify ? "glorifyfankui" : "fankui";
        // Opens the feedback and help URL from ResourceManager with an empty title.
        WebPageHelper.open(ResourceManager.getInstance().getString(R.string.feedback_and_help_page_url), "", tongjiId, "free_help_index");
    }

    void openDoc() {
        // The doc page gets a fixed title and its own statistic id, with no extra tag.
        WebPageHelper.open(ResourceManager.getInstance().getString(R.string.doc_url), "使用文档", "shiyong", null);
    }

    void rateApp() {
        // If openMarket returns false, the user is sent to the feedback page instead; the glorify
        // event is reported only when a market opened.
        if (!AppInstallChecker.openMarket(getContext(), getContext().getPackageName())) {
            sendFeedback(true);
        } else {
            StatisticsUtil.reportEvent(1, "glorify", null);
        }
    }

    void checkUpdate() {
        StatisticsUtil.reportEvent(1, "upgrade", null);
        // Without a network, the update check is skipped and a no-network toast is shown instead.
        if (NetworkUtils.isNetworkAvailable()) {
            UpdateManager.getInstance().checkUpdate("SYSTEM_SETTING");
        } else {
            ToastUtil2.makeText(getContext(), getContext().getResources()
                            .getString(R.string.dialog_loading_nonetwork), 0, 4000)
                    .show();
        }
    }

    private void openPersonalDataList() {
        // Both data pages open a URL from ResourceManager under a title from this view's
        // resources, with the same number 1727 and the flag true.
        UrlUtils.openUrl(ResourceManager.getInstance().getString(R.string.personal_data_collect_list), getResources()
                .getString(R.string.system_setting_personal_data_collect_list), 1727, true);
    }

    private void openThirdDataSharing() {
        UrlUtils.openUrl(ResourceManager.getInstance().getString(R.string.third_data_sharing), getResources()
                .getString(R.string.system_setting_third_data_sharing), 1727, true);
    }

    private void openAbout() {
        // The click is reported under the same number as the action that runs next.
        StatisticsUtil.reportClick("about", new StatParam(String.valueOf(2806)));
        MiddlewareProxy.executorAction(new ActionRequest(1, 2806, false));
    }
}
