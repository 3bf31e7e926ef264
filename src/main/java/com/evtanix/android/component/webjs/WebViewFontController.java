/*
 * Carries out a web page's request to set the page font size and to show or hide the font button
 * on the right of the title bar. onEventAction parses the JSON into a font size and a switch
 * value, using -1 for any field that is missing or not plain digits. It then posts the UI work to
 * the main thread through mHandler. The switch goes either to a WebEventHandleBrowser, or to the
 * title bar and then to a Browser, while the font size goes only to a Browser. onInterfaceRemoved
 * drops queued work and sets browserRemoved, which is checked both before posting and inside the
 * posted task.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.community.ui.community.WebEventHandleBrowser;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.UiManager;
import unnamed.TitleBarBalancer;
import unnamed.LongList;

/**
 * 原web窗口控制窗口右上角字体按钮。
 */

public class WebViewFontController extends PrinterJavaScriptInterface {

    /**
     * Bound to the main looper, so title bar and WebView changes run on the UI thread whatever
     * thread delivers the event.
     */
    private Handler mHandler;
    //收起。
    private static final int SWITCH_CLOSE = 0;
    //打开。
    private static final int SWITCH_OPEN = 1;
    private static final String FONT_PARAM1 = "fontsize";
    private static final String FONT_PARAM2 = "switch";
    /**
     * Once true, it stays true for this instance, and later events do nothing.
     */
    private boolean browserRemoved = false;

    public WebViewFontController() {
        super();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 如果页面需要，则在titlebar的右上角显示字体设置
     * param:{"fontsize" : "25", "switch" :"0"}
     * fontsize 字体大小
     * switch 0 关闭 1 打开
     */
    @Override
    public void onEventAction(WebView viewCore, String functionName, String jsonParam) {
        super.onEventAction(viewCore, functionName, jsonParam);
        if (!TextUtils.isEmpty(jsonParam)) {
            LongList params = parceJson(jsonParam);
            // Index 0 holds fontsize and index 1 holds switch, in the order parceJson appends
            // them; for example {"fontsize":"25","switch":"0"} gives 25 and 0.
            final int fontSize = (int) params.get(0);
            final int switchState = (int) params.get(1);
            final WebView view = viewCore;

            // Nothing is posted when both values are -1, or when the interface is already removed.
            if ((fontSize != -1 || switchState != -1) && !browserRemoved) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!browserRemoved) {
                            if (switchState != -1) {
                                UiManager uiManager = MiddlewareProxy.getUiManager();
                                // A WebEventHandleBrowser takes the switch state itself, and the
                                // return also skips the font size step below, so this view never
                                // gets setFontSize.
                                if (view instanceof WebEventHandleBrowser) {
                                    ( (WebEventHandleBrowser) view ).setWebviewFontState(switchState);
                                    return;
                                } else {
                                    if (uiManager != null && uiManager.getTitleBar() != null) {
                                        if (switchState == 0) {
                                            // Switch 0 removes the right side only when none of
                                            // the custom right views listed in isNeedRemoveRight
                                            // is present; with the voice-assistant view, its
                                            // non-entrance children are only hidden.
                                            if (isNeedRemoveRight()) {
                                                if (hasDiyTitle("vaRightView")) {
                                                    removeVoiceAssistanRightFont(uiManager.getTitleBar());
                                                } else {
                                                    uiManager.getTitleBar().removeRight();
                                                }
                                            }
                                            TitleBarBalancer.balanceSides(MiddlewareProxy.getUiManager().getTitleBar());
                                        } else if (switchState == 1) {
                                            uiManager.getTitleBar().addSetFontView();
                                            TitleBarBalancer.balanceSides(MiddlewareProxy.getUiManager().getTitleBar());
                                        }
                                    }
                                    // A Browser gets the switch state even when the UiManager or
                                    // its title bar was null and the title bar step was skipped.
                                    if (view instanceof Browser) {
                                        ( (Browser) view ).setWebviewFontState(switchState);
                                    }
                                }
                            }

                            // Only a Browser applies the font size; other WebView types ignore it.
                            if (fontSize != -1) {
                                if (viewCore instanceof Browser) {
                                    ( (Browser) view ).setFontSize(fontSize);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    //判断是否需要删除右侧字体。
    private boolean isNeedRemoveRight() {
        // Each call rescans the right container; any one of these six tags keeps the right side,
        // and only when all six are absent does this return true.
        boolean flagMoreOperate = hasDiyTitle("moreOperate");
        boolean flagTopicDiscussRightView = hasDiyTitle("topicDiscussRightView");
        boolean flagXjbRightView = hasDiyTitle("xjbRightView");
        boolean flagZhenguRightView = hasDiyTitle("zhenguRightView");
        boolean flagHSRightView = hasDiyTitle("hsRightView");
        boolean flagStockWaningRightView = hasDiyTitle("stockWarningRightView");
        if (flagMoreOperate || flagTopicDiscussRightView || flagXjbRightView || flagZhenguRightView || flagHSRightView || flagStockWaningRightView) {
            return false;
        }
        return true;
    }

    /**
     * Checks only the direct children of the right container, matching a String tag with equals;
     * returns false when the title bar or the container is null.
     */
    private boolean hasDiyTitle(String tag) {
        boolean flag = false;
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager.getTitleBar() != null) {
            LinearLayout layout = uiManager.getTitleBar().getmRightContainer();
            if (layout != null) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View childView = layout.getChildAt(i);
                    Object objTag = childView.getTag();
                    if (objTag instanceof String) {
                        if (tag.equals(objTag)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    //解析json
    private LongList parceJson(String jsonParam) {
        // Parsing "25.5" or "-3" fails isDigitsOnly, so that slot stores -1 just as a missing key
        // does.
        LongList params = new LongList();
        try {
            JSONObject object = new JSONObject(jsonParam);
            String param1 = object.optString(FONT_PARAM1);
            String param2 = object.optString(FONT_PARAM2);
            // The value must be non-empty and be all digits before it is parsed. Otherwise -1 is
            // stored, so both slots are always filled when parsing succeeds.
            if (!TextUtils.isEmpty(param1) && TextUtils.isDigitsOnly(param1)) {
                params.add(Integer.parseInt(param1));
            } else {
                params.add(-1);
            }
            if (!TextUtils.isEmpty(param2) && TextUtils.isDigitsOnly(param2)) {
                params.add(Integer.parseInt(param2));
            } else {
                params.add(-1);
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return params;
    }

    /**
     * 遍历语音助手webview窗口右上角字体控件，隐藏除入口以外的其他按钮
     */
    private void removeVoiceAssistanRightFont(TitleBar titleBar) {
        if (titleBar != null) {
            LinearLayout layout = titleBar.getmRightContainer();
            if (layout != null) {
                // findViewWithTag searches the container and its descendants and returns the first
                // match; nothing happens unless that match is a LinearLayout.
                View voiceAssistanView = layout.findViewWithTag("vaRightView");
                LinearLayout linearLayout = null;
                if (voiceAssistanView instanceof LinearLayout) {
                    linearLayout = (LinearLayout) layout.findViewWithTag("vaRightView");
                }
                if (linearLayout != null) {
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View childView = linearLayout.getChildAt(i);
                        Object tag = childView.getTag();
                        // Every direct child except the one tagged "vaRightViewEntrance" is set to
                        // GONE; the children stay in the layout and are only hidden.
                        if (!(tag instanceof String && "vaRightViewEntrance".equals(tag))) {
                            childView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // A null token removes every pending callback and message on this handler, so queued font
        // updates never run.
        mHandler.removeCallbacksAndMessages(null);
        browserRemoved = true;
    }
}
