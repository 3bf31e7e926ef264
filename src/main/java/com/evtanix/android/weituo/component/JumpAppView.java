/*
 * Shows a configurable entry card driven by a JSON config from HXCommonEntryConfig: onForeground
 * loads the "wtlogin" entry and initData loads any named entry. parseConfig copies title, message,
 * action name and action info into fields, then updateView rebuilds the card. The card stays
 * hidden unless the title is set and the action info's page id is 2919. Tapping the card records a
 * statistics event and opens the action info through HxURLIntent, and for JumpApplication actions
 * the button text depends on whether the target app is installed.
 */
package com.evtanix.android.weituo.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PageComponent;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

public class JumpAppView extends LinearLayout implements View.OnClickListener,PageComponent {

    public static final String KEY_TITTLE = "title";
    public static final String KEY_MESSAGE = "message";
    private TextView titleView;
    private TextView messageView;
    private TextView jumpView;

    private String title = null;
    private String message = null;
    private String buttonText = null;
    private String actionInfo = null;

    /**
     * Set by checkJumpApp when the action info contains the JumpApplication marker; it makes
     * updateView call changeButtonStatues.
     */
    private boolean jumpAppAction = false;
    public JumpAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is hidden first and shown only after the page id check passes. Children are
     * replaced only when a new layout was inflated, so a failing config leaves the previous card
     * in place but GONE. An empty message removes its line, while an empty button text makes the
     * button INVISIBLE and keeps its space.
     */
    protected void updateView() {
        setClickable(true);
        setVisibility(View.GONE);
        View view = null;
        if (!TextUtils.isEmpty(title)) {
            String jumppagid = UrlUtils.getPageId(actionInfo);
            if (StringUtils2.isNumeric(jumppagid)) {
                int pageId = Integer.parseInt(jumppagid);
                if(pageId==2919){
                    view = LayoutInflater.from(getContext()).inflate(
                            R.layout.jumpapp_view, null);
                    titleView = (TextView) view.findViewById(R.id.title_tv);
                    messageView = (TextView) view.findViewById(R.id.message_tv);
                    jumpView = (TextView) view.findViewById(R.id.jump_tv);
                    titleView.setText(title);
                    applyStyle();
                    setOnClickListener(this);
                    if (!TextUtils.isEmpty(message)) {
                        messageView.setText(message);
                        messageView.setVisibility(View.VISIBLE);
                    } else {
                        messageView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(buttonText)) {
                        jumpView.setText(buttonText);
                        jumpView.setVisibility(View.VISIBLE);
                    } else {
                        jumpView.setVisibility(View.INVISIBLE);
                    }
                    setVisibility(View.VISIBLE);
                    if(jumpAppAction){
                        changeButtonStatues();
                    }
                }
            }

        }
        if (view != null) {
            removeAllViews();
            addView(view);
        }
    }

    private void applyStyle(){
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_bg));
        setClickable(true);
        if (titleView != null) {
            titleView.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.text_dark_color));
        }
        if (messageView != null) {
            messageView.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.text_light_color));
        }
        if (jumpView != null) {
            jumpView.setTextColor(ThemeManager.getColor(getContext(),
                    R.color.text_light_color));
        }
    }

    /**
     * Parsing must come first, since updateView reads only the fields parseConfig sets.
     */
    protected void applyConfig(JSONObject jsonObject){
        parseConfig(jsonObject);
        updateView();
    }
    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        applyConfig(getViewSrc());
    }

    /**
     * A null key is ignored, leaving the current card unchanged.
     */
    public void initData(String param) {
        if(param!=null){
            applyConfig(HXCommonEntryConfig.getInstance().getConfigData(param));
        }
    }

    protected JSONObject getViewSrc(){
       return HXCommonEntryConfig.getInstance().getConfigData("wtlogin");
    }
    @Override
    public void onRemove() {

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

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    private void checkJumpApp() {
        if (actionInfo != null
                && actionInfo.contains("client.html?action=JumpApplication")) {
            jumpAppAction = true;
        } else {
            jumpAppAction = false;
        }
    }
    /**
     * title is read with get, which throws JSONException when the key is absent; that exception is
     * caught before any field is assigned, so all four fields keep their previous values. The
     * other keys use optString, which yields an empty string when missing.
     */
    private void parseConfig(JSONObject jsonObject) {
        if(jsonObject!=null){
            try {
                title = String.valueOf(jsonObject.get(KEY_TITTLE));
                message = String.valueOf(jsonObject.optString(KEY_MESSAGE));
                buttonText = String.valueOf(jsonObject
                        .optString("actionname"));
                actionInfo = String.valueOf(jsonObject
                        .optString("actioninfo"));
                checkJumpApp();
            }catch (JSONException e) {

            }
        }

    }

    public int OnNotifyProcess(String rzrqXYZDKHMsg) {
        return 0;
    }

    /**
     * Statistics use the page id from the action info, or 2804 when none can be read. The context
     * is cast to Activity, so this view must be hosted in an Activity.
     */
    @Override
    public void onClick(View v) {
        String jumppagid = UrlUtils.getPageIdOrDefault(actionInfo,
                String.valueOf(2804));
        StatisticsUtil.sendEvent("yunying", new StatParam(
                jumppagid));
        new HxURLIntent().urlLoading(null, actionInfo, null, null,
                (Activity) getContext(), null, false);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * app是否安装.
     */
    private boolean isAppInstalled(Context context) {
        // The action info is split on ^, and each segment starting with packageName or className
        // yields the text after the name plus one separator character, e.g. packageName=com.x.y
        // gives com.x.y. The app counts as installed when checkAppInstalled returns non-zero, and
        // empty action info gives false.
        String packageName = "";
        String className = "";
        boolean installed = false;
        if (actionInfo != null && !"".equals(actionInfo)) {
            String urls[] = StringUtils2.split(actionInfo, "^");
            for (String temp : urls) {
                if (temp.startsWith("packageName")
                        && temp.length() > "packageName".length()) {
                    packageName = temp.substring("packageName".length() + 1);
                }

                if (temp.startsWith("className")
                        && temp.length() > "className".length()) {
                    className = temp.substring("className".length() + 1);
                }
            }
            installed = NetworkUtils2.checkAppInstalled(packageName, className,
                    context) != 0;
        }
        return installed;
    }

    /**
     * Acts only for JumpApplication actions once the button exists: the button is forced visible
     * even when the configured button text was empty, and its text becomes one of two strings
     * chosen by whether the app is installed.
     */
    public void changeButtonStatues() {
        if(jumpAppAction && jumpView!=null ){
            jumpView.setVisibility(View.VISIBLE);
            if (isAppInstalled(getContext())) {
                jumpView.setText(getContext().getResources().getString(R.string.jumpapp_bt_jinru));
            }else{
                jumpView.setText(getContext().getResources().getString(R.string.jumpapp_bt_xiazai));
            }
        }
    }
}
