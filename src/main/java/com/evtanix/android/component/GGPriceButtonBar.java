/*
 * A button bar that tracks its page lifecycle in pageState and intercepts clicks on data ids 1277
 * and 2813 from an anonymous user. Instead of the normal click handling, such a click runs
 * applyTheme, which calls MiddlewareProxy.gotoLoginActivity. The call happens at once if the page
 * is in the foreground, or one second later otherwise. Every other click goes to ButtonBar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.PageLifecycle;
import unnamed.PageLifecycleState;
import unnamed.UserManager;

public class GGPriceButtonBar extends ButtonBar implements PageLifecycle {

    /**
     * Used only to post the delayed LoginRunnable; its handleMessage ignores all messages.
     */
    private MessageHandler handler = null;

    /**
     * State codes set here are 2 for background, 3 for foreground and 4 for removed. Until a
     * lifecycle callback arrives, the state holds the value it was created with.
     */
    private PageLifecycleState pageState;

    public GGPriceButtonBar(Context context) {
        super(context);
        loadNodeDataIds();
    }

    public GGPriceButtonBar(Context context, AttributeSet set) {
        super(context, set);
        loadNodeDataIds();
    }

    private void loadNodeDataIds() {
        handler = new MessageHandler();
        pageState = new PageLifecycleState();
    }

    @Override
    public void parseRuntimeParam(EQParam p) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {
        pageState.state = 2;
    }

    @Override
    public void onForeground() {
        pageState.state = 3;
        initThemeAndView();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        pageState.state = 4;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public String getCurrentCbas() {
        // Returns "moren" when no tab CBAS string has been set.
        return tabCBAS != null ? tabCBAS : "moren";
    }

    @Override
    public int OnNotifyProcess(String pidPv) {
        return 0;
    }


    private void loadButtons() {
        // The page state is checked only at click time. The delayed runnable does not check it
        // again, so the login call still runs after one second even if the page has left the
        // foreground by then.
        if (pageState.state != 3) {
            handler.postDelayed(new LoginRunnable(), 1000);
        } else {
            applyTheme();
        }

    }

    private void applyTheme() {
        MiddlewareProxy.gotoLoginActivity();
    }

    @Override
    public void onClick(View clickButton) {
        TextView clickText = (TextView) clickButton;
        int currentId = getDataId(buttonViews.indexOf(clickText));
        // The clicked view's position in buttonViews gives its data id. Only ids 1277 and 2813
        // from an anonymous user are redirected.
        if ((currentId == 1277 || currentId == 2813) && UserManager.instance.isAnonymousUser()) {
            loadButtons();
        } else {
            super.onClick(clickButton);
        }
    }

    //-----------------------Inner classes------------------------

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
        }
    }

    class LoginRunnable implements Runnable {
        @Override
        public void run() {
            applyTheme();
        }
    }
}
