/*
 * Hosts a CommonStockApplyView as a page and adapts it to the container lifecycle. The title bar
 * gets a help button, shown with a badge until the help page has been opened once; that state is
 * kept in shared preferences. Foreground clears the current stock, wakes and shows the apply view,
 * and registers this as the title bar's back listener; background reverses the registration. An
 * apply-status change re-requests the apply data on the UI thread if the view is visible.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ApplyStatusNotifier;
import unnamed.BackAction;
import unnamed.BrowserEntity;
import unnamed.ComponentContainerListener;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.TitleBarBuilder;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ResourceManager;

public class CommonStockApplyContainer extends LinearLayout implements View.OnClickListener,
        TitleBar.BackActionListener, ComponentContainerListener, ApplyStatusNotifier.ApplyStatusListener {

    private CommonStockApplyView applyView;
    /**
     * Recorded each time the title is built: true when the help badge was shown, so onClick knows
     * to store the seen flag.
     */
    private boolean showHelpTips = false;

    public CommonStockApplyContainer(Context context) {
        super(context);
    }

    public CommonStockApplyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyView = (CommonStockApplyView) findViewById(R.id.apply_view);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(getContext().getString(R.string.weituo_firstpage_xgsg_text));
        TitleBarTextView titleBarView;
        if (!SharedPrefsHelper.getBoolean("sp_weituo_popup_state", "apply_help_tips", false)) {
            showHelpTips = true;
            int bgColor = ThemeManager.getDrawableRes(getContext(), R.drawable.ipo_new_bg);
            titleBarView = (TitleBarTextView) TitleBarViewFactory.createBadgeTextView(getContext(),
                    getResources().getString(R.string.apply_stock_help), 1, this, bgColor,
                    "新规");
        } else {
            showHelpTips = false;
            titleBarView = (TitleBarTextView) TitleBarViewFactory.createTextView(getContext(),
                    getResources().getString(R.string.apply_stock_help), 1, this);
        }
        builder.setRightView(titleBarView);
        return builder.createTitleStruct(getContext());
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * The shared stock info is cleared before the apply view comes to the foreground, so the page
     * starts with no stock carried over from a previous page. The back listener is set only when
     * both the UI manager and the title bar exist.
     */
    @Override
    public void onComponentContainerForeground() {

        clearStockInfo();
        applyView.onForeground();
        applyView.setVisibility(VISIBLE);

        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void notifyApplyStatusChange() {
        // Posting runs the check on the UI thread after the current work, whatever thread sent the
        // notification. Visibility is read when the runnable runs, not when the change arrives.
        post(new Runnable() {
            @Override
            public void run() {
                if (applyView.getVisibility() == View.VISIBLE) {
                    applyView.mStockApplyDataPresenter.requestApplyData();

                }
            }
        });
    }

    /**
     * Removes the back listener that foreground registered, guarded by the same null checks.
     */
    @Override
    public void onComponentContainerBackground() {
        applyView.onBackground();

        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        applyView.onRemove();
    }

    @Override
    public void onBackAction() {
        MiddlewareProxy.executorAction(new BackAction(1));
    }

    /**
     * The help URL comes from configuration; the page tag "xgsg" and custom settings go with the
     * browser entity. The click is reported as the "help" event after the page request is issued.
     */
    private void openHelpPage() {
        String url = ResourceManager.getInstance().getConfigString(R.string.wt_stock_apply_help_url);
        BrowserEntity cbe = CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.apply_stock_help)
                , url, "no");
        cbe.enableCustomSetting = true;
        cbe.pageTag = "xgsg";
        // 2804: browser page, 19: browser entity parameter
        ActionRequest request = new ActionRequest(1, 2804);
        request.setParam(new EQParam(19, cbe));
        MiddlewareProxy.executorAction(request);

        StatisticsUtil.reportEvent(1, "help", null);
    }

    /**
     * A missing runtime data manager is tolerated; then nothing is cleared.
     */
    private void clearStockInfo() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            manager.setStockInfo((EQBasicStockInfo) null);
        }
    }

    /**
     * Every click delivered here opens help. If the badge was showing, the seen flag is stored
     * first, so the badge is gone the next time the title is built.
     */
    @Override
    public void onClick(View v) {
        if (showHelpTips) {
            SharedPrefsHelper.putBoolean("sp_weituo_popup_state", "apply_help_tips", true);
        }
        openHelpPage();
    }

}
