/*
 * Shows a stock-selection web page inside a Browser view and adds a title-bar "说明" button that
 * opens help for a technical indicator. onFinishInflate reads the start URL and four indicator
 * URLs from resources and marks a load as pending. The first onForeground loads stockSelectUrl,
 * which parseRuntimeParam may have replaced together with the title. Each URL change reported to
 * updateCustomTitleView sets helpIndex and shows or hides helpView, and a click on helpView passes
 * helpIndex to loadHelpPage. While the container is in front, the title bar's back action goes to
 * the browser, and onRemove unregisters the page and destroys the browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.PhoneNumberStore;
import unnamed.ResourceManager;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UserChangeListener;
import unnamed.UserInfoManager;
import unnamed.UserManager;

public class PageSelectStock extends LinearLayout implements Browser.SynchCustomTitleViewListener,
        PageLifecycle, ComponentContainerListener, UserChangeListener {
    /**
     * Query fragments that findTechIndex looks for in the current URL to tell which indicator page
     * is open.
     */
    public static final String RSI = "pname=rsi";
    public static final String WR = "pname=wr";
    public static final String KDJ = "pname=kdj";
    public static final String MACD = "pname=macd";
    /**
     * A URL holding this fragment counts as a help page, and updateCustomTitleView hides the
     * button on it.
     */
    public static final String HELP = "op=getHelpFile";

    private Browser browser = null;
    private String stockSelectUrl = null;
    private String wrTechUrl = null;
    private String rsiTechUrl = null;
    private String kdjTechUrl = null;
    private String macdTechUrl = null;
    /**
     * Built anew by getTitleStruct and shown or hidden by updateCustomTitleView; helpIndex holds
     * the code from findTechIndex that its click handler passes on.
     */
    private View helpView;
    private int helpIndex = -1;
    private String extraParam = null;
    /**
     * Makes updateCustomTitleView skip its first call and leave helpView as it was created.
     */
    private boolean firstTitleUpdate = true;
    /**
     * Set in onFinishInflate and cleared after the load, so a URL given to parseRuntimeParam
     * before that load is the one shown.
     */
    private boolean urlPending = false;

    public PageSelectStock(Context context) {
        super(context);
    }

    public PageSelectStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        browser = (Browser) findViewById(R.id.browser);
        // Registering here lets the browser report each URL change to updateCustomTitleView.
        browser.setSynchCustomTitleViewListener(this);
        stockSelectUrl = ResourceManager.getInstance().getString(R.string.xuangu_web_url);
        wrTechUrl = ResourceManager.getInstance().getString(R.string.wr_tech_url);
        rsiTechUrl = ResourceManager.getInstance().getString(R.string.rsi_tech_url);
        kdjTechUrl = ResourceManager.getInstance().getString(R.string.kdj_tech_url);
        macdTechUrl = ResourceManager.getInstance().getString(R.string.macd_tech_url);
        urlPending = true;
        // Paired with the removal in onRemove; while registered, onNameChanged runs on each user
        // name change.
        UserInfoManager.INSTANCE.addUserChangeListener(this);
        super.onFinishInflate();
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Undoes the link made in onComponentContainerForeground, so the title bar's back action
        // stops going to this page's browser while it is hidden.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        // Posted to the view's UI queue so focus is requested after the current pass; the null
        // check covers a browser already destroyed by onRemove.
        post(new Runnable() {
            @Override
            public void run() {
                if (browser != null) {
                    browser.requestFocus();
                }
            }
        });
        // 首次进入前台时才加载选股页面
        if (urlPending) {
            browser.loadCustomerUrl(stockSelectUrl);
            urlPending = false;
        }
    }

    @Override
    public void onRemove() {
        browser.setSynchCustomTitleViewListener(null);
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
        // Clearing the field turns a still-queued focus request from onForeground into a no-op.
        if (browser != null) {
            browser.destroy();
            browser = null;
        }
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

    /**
     * 参数值为 String[]：[0] 页面url，[1] 标题
     */
    @Override
    public void parseRuntimeParam(EQParam data) {
        // Only value type 35 is read, and the array must have at least two elements; other types
        // leave the URL and the title unchanged.
        if (data.getValueType() == 35) {
            Object value = data.getValue();
            if (value != null && value instanceof String[]) {
                stockSelectUrl = ((String[]) value)[0];
                extraParam = ((String[]) value)[1];
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            // Hands the title bar's back action to the browser while the container is in front;
            // onBackground removes it.
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void updateCustomTitleView(String url) {
        // Example: a later URL that contains macdTechUrl and "pname=macd" but not
        // "op=getHelpFile", with UserManager.a.t() returning 4, gives helpIndex 4 and a visible
        // button.
        if (firstTitleUpdate) {
            firstTitleUpdate = false;
        } else {
            if (url != null && (url.indexOf(kdjTechUrl) != -1 || url.indexOf(macdTechUrl) != -1 || url.indexOf(wrTechUrl) != -1 || url.indexOf(rsiTechUrl) != -1)) {
                if (url.indexOf(HELP) == -1) {
                    helpIndex = findTechIndex(url);
                    if (helpIndex != -1) {
                        helpView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            // Reached for a null URL, a non-indicator URL, a help page or a findTechIndex result
            // of -1; helpIndex only changes in the last case.
            helpView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadHelpPage(int index) {
        // 1 wr 2 kdj 3 rsi 4 macd
        String id = "";
        // Any index outside 1 to 4, such as the -1 left when no indicator matched, keeps id empty
        // and still loads the formatted help URL.
        switch (index) {
            case 1:
                id = "wr";
                break;
            case 2:
                id = "kdj";
                break;
            case 3:
                id = "rsi";
                break;
            case 4:
                id = "macd";
                break;
        }
        // The id fills the placeholder of help_web_url; for example, index 2 puts "kdj" into it.
        String helpUrl = String.format(ResourceManager.getInstance().getString(R.string.help_web_url), id);
        browser.loadCustomerUrl(helpUrl);
    }

    /**
     * 根据url取得技术类型 1 WR 2 KDJ 3 RSI 4 MACD
     *
     * @return 返回 技术的种类 没有返回-1
     */
    private int findTechIndex(String url) {
        int ret = -1;
        // Returns -1 at once for a null or empty URL or when UserManager.a.j() is true. Each check
        // needs the pname fragment in the URL and UserManager.a.t() equal to the same code. The
        // checks run in order and a later match overwrites an earlier one, so WR is checked last.
        if (url != null && !"".equals(url) && !UserManager.a.j()) {
            if (url.indexOf(MACD) != -1 && UserManager.a.t() == 4) {
                ret = 4;
            }
            if (url.indexOf(KDJ) != -1 && UserManager.a.t() == 2) {
                ret = 2;
            }
            if (url.indexOf(RSI) != -1 && UserManager.a.t() == 3) {
                ret = 3;
            }
            if (url.indexOf(WR) != -1 && UserManager.a.t() == 1) {
                ret = 1;
            }
        }
        return ret;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onNameChanged(String newOne, String oldOne) {
        // Any name change sets the name state to -1; both names are ignored.
        PhoneNumberStore.INSTANCE.setNameState(-1);
    }

    @Override
    public void onSidChanged(String oldSid, String sid) {
        //do nothing
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // extraParam is the title from parseRuntimeParam and stays null if none was given.
        title.setTitle(extraParam);
        // Each call builds a new text view and stores it in helpView, so later visibility changes
        // go to the newest one; the click handler reads helpIndex at click time, not when the view
        // is created.
        helpView = TitleBarViewFactory.createTitleBarTextView(getContext(), "说明", 1,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHelpPage(helpIndex);
                    }
                });
        title.setRightView(helpView);
        return title;
    }
}
