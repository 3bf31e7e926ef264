/*
 * Reacts to server-sent update commands by refreshing one kind of user data and, once that
 * finishes, recording the command's flag in shared preferences. requestLatestDataByType dispatches
 * on the service name, and each handler registers a listener or observer that later calls
 * saveFlag. saveFlag either stores the flag under a per-user key, or in multi-data mode reports to
 * this singleton. The singleton collects action names in mDataUpdated and saves the multi-data
 * flag once as many distinct actions as MulDataConfig.keys have reported. The event-bus observers
 * remove themselves on their first event.
 */
package com.evtanix.android.service.push;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.evtanix.android.component.CloudWebview;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.pay.PayResultPage;
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsUserEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.AccountInfoRegistry;
import unnamed.ListPage;
import unnamed.Logger2;
import unnamed.MulDataConfig;
import unnamed.MultiTabPage;
import unnamed.Page;
import unnamed.PhoneNumberStore;
import unnamed.SharedPrefsHelper;
import unnamed.TechManager;
import unnamed.TechSyncListener;

/**
 * ClassName:RequestLatestManager.java
 * 更新 推送数据
 */

public class RequestLatestManager implements PushMulDataListener {

    private static final String TAG = "RequestLatestManager";

    /**
     * Wrapped with Collections.synchronizedSet, so each add, clear and size call is atomic on its
     * own.
     */
    private Set<String> mDataUpdated = Collections.synchronizedSet(new HashSet<String>());

    private static RequestLatestManager mInstance = null;

    /**
     * Flag of the current multi-data round. Reports that carry any other flag are ignored.
     */
    private String mFlagMulData = null;

    private RequestLatestManager() {

    }

    /**
     * 移动端根据不同的服务端下发的数据类型主动请求不同的数据更新
     *
     * @param service 数据类型
     * @param flag    标识符
     */
    public void requestLatestDataByType(String service, final String flag, boolean listener) {
        Logger2.logDebug(TAG, "requestLatestDataByType: " + service + " " + listener);
        // With listener set to true, completion goes to onSaveDataUpdated instead of the per-type
        // key; requestMulData always passes true.
        PushMulDataListener pushMulDataListener = listener ? this : null;
        // Unknown service names fall through to default and do nothing.
        switch (service) {
            case "upTech":// 更新技术数据
                requestSyncTech(flag, pushMulDataListener);
                break;
            case "upUdata":
                AccountInfoRegistry.log(TAG, "requestLatestDataByType:");
                AccountInfoRegistry.getInstance().requestUserInfo(flag, pushMulDataListener);
                AccountInfoRegistry.getInstance().flushCache();
                break;
            case "upSid": //更新SessionId
                refreshSid(flag, pushMulDataListener);
                break;
            case "upYybDetail":
                AccountInfoRegistry.getInstance().registerListener(flag, pushMulDataListener);
                AccountInfoRegistry.getInstance().refresh();
                break;
            case "upUserInfo":// 更新用户信息
                requestLatestUserInfo(flag, pushMulDataListener);
                break;
            case "updatePrefixUp"://同步多种数据
                requestMulData(flag);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新 Sid
     */
    private void refreshSid(final String flag, final PushMulDataListener pushMulDataListener) {


        // On its first user refresh event the observer unregisters itself, sets the tech state to
        // 1, refreshes the current page, and saves the flag under <userId>_sid_update.
        Observer observer = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

                BusAnno.Companion.get().by(EventsDefineAsUserEvent.class).userRefreshEvent().removeObserver(this);
                TechManager.Companion.getInstance().setState(1);
                //更新页面
                refreshPage();
                String spKeySid = MiddlewareProxy.getUserId() + "_sid_update";
                getInstance().saveFlag(flag, spKeySid, pushMulDataListener, "upSid");
            }
        };

        BusAnno.Companion.get().by(EventsDefineAsUserEvent.class).userRefreshEvent().observeForever(observer);

        PhoneNumberStore.INSTANCE.clearCache();

    }

