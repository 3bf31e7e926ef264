/*
 * A keep-login checkbox view that stores its status as an int under "sixpwd_keep_status" in the
 * "sp_wt_keep_login_new" preferences. On its first read it migrates an older boolean flag from
 * "sp_wt_keep_login". On attach it reports whether the box is checked.
 */
package com.evtanix.android.weituo.keeplogin.sixpassport;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.keeplogin.CommonKeepLoginView;

import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

public class SixPassportKeepLoginView extends CommonKeepLoginView {
    public SixPassportKeepLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showTimeSelectDialog();
    }

    /**
     * Sends the on or off statistic only while the view is visible; onAttachedToWindow calls it.
     */
    void showTimeSelectDialog() {
        if (getVisibility() == VISIBLE) {
            if (isChecked()) {
                StatisticsUtil.sendCbas("baochidenglu.kuaijie.1on");
            } else {
                StatisticsUtil.sendCbas("baochidenglu.kuaijie.1off");
            }
        }
    }

    /**
     * The suffix depends on the current status, so reading it can trigger the migration in
     * getKeepLoginStatus.
     */
    public String getKeepLoginCBAS() {
        return ".during" + getTimeSuffix(getKeepLoginStatus());
    }

    private boolean getOldKeepLoginStatus() {
        return SharedPrefsHelper.getBoolean(getContext(), "sp_wt_keep_login",
                "sixpwd_keep_status",
                false);
    }

    @Override
    public int getKeepLoginStatus() {
        // A true old flag is cleared and turned into status 2, which is saved in the new store, so
        // later calls read the int directly; with neither value set the status is 0.
        if (getOldKeepLoginStatus()) {
            SharedPrefsHelper.putBoolean("sp_wt_keep_login",
                    "sixpwd_keep_status",
                    false);
            saveStatus(2);
            return 2;
        }
        return SharedPrefsHelper
                .getInt(getContext(), "sp_wt_keep_login_new",
                        "sixpwd_keep_status",
                        0);
    }

    @Override
    public void saveStatus(int status) {
        SharedPrefsHelper
                .putInt(getContext(), "sp_wt_keep_login_new",
                        "sixpwd_keep_status",
                        status);
    }

    @Override
    public boolean isChecked() {
        return checkedText != null && checkedText.isChecked();
    }

    @Override
    public void reportIntroductionView() {
        StatisticsUtil.sendCbas("baochidenglu.seei");
    }
}
