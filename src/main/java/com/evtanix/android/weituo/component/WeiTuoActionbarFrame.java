/*
 * Base frame for trade screens that links page lifecycle events to login handling. On foreground
 * it registers with ComponentManager and CbasTracker; on background it unregisters and clears
 * ProtocolManager. Login results from requestCallback are posted to the main thread into
 * handleTradeResult, which closes the trade page at steps 2 and 6 and otherwise resets login and
 * version state. Step-6 error notifications are shown in a one-button dialog. Most interface
 * methods are empty or return neutral values, and the protected hooks can be overridden by
 * subclasses.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ResponseData;
import unnamed.ActionDispatcher;
import unnamed.DialogFactory;
import unnamed.ComponentManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.RefreshClickHandler;
import unnamed.LoginStateListener;
import unnamed.LoginManager2;
import unnamed.AppVersionInfo;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.RefreshCallback;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.PageLifecycle3;
import unnamed.ProtocolManager;

public class WeiTuoActionbarFrame extends RelativeLayout implements
        PageLifecycle, ComponentContainerListener, BottomBarHost,
        ComponentManager.Listener, PageLifecycle3 {
    /**
     * If account 119 is a local or excluded marker, the page closes. Otherwise that account is
     * dispatched and handleTradeResult runs with null data, which always takes the reset branch.
     */
    protected RefreshCallback tradeCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            AccountInfo introGo = AccountManager4.getAccount(119);
            if (introGo instanceof LocalRequestMarker
                    || introGo instanceof ExcludedRequestMarker) {
                closeTradePage();
            } else {
                ActionDispatcher.getInstance().dispatch(
                        AccountManager4
                                .getAccount(119));
                handleTradeResult("", "", null);
            }
        }
    };
    protected RefreshClickHandler refreshClickHandler;
    protected LoginStateListener requestCallback = new LoginStateListener() {
        @Override
        public void onLoginResult(final String serverId, final String accId, final ResponseData data) {
            // Posting to the main looper makes handleTradeResult run on the UI thread, whatever
            // thread delivers the result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleTradeResult(serverId, accId, data);
                }
            });
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onLoginMessage(String serverId, String accId, ResponseData data) {
            onTradeMessage(serverId, accId, data);
        }

        @Override
        public void onReceiveData(DataStruct dataStruct, ResponseData data) {
            handleNotify(dataStruct, data);
        }
    };

    public WeiTuoActionbarFrame(Context context) {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true only when the page was closed. For example, currentStep 2 or 6 closes it; null
     * data or step 3 resets LoginManager2 and clears AppVersionInfo instead. The serverId and
     * accId arguments are not used here.
     */
    protected boolean handleTradeResult(final String serverId, final String accId, final ResponseData data) {
        boolean closePage = false;
        if (data != null
                && (data.currentStep == 2 || data.currentStep == 6)) {
            closeTradePage();
            closePage = true;
        } else {
            LoginManager2.getInstance().reset();
            AppVersionInfo.clearState();
        }
        return closePage;
    }

    protected void onTradeMessage(final String serverId, final String accId, final ResponseData data) {

    }

    /**
     * Only ErrorMessage notifications at step 6 are shown, and error code 3044 is excluded. The
     * dialog is posted to this view's queue so it is created on the UI thread.
     */
    protected void handleNotify(DataStruct dataStruct, final ResponseData data) {
        if (dataStruct instanceof ErrorMessage) {
            ErrorMessage errorMsg = (ErrorMessage) dataStruct;
            int errorcode = errorMsg.getErrorCode();
            if (data != null && data.currentStep == 6
                    && errorcode != 3044) {
                final String title = errorMsg.getTitle();
                final String content = errorMsg.getContent();
                post(new Runnable() {
                    @Override
                    public void run() {
                        showMessageDialog(title, content);
                    }
                });
            }

        }
    }

    /**
     * Shows nothing unless both title and content are non-empty. A failure in show is logged
     * instead of thrown.
     */
    private void showMessageDialog(String title, String content) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title,
                    content, getResources().getString(com.evtanix.plat.monitrade.R.string.button_ok));
            if (dialog != null) {
                dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                try {
                    dialog.show();
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
    }

    protected void closeTradePage() {
        ActionRequest closeActionReq = new ActionRequest(
                0,
                2890);
        closeActionReq.setSwitchFlag(false);
        MiddlewareProxy.executorAction(closeActionReq);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void onComponentContainerRemove() {

    }

    /**
     * Undoes onForeground's listener and tracker registration. ProtocolManager is also cleared
     * here, and onForeground has no matching step for it.
     */
    @Override
    public void onBackground() {
        ComponentManager.getInstance().clearListener();
        ProtocolManager.getInstance().clear();
        CbasTracker.getInstance().unregister();
    }

    @Override
    public void onForeground() {
        ComponentManager.getInstance().setListener(this);
        CbasTracker.getInstance().register(this);
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public boolean hideSoftKeyboard() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * This class never assigns refreshClickHandler, so it is released only if a subclass has set
     * it.
     */
    @Override
    public void onRemove() {
        if (refreshClickHandler != null) {
            refreshClickHandler.release();
        }
    }

    /**
     * Builds login tracking params from the newly bound account and hands them to CbasTracker.
     */
    @Override
    public void onBindSuccess(AccountInfo bindInfo) {
        CbasParams params = CbasParams.LoginParamBuilder.build(getContext(), bindInfo);
        CbasTracker.getInstance().updateLoginParams(params);
    }

    public void showTopView() {

    }

    public void hideTopView() {

    }

    @Override
    public String onComponentCreateCbasId(String cbasTid) {
        return null;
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
}
