/*
 * Page that offers buttons to add a trading account, open one, or try "moni" trading, plus a
 * banner view. A NoAccountPageController built in onFinishInflate receives the main-looper
 * messageHandler and reports back through it to show dialogs or switch pages. The host drives the
 * lifecycle: onPageFinishInflate binds the views, then onForeground applies the theme, forwards to
 * the controller and banner, picks the statistics page id and shows or hides the moni button.
 * onBackground and onRemove forward to the same two objects. Button taps either record a statistic
 * and run an ActionRequest through MiddlewareProxy or hand off to the controller.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WeiTuoBigPicView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfoRegistry;
import unnamed.BottomBarHost;
import unnamed.ClockManager;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.ActionRequest;
import unnamed.NoAccountPageController;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleBarManager;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;
import unnamed.VoiceManager;

public class WeituoNoAccountPage extends RelativeLayout implements View.OnClickListener, WeiTuoBigPicView.OnBigPicClickListener, PageLifecycle, ComponentContainerListener, BottomBarHost {
    private Dialog dialog;
    private LinearLayout addAccountButton;
    private WeiTuoBigPicView bigPicView;
    /**
     * Page id returned by onComponentCreateCbasId; it is set in onForeground from hasAccount, so
     * it stays null before the first foreground.
     */
    private String cbasPageId;
    private NoAccountPageController pageController;
    private LinearLayout openAccountLayout;
    private TextView tryMoniButton;
    /**
     * Runs on the main thread, so the controller can post messages from any thread and the dialogs
     * or navigation still touch views on the UI thread.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            if (message != null) {
                switch (message.what) {
                    case 2:
                        WeituoNoAccountPage.this.showMobileBindDialog();
                        return;
                    case 3:
                        // what 3 expects obj to be a String[] of title then content; any other
                        // object, or an array shorter than two, is ignored.
                        if (message.obj instanceof String[]) {
                            String[] strArr = (String[]) message.obj;
                            if (strArr.length > 1) {
                                WeituoNoAccountPage.this.showDialog(strArr[0], strArr[1]);
                                return;
                            }
                            return;
                        }
                        return;
                    case 4:
                        // what 4 carries the target page id in arg1.
                        WeituoNoAccountPage.this.gotoFramePage(message.arg1);
                        return;
                    default:
                        return;
                }
            }
        }
    };

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The controller is built here, before onPageFinishInflate binds any views.
        this.pageController = new NoAccountPageController(this.messageHandler);
    }

    public void onPageFinishInflate() {
        // Must run before onForeground, because applyTheme and updateMoniButtonVisibility use the
        // fields set in bindViews.
        bindViews();
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public void onBackground() {
        if (this.pageController != null) {
            this.pageController.onBackground();
        }
        if (this.bigPicView != null) {
            this.bigPicView.onBackground();
        }
        // Any tracked dialog is closed when the page leaves the screen.
        dismissDialog();
    }

    public void onForeground() {
        // The theme is reapplied on each foreground, so colours and drawables follow a theme
        // change made while the page was hidden.
        dismissDialog();
        applyTheme();
        if (this.pageController != null) {
            this.pageController.onForeground();
            // hasAccount is read after the controller's onForeground, so the page id reflects the
            // state it has just refreshed.
            if (this.pageController.hasAccount()) {
                this.cbasPageId = "jiaoyi_aguyouk";
            } else {
                this.cbasPageId = "jiaoyi_agu";
            }
        }
        if (this.bigPicView != null) {
            this.bigPicView.onForeground();
        }
        updateMoniButtonVisibility();
    }

    private void updateMoniButtonVisibility() {
        this.tryMoniButton.setVisibility(isMoniAvailable() ? View.VISIBLE : View.GONE);
    }

    private boolean isMoniAvailable() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // The moni button shows only when the runtime data manager exists, the "moni" function is
        // supported, and ClockManager reports available for true.
        return runtimeDataManager != null && runtimeDataManager.isFunctionSupported("moni") && ClockManager.getInstance().isAvailable(true);
    }

    public void onRemove() {
        if (this.pageController != null) {
            this.pageController.onRemove();
        }
        if (this.bigPicView != null) {
            this.bigPicView.onRemove();
        }
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(EQParam eQParam) {
        if (this.pageController != null) {
            this.pageController.parseRuntimeParam(eQParam);
        }
    }

    public WeituoNoAccountPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public WeituoNoAccountPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoNoAccountPage(Context context) {
        super(context);
    }

    private void bindViews() {
        this.addAccountButton = (LinearLayout) findViewById(R.id.add_tianjiakaihu_relativelayout_button);
        this.addAccountButton.setOnClickListener(this);
        this.openAccountLayout = (LinearLayout) findViewById(R.id.kaihu_layout);
        this.openAccountLayout.setOnClickListener(this);
        this.bigPicView = (WeiTuoBigPicView) findViewById(R.id.bigpic_operate);
        this.bigPicView.setOnBigPicClickListener(this);
        this.tryMoniButton = (TextView) findViewById(R.id.try_moni_btn);
        this.tryMoniButton.setOnClickListener(this);
    }

    private void applyTheme() {
        int color = ThemeManager.getColor(getContext(), R.color.global_bg);
        setBackgroundColor(color);
        // A ScrollView parent is also repainted so its area outside this layout matches the page
        // background.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(color);
        }
        this.addAccountButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_addaccount_btn_bg));
        this.openAccountLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_bg));
        this.tryMoniButton.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
        findViewById(R.id.img1).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_speed));
        findViewById(R.id.img2).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_commision));
        findViewById(R.id.img3).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_broker));
        findViewById(R.id.img4).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_gift));
    }

    public TitleStruct getTitleStruct() {
        TitleStructBuilder titleStructBuilder = new TitleStructBuilder();
        // The left view is a back button; its child with id 3002, when present, also stops voice
        // playback on tap.
        TitleStruct titleStruct = TitleBarManager.getInstance().createTitleStruct(0, 0);
        titleStruct.setLeftView(titleStructBuilder.createBackButton(getContext()));
        titleStruct.setLeftViewVisible(true);
        if (!(titleStruct == null || titleStruct.getLeftView() == null)) {
            View findViewById = titleStruct.getLeftView().findViewById(3002);
            if (findViewById != null) {
                findViewById.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        VoiceManager.getInstance().stopPlaying(false, 0);
                    }
                });
            }
        }
        return titleStruct;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerRemove() {
    }

    public String onComponentCreateCbasId(String str) {
        // The host asks for the page id here; the value depends on the most recent onForeground.
        return this.cbasPageId;
    }

    private void dismissDialog() {
        // Clearing the reference after dismissing keeps a second call from dismissing the same
        // dialog again.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    private void showMobileBindDialog() {
        showDialog(getResources().getString(R.string.mobile_bind_title), getResources().getString(R.string.mobile_bind_content));
    }

    private void showDialog(String title, String content) {
        String string = getResources().getString(R.string.button_ok);
        // Builds a single-button dialog whose OK button only closes it.
        final Dialog diolag = DialogFactory.createSingleButtonDialog(getContext(), title, (CharSequence) content, string);
        ((Button) diolag.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                diolag.dismiss();
            }
        });
        diolag.show();
    }

    /**
     * Matches by identity against the views bound in bindViews; taps from any other view do
     * nothing.
     */
    public void onClick(View view) {
        if (view == this.addAccountButton) {
            gotoAddAccount(true);
        } else if (view == this.openAccountLayout) {
            // Opening an account records the click with 2603 as its parameter, then runs the
            // action for that same id.
            StatisticsUtil.sendClickWithParam("kaihu", new StatParam(String.valueOf(2603)));
            MiddlewareProxy.executorAction(new ActionRequest(1, 2603));
        } else if (view == this.tryMoniButton) {
            // The moni button delegates to the controller, which handles that navigation.
            this.pageController.gotoMoniTrade();
        }
    }

    private void gotoAddAccount(Boolean needStat) {
        String str = "add";
        // The statistics key is "add.list" when the controller reports an account, otherwise
        // "add"; the action to 2012 runs either way.
        if (this.pageController.hasAccount()) {
            str = "add.list";
        }
        if (needStat.booleanValue()) {
            StatisticsUtil.sendClickWithParam(str, new StatParam(String.valueOf(2012)));
        }
        MiddlewareProxy.executorAction(new ActionRequest(1, 2012));
    }

    private void gotoFramePage(int pageId) {
        // Logs the jump to AccountInfoRegistry before running the action to the page id that the
        // controller sent.
        AccountInfoRegistry.record("WeituoNoAccountPage", "gotoFramePage:");
        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
    }

    /**
     * Banner taps go to the add-account flow without sending the click statistic.
     */
    public void onClick() {
        gotoAddAccount(false);
    }
}
