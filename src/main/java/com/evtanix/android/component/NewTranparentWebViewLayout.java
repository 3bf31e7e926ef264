/*
 * Hosts a web page under a title bar that starts transparent and fades in as the page scrolls.
 * parseRuntimeParam loads the URL and title from an MDataModel and reads start and end colors.
 * Each web scroll then calls applyScrollOffset, which turns the first 300 px into a 0-1 fraction
 * for blending the title, back image and menu colors, plus a 0-255 alpha for the bar background.
 * The page can send setTitleBarMenu to add right and middle buttons, whose taps are reported back
 * to it. Coming to the foreground draws the page under the status bar with a spacer view and
 * installs the scroll listener; going to the background undoes both.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleLayout;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserCallback;
import unnamed.BrowserFieldHandler;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.QuickAddDialogHelper;
import unnamed.WebScrollListener;
import unnamed.ScreenUtils;
import unnamed.SkinManager;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;
import unnamed.Logger2;

public class NewTranparentWebViewLayout extends RelativeLayout implements BrowserCallback, PageLifecycle, ComponentContainerListener {
    private TitleLayout titleLayout;
    private Browser webView;
    /**
     * Fraction of the 300 px fade range. Past that range it keeps its last in-range value, so the
     * color updaters check scrollWithinRange and use 1 instead.
     */
    private float scrollProgress = 0;
    private boolean scrollWithinRange = true;
    private float titleAlpha;
    /**
     * Menu entries sent by the page, as string maps. getMenuColor reads colors by list position, 0
     * for the right view and 1 for the middle view, whichever id each entry carries.
     */
    private ArrayList<HashMap<String, String>> titleBarMenus;
    private View rightMenuView;
    private View middleMenuView;
    /**
     * Start colors apply at scroll 0 and end colors at full fade. All stay 0 until
     * applyTitleColors fills them from the model.
     */
    private int titleTextColorStart, titleTextColorEnd, backImageColorStart, backImageColorEnd, titleBarBackgroundColor;

    public NewTranparentWebViewLayout(Context context) {
        super(context);
    }


    public NewTranparentWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        webView = (Browser) findViewById(R.id.landing_web);
        titleLayout = (TitleLayout) findViewById(R.id.landing_title);
        // Pushes the title content below the status bar, since the page is drawn underneath the
        // status bar while in the foreground.
        applyTitlePadding();

        // The back arrow only steps back in the web view's history; it does not close this page.
        titleLayout.getImageBack().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != webView) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Decor view of the current window, or null when there is none. The status-bar spacer is added
     * to and looked up in this view.
     */
    private ViewGroup getHostView() {
        Window window = MiddlewareProxy.getCurrentWindow(MiddlewareProxy.getHexin());
        return null != window ? (ViewGroup) window.getDecorView() : null;
    }

    @Override
    public void onComponentContainerForeground() {
        setStatusBarMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ViewGroup viewGroup = getHostView();
            // On KitKat and later a missing decor view returns here, so the navigation view stays
            // visible and no scroll listener is installed.
            if (viewGroup == null) {
                return;
            }
            // A new spacer is added on each foreground; onComponentContainerBackground removes the
            // one it finds by id.
            viewGroup.addView(createStatusBarView());
        }
        View navView = MiddlewareProxy.getUiManager().getNavigationView();
        navView.setVisibility(View.GONE);
        // This listener drives the fade. It is removed again in onComponentContainerBackground and
        // onRemove.
        webView.setOnScrollChangedListener(new WebScrollListener() {

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                applyScrollOffset(t);
            }
        });
        SkinManager.Skin currentSkin = SkinManager.getInstance().getCurrentSkin();
        if (null != currentSkin) {
            currentSkin.apply(false);
        }
    }

    /**
     * Example: offset 150 gives progress 0.5 and alpha 127.5, which is cast to 127 for the
     * background. At 450 the progress keeps its old value and alpha is 255; updateTitleBarColors
     * then redraws the title with fraction 1, overriding the color set just below.
     */
    private void applyScrollOffset(int scrollOffsetY) {
        if (scrollOffsetY <= 300) {
            scrollWithinRange = true;
            scrollProgress = (float) scrollOffsetY / 300.0f;
            titleAlpha = scrollOffsetY * 255 / 300.0f;
        } else {
            scrollWithinRange = false;
            titleAlpha = 255;
        }
        titleLayout.getBackground().mutate().setAlpha((int) titleAlpha);
        titleLayout.setTitleColor(blendArgb(titleTextColorStart, titleTextColorEnd, scrollProgress, (int) titleAlpha));
        updateTitleBarColors(scrollProgress);
        if (titleBarMenus != null) {
            updateMenuTint(scrollProgress);
        }
    }

    /**
     * Blends each channel linearly and truncates toward zero, and the result is always opaque.
     * Example: red 0 to 255 at 0.5 gives 0 + (int) 127.5 = 127.
     */
    private int blendRgb(int start, int end, float fraction) {
        int fss = Color.red(start) + (int) ((Color.red(end) - Color.red(start)) * fraction);
        int fse = Color.green(start) + (int) ((Color.green(end) - Color.green(start)) * fraction);
        int fsb = Color.blue(start) + (int) ((Color.blue(end) - Color.blue(start)) * fraction);
        return Color.rgb(fss, fse, fsb);
    }

    /**
     * Same channel blend as blendRgb, but with the given alpha instead of full opacity.
     */
    private int blendArgb(int start, int end, float fraction, int alpha) {
        int fss = Color.red(start) + (int) ((Color.red(end) - Color.red(start)) * fraction);
        int fse = Color.green(start) + (int) ((Color.green(end) - Color.green(start)) * fraction);
        int fsb = Color.blue(start) + (int) ((Color.blue(end) - Color.blue(start)) * fraction);
        return Color.argb(alpha, fss, fse, fsb);
    }

    /**
     * Outside the fade range the menus get their final colors.
     */
    private void updateMenuTint(float fraction) {
        if (scrollWithinRange) {
            tintMenuViews(fraction);
        } else {
            tintMenuViews(1);
        }
    }

    private void updateTitleBarColors(float fraction) {
        if (scrollWithinRange) {
            titleLayout.setBackImageColor(blendRgb(backImageColorStart, backImageColorEnd, fraction));
        } else {
            titleLayout.setBackImageColor(blendRgb(backImageColorStart, backImageColorEnd, 1));
            titleLayout.setTitleColor(blendArgb(titleTextColorStart, titleTextColorEnd, 1, (int) titleAlpha));
        }
    }

    /**
     * Each view is tinted from its colorOpacity value at fraction 0 to its color value at fraction
     * 1. The middle view is reached only when a right view exists.
     */
    private void tintMenuViews(float fraction) {
        if (rightMenuView != null) {
            if (rightMenuView instanceof TextView) {
                ((TextView) rightMenuView).setTextColor(blendRgb(getMenuColor(0, "colorOpacity"), getMenuColor(0, "color"), fraction));
            }
            if (rightMenuView instanceof ImageView) {
                ((ImageView) rightMenuView).setColorFilter(blendRgb(getMenuColor(0, "colorOpacity"), getMenuColor(0, "color"), fraction));
            }
            if (middleMenuView != null) {
                if (middleMenuView instanceof TextView) {
                    ((TextView) middleMenuView).setTextColor(blendRgb(getMenuColor(1, "colorOpacity"), getMenuColor(1, "color"), fraction));
                }
                if (middleMenuView instanceof ImageView) {
                    ((ImageView) middleMenuView).setColorFilter(blendRgb(getMenuColor(1, "colorOpacity"), getMenuColor(1, "color"), fraction));
                }
            }
        }
    }

    /**
     * Values are hex without a leading '#', so FF0000 becomes red. A null entry, a missing key
     * (parsed as "#null") or any invalid value falls back to white.
     */
    private int getMenuColor(int index, String key) {
        int btnColor = Color.WHITE;
        if (titleBarMenus.get(index) != null) {
            try {
                btnColor = Color.parseColor("#" + titleBarMenus.get(index).get(key));
            } catch (IllegalArgumentException e) {
                Logger2.logException(e);
                Log.d("NewTranparentWebViewLay", "getButtonColor: This color with " + titleBarMenus.get(index).get("id") + "IS illegal");
            }
        }
        return btnColor;
    }

    /**
     * Builds a button from every entry, then attaches click handlers only to the slots that ended
     * up with a view.
     */
    private void setupMenuButtons() {
        if (null != titleBarMenus) {
            for (int i = 0; i < titleBarMenus.size(); i++) {
                setButton(titleBarMenus.get(i));
            }
            if (rightMenuView != null) {
                (findViewById(R.id.right_layout)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        syncWebInterface();
                        // The page learns which button was tapped from the menu id sent with the
                        // setTitleBarMenu action.
                        NotifyWebHandleEvent.backDataToWeb("setTitleBarMenu", "menuBtn1");
                    }
                });
            }
            if (middleMenuView != null) {
                (findViewById(R.id.mid_layout)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        syncWebInterface();
                        NotifyWebHandleEvent.backDataToWeb("setTitleBarMenu", "menuBtn2");
                    }
                });
            }
        }
    }

    /**
     * When the interface NotifyWebHandleEvent currently returns differs from the one registered
     * for this web view, it is switched to this web view's interface before the reply is sent.
     */
    private void syncWebInterface() {
        if (NotifyWebHandleEvent.getInterface() != NotifyWebHandleEvent.getInterface(webView)) {
            NotifyWebHandleEvent.setInterfaceWhenMapContainsWebView(webView);
        }
    }

    /**
     * menuBtn1 fills the right slot and menuBtn2 the middle slot, and both read their type from
     * the rightViewType key. An unknown id or type changes nothing, and a later entry with the
     * same id overrides an earlier one.
     */
    private void setButton(HashMap<String, String> menu) {
        if (menu != null) {
            if ("menuBtn1".equals(menu.get("id"))) {
                if ("imageFunctionView".equals(menu.get("rightViewType"))) {
                    titleLayout.setRightImage(menu.get("imageUrl"));
                    rightMenuView = titleLayout.getRightImage();
                }
                if ("textFunctionView".equals(menu.get("rightViewType"))) {
                    titleLayout.setRightText(menu.get("text"), menu.get("fontSize"));
                    rightMenuView = titleLayout.getRightText();
                }
            }
            if ("menuBtn2".equals(menu.get("id"))) {
                if ("imageFunctionView".equals(menu.get("rightViewType"))) {
                    titleLayout.setMiddleImage(menu.get("imageUrl"));
                    middleMenuView = titleLayout.getMiddleImage();
                }
                if ("textFunctionView".equals(menu.get("rightViewType"))) {
                    titleLayout.setMiddleText(menu.get("text"), menu.get("fontSize"));
                    middleMenuView = titleLayout.getMiddleText();
                }
            }
        }
    }

    private void applyTitlePadding() {
        AppCompatActivity mainActivity = MiddlewareProxy.getCurrentActivity();
        if (mainActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleLayout.setPadding(0, ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), mainActivity), 0, 0);
        }
    }

    /**
     * Nothing happens unless the current activity is a Hexin. With true, the grandparent's padding
     * is cleared and status_background is set to GONE. With false, the activity's status padding
     * is restored and status_background becomes VISIBLE again.
     */
    private void setStatusBarMode(boolean isTransparent) {
        AppCompatActivity mainActivity = MiddlewareProxy.getCurrentActivity();
        if (mainActivity instanceof Hexin) {
            Hexin activity = (Hexin) mainActivity;
            if (isTransparent) {
                if (this.getParent() != null && this.getParent().getParent() != null) {
                    ((View) this.getParent().getParent()).setPadding(0, 0, 0, 0);
                }
                setStatusBarVisible(true);
            } else {
                if (this.getParent() != null && this.getParent().getParent() != null) {
                    activity.setStatusPadding((View) this.getParent().getParent());
                }
                setStatusBarVisible(false);
            }
        }
    }

    private void setStatusBarVisible(boolean isVisible) {
        ViewGroup viewGroup = getHostView();
        if (null != viewGroup) {
            LinearLayout statusBackground = (LinearLayout) viewGroup.findViewById(R.id.status_background);
            if (null != statusBackground) {
                if (isVisible) {
                    statusBackground.setVisibility(LinearLayout.GONE);
                } else {
                    statusBackground.setVisibility(LinearLayout.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onComponentContainerRemove() {

    }


    @Override
    public void onComponentContainerBackground() {
        // Reverses the foreground setup: restores the status padding, stops the scroll fade and
        // removes the spacer.
        setStatusBarMode(false);
        webView.removeScrollChangedListener();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ViewGroup viewGroup = getHostView();
            if (viewGroup == null) {
                return;
            }
            View statusBarView = viewGroup.findViewById(R.id.status_textView_landing_page);
            if (statusBarView != null) {
                viewGroup.removeView(statusBarView);
            }
        }
        SkinManager.Skin currentSkin = SkinManager.getInstance().getCurrentSkin();
        if (null != currentSkin) {
            currentSkin.apply(true);
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }


    /**
     * Full width, as tall as the status bar and fully transparent. Its id is how
     * onComponentContainerBackground removes it and how handleExtraParams recolors it.
     */
    private TextView createStatusBarView() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        TextView statusTextView = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), activity));
        statusTextView.setLayoutParams(params);
        statusTextView.setId(R.id.status_textView_landing_page);
        statusTextView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        return statusTextView;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // The cache mode is set before any load, so it applies to the URL loaded below.
        disableWebCache();
        if (param != null) {
            // Only value type 112 carrying an MDataModel loads a page and reads colors. Otherwise
            // the colors already held, initially all 0, are used below.
            if (param.getValueType() == 112) {
                Object obj = param.getValue();
                if (obj instanceof MDataModel) {
                    MDataModel ellpDataModel = (MDataModel) obj;
                    webView.loadCustomerUrl(ellpDataModel.url);
                    titleLayout.setTitle(ellpDataModel.title);
                    applyTitleColors(ellpDataModel);
                }
            }
            // Whatever the param holds, the bar restarts at the zero-scroll look: background alpha
            // 0 and title text fully transparent in its start color.
            titleLayout.setBackgroundColor(titleBarBackgroundColor);
            titleLayout.getBackground().mutate().setAlpha(0);
            titleLayout.setTitleColor(blendArgb(titleTextColorStart, titleTextColorEnd, 0, 0));
        }
    }

    private void applyTitleColors(MDataModel ellpDataModel) {
        backImageColorEnd = parseTitleColor(ellpDataModel.backColor);
        backImageColorStart = parseTitleColor(ellpDataModel.backColorOpacity);
        titleBarBackgroundColor = parseTitleColor(ellpDataModel.titleBarColor);
        titleTextColorEnd = parseTitleColor(ellpDataModel.titleColor);
        titleTextColorStart = parseTitleColor(ellpDataModel.titleColorOpacity);
    }

    /**
     * Uses the same rule as getMenuColor: hex without '#', and a null or invalid value gives
     * white.
     */
    private int parseTitleColor(String ellpDataModel) {
        int color = Color.WHITE;
        try {
            color = Color.parseColor("#" + ellpDataModel);
        } catch (IllegalArgumentException e) {
            Logger2.logException(e);
            Log.d("NewTranparentWebViewLay", "getButtonColor: This color with titleInfo iS illegal");
        }
        return color;
    }

    private void disableWebCache() {
        // -1: WebSettings.LOAD_DEFAULT
        webView.getSettings().setCacheMode(-1);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
        // Button and scroll listeners are detached before the web view's own removal.
        View nearBtn = findViewById(R.id.right_layout);
        View bookmarkBtn = findViewById(R.id.mid_layout);
        if (null != nearBtn) {
            nearBtn.setOnClickListener(null);
        }
        if (null != bookmarkBtn) {
            bookmarkBtn.setOnClickListener(null);
        }
        if (null != webView) {
            webView.removeScrollChangedListener();
            webView.onRemove();
        }
    }

    @Override
    public void onBackground() {
        if (null != webView) {
            webView.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (null != webView) {
            webView.onForeground();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void callback(BrowserCallback.CallbackMessage callbackMessage) {
        if (callbackMessage != null) {
            // Parsing runs on the calling thread, and all view changes are posted through
            // UiThreadHelper.
            switch (callbackMessage.action) {
                case "setTitleBarMenu":
                    // The menu list is replaced only after a full parse, so a failed parse keeps
                    // the previous list and the buttons are not rebuilt.
                    final ArrayList<HashMap<String, String>> menus = new ArrayList<>();
                    try {
                        String dataStr = callbackMessage.data.get("data");
                        if (null != dataStr) {
                            // Example:
                            // [{"id":"menuBtn1","rightViewType":"textFunctionView","text":"Share"}]
                            // yields one map with those three values. Every value is stored as
                            // text through optString.
                            JSONArray data = new JSONArray(dataStr);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.optJSONObject(i);
                                // A non-object array entry makes optJSONObject return null, and
                                // such an entry is skipped.
                                if (obj == null) {
                                    continue;
                                }
                                Iterator<String> keySet = obj.keys();
                                HashMap<String, String> dataMap = new HashMap<>();
                                while (keySet.hasNext()) {
                                    String key = keySet.next();
                                    dataMap.put(key, obj.optString(key));
                                }
                                menus.add(dataMap);
                            }
                            UiThreadHelper.runOnUiThread(() -> {
                                // The old views are dropped before rebuilding, so a slot missing
                                // from the new list is no longer tinted. Colors are then reapplied
                                // at the current scroll position.
                                titleBarMenus = menus;
                                rightMenuView = null;
                                middleMenuView = null;
                                setupMenuButtons();
                                updateTitleBarColors(scrollProgress);
                                updateMenuTint(scrollProgress);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Runs whether or not the menu data parsed.
                        handleExtraParams(callbackMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "setBrowserField":
                    BrowserFieldHandler.create(callbackMessage, webView).handle();
                    break;
                case "showFirstPageQuickAddDialog":
                    QuickAddDialogHelper.instance.show(getContext(), callbackMessage);
                default:
                    break;
            }
        }

    }

    // 根据setStatusBarTranslucent设置状态栏背景的透明度
    private void handleExtraParams(BrowserCallback.CallbackMessage callbackMessage) throws JSONException {
        // "true" colors the spacer black at alpha 127, any other non-empty value makes it
        // transparent, and an empty or absent key leaves it unchanged. Nothing changes if the
        // spacer is not in the decor view.
        String extraParams = callbackMessage.data.get("extraParams");
        if (extraParams != null) {
            JSONObject extraParamsJson = new JSONObject(callbackMessage.data.get("extraParams"));
            String setStatusBarTranslucent = extraParamsJson.optString("setStatusBarTranslucent");
            if (!"".equals(setStatusBarTranslucent)) {
                UiThreadHelper.runOnUiThread(() -> {
                    final ViewGroup viewGroup = getHostView();
                    if (viewGroup != null) {
                        TextView statusTextView = (TextView) viewGroup.findViewById(R.id.status_textView_landing_page);
                        if (statusTextView != null) {
                            statusTextView.setBackgroundColor(Color.argb("true".equals(setStatusBarTranslucent) ? 127 : 0, 0, 0, 0));
                        }
                    }
                });
            }
        }
    }
}