    /**
     * 刷新当前页面
     */
    private void refreshPage() {
        Page page = MiddlewareProxy.getUiManager().getCurrentPage();
        // Only pages of pageType 3 that are not showing a CloudWebview or PayResultPage are
        // refreshed. Multi-tab and list pages also refresh their tab host.
        if (page == null || page.getPageInfo().pageType != 3) {
            return;
        }
        if (page.getCurrentView() instanceof CloudWebview) {
            return;
        }

        if (page.getCurrentView() instanceof PayResultPage) {
            return;
        }

        if (page instanceof MultiTabPage) {
            page.refresh();
            ((MultiTabPage) page).getTabHost().refresh();
        } else if (page instanceof ListPage) {
            page.refresh();
            ((ListPage) page).getTabHost().refresh();
        } else {
            page.refresh();
        }
    }


    /**
     * 请求技术数据
     */
    private void requestSyncTech(final String flag, final PushMulDataListener pushMulDataListener) {
        // Each call adds a new sync listener. On success, the flag is saved under
        // <userId>_tech_update.
        TechManager.Companion.getInstance().addSyncListener(new TechSyncListener() {
            @Override
            public void onSyncSuccess() {
                String spkeyWord = MiddlewareProxy.getUserId() + "_tech_update";
                getInstance().saveFlag(flag, spkeyWord, pushMulDataListener, "upTech");

            }
        });
    }

    /**
     * 更新用户信息
     */
    private void requestLatestUserInfo(final String flagUpUserInfo, final PushMulDataListener pushMulDataListener) {
        // When the user info is temporary, no observer is set up, so this action never reaches
        // saveFlag.
        if (!MiddlewareProxy.isUserInfoTemp()) {
            observerQuery(flagUpUserInfo, pushMulDataListener);
            PhoneNumberStore.INSTANCE.queryPhoneNumber();
        }
    }

    private void observerQuery(final String flagUpUserInfo, final PushMulDataListener pushMulDataListener) {
        Observer observer = new Observer<String>() {
            @Override
            public void onChanged(String value) {
                BusAnno.Companion.get().by(EventsDefineAsUserEvent.class).userTokenEvent().removeObserver(this);
                String spKeyWord = MiddlewareProxy.getUserId() + "_userinfo_update";
                getInstance().saveFlag(flagUpUserInfo, spKeyWord, pushMulDataListener, "upUserInfo");
            }
        };

        BusAnno.Companion.get().by(EventsDefineAsUserEvent.class).userTokenEvent().observeForever(observer);

    }


    /**
     * 同步多种数据
     */
    public void requestMulData(final String flagMulData) {
        // Clearing happens before any request is sent, so reports from this round are not wiped.
        // Every configured key is then requested with listener set to true.
        mFlagMulData = flagMulData;
        mDataUpdated.clear();
        for (String key : MulDataConfig.keys) {
            requestLatestDataByType(key, mFlagMulData, true);
        }
    }


    @Override
    public void onSaveDataUpdated(String action, String flagMulData) {
        // saveFlag only calls this with a non-empty flag, so flagMulData is not null here.
        if (flagMulData.equals(mFlagMulData)) {
            mDataUpdated.add(action);
            Logger2.logDebug(TAG, "onSaveDataUpdated: keyUpDated " + action);
            // For example, with three keys, the third distinct action saves the flag and resets
            // the set. A repeated action counts once because the collection is a set.
            if (mDataUpdated.size() >= MulDataConfig.keys.size()) {
                // 判断数据更新个数是否等于获取个数，如果是则说明数据已经更新完
                SharedPrefsHelper.putString("sp_group_ad", MiddlewareProxy.getUserId() + "_muldata_update", mFlagMulData);
                Logger2.logDebug(TAG, "onSaveDataUpdated: spKeyMulData has been saved successfully...");
                mDataUpdated.clear();
            }
        }
    }


    public void saveFlag(String flagData, String spKeyWord, PushMulDataListener pushMulDataListener, String action) {

        // With an empty flag, nothing is reported or saved.
        if (!TextUtils.isEmpty(flagData)) {
            if (pushMulDataListener != null) {
                pushMulDataListener.onSaveDataUpdated(action, flagData);
            } else {
                // Saved in "sp_group_ad" under a per-user key such as <userId>_tech_update.
                SharedPrefsHelper.putString("sp_group_ad", spKeyWord, flagData);
            }
        }

    }

    /**
     * Created lazily on the first call. The handlers' callbacks also reach the singleton through
     * this method.
     */
    public static RequestLatestManager getInstance() {
        if (mInstance == null) {
            mInstance = new RequestLatestManager();
        }
        return mInstance;
    }
}
