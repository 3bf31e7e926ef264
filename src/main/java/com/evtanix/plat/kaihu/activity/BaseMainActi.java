/*
 * Base screen for the app's main tabbed page: it holds the resource ids of the four bottom tabs,
 * logs every intent extra when created, and reports a page view to statistics and monitoring on
 * each resume. Subclasses call saveUserInfo to store the user id and name from an intent, and
 * clearUserInfo to wipe stored user data. The tab callbacks are empty hooks.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.plat.kaihu.statistics.ActivityStatistics;

import unnamed.AccountCache;
import unnamed.AppMonitor;
import unnamed.ConfigManager2;
import unnamed.Logger;
import unnamed.RecordSettings;
import com.evtanix.plat.monitrade.R;
import unnamed.SessionCache;
import unnamed.SpeakerUtil;

public class BaseMainActi extends BaseActivity {

    /**
     * Layout ids of the bottom tabs, exposed so subclasses and callers can compare them with
     * selected view ids.
     */
    public static final int tabWellChosen = R.id.main_tab_well_chosen;
    public static final int tabOpenAccount = R.id.main_tab_open_account;
    public static final int tabEntrust = R.id.main_tab_wt_qs;
    public static final int tabAccount = R.id.main_tab_account;

    private void logIntentExtras() {
        Bundle extras = getCurrentIntentBundle();
        if (extras != null) {
            // Each key is logged inside its own try, so one failing value does not stop the others
            // from being logged.
            for (String key : extras.keySet()) {
                try {
                    Logger.log(logTag, "intentData:" + key + "=" + extras.get(key));
                } catch (Exception e) {
                    Logger.log(logTag, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        logIntentExtras();
    }

    protected void saveUserInfo(Intent intent) {
        // 保存用户ID
        String userid = getStringExtra2(intent, "userid");
        // Only a non-empty value overwrites the stored id; a missing or empty extra keeps the
        // previous one, though both values are still logged below.
        if (!TextUtils.isEmpty(userid)) {
            SpeakerUtil.saveUserId(this, userid);
        }
        // 保存昵称
        String username = getStringExtra2(intent, "username");
        if (!TextUtils.isEmpty(username)) {
            SpeakerUtil.saveUserName(this, username);
        }
        Logger.log(logTag, "thsUserId " + userid);
        Logger.log(logTag, "thsUserName " + username);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
        AppMonitor.onPageEvent(this, "g_page_main");
    }

    protected void clearUserInfo() {
        // Resets record settings, the session cache, the stored mobile, id and name (set to empty
        // strings), the account cache and the user config.
        RecordSettings.getInstance().clear();
        SessionCache.clear();
        SpeakerUtil.saveMobile(this, "");
        SpeakerUtil.saveUserId(this, "");
        SpeakerUtil.saveUserName(this, "");

        AccountCache.clear(this);


        ConfigManager2.clearUserConfig(this);
    }

    public void onTabSelected(int position) {
    }

    public void onTabReselected(int position) {
    }

    /** Shows or hides the bottom tab bar (the parent of the tabs), e.g. while the soft keyboard is up. */
    public void setBottomBarVisibility(int visibility) {
        // The well-chosen tab is the anchor for finding the bar; if it is absent or its parent is
        // not a View, nothing changes.
        android.view.View tab = findViewById(tabWellChosen);
        if (tab != null && tab.getParent() instanceof android.view.View) {
            ((android.view.View) tab.getParent()).setVisibility(visibility);
        }
    }
}
