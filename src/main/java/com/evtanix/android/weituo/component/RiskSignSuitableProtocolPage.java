/*
 * A page that shows a protocol document in an embedded browser and sends a confirmation request
 * when its button is tapped. parseRuntimeParam supplies the URL to load and the button text
 * through a ProtocolInfo. The button stays unclickable until the browser reports a successful load
 * of a URL it does not flag as an error. When the reply arrives in receive, the page records a
 * statistics click and runs action 2635 on the UI thread. onRemove releases the instance id that
 * the request carried.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.BackActionListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

public class RiskSignSuitableProtocolPage extends RelativeLayout implements PageLifecycle, DataReceiver{

    private TextView confirmButton;
    private Browser browser;

    public RiskSignSuitableProtocolPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyTheme(){
        // Runs on every foreground and replaces the background color set in onFinishInflate.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_while));
        browser.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_while));
        confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_fp_button_color));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.global_bg));
        initViews();
    }

    private void initViews() {
        confirmButton = (TextView)findViewById(R.id.btn);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendConfirmRequest();
            }
        });
        // The button stays disabled until the browser callback below confirms the document loaded,
        // so the user cannot confirm before the page is shown.
        confirmButton.setClickable(false);
        browser = (Browser) findViewById(R.id.webview);
        browser.setRequestListener(new BackActionListener() {
            @Override
            public boolean onTimeOut() {
                return false;
            }
            @Override
            public boolean onError() {
                return false;
            }
            @Override
            public boolean onSucess(Bundle bundle) {
                if (bundle != null) {
                    String url = bundle.getString("url");
                    // Each successful load checks the button again, so a later navigation to an
                    // error URL disables it; a null bundle leaves it unchanged.
                    if(browser.isErrorUrl(url)){
                        confirmButton.setClickable(false);
                    }else{
                        confirmButton.setClickable(true);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 发送确认请求
     */
    private void sendConfirmRequest() {
        // The request carries this page's instance id, the same id that onRemove releases.
        MiddlewareProxy.request(2653,22210,InstanceIdManager.getInstanceId(this),null);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onRemove() {
        InstanceIdManager.removeInstance(this);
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
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null){
            Object value = eqParam.getValue();
            // Any other value type, or a null param, leaves the browser empty and the button text
            // unchanged. browser and confirmButton must already have been set in onFinishInflate.
            if (value instanceof ProtocolInfo){
                ProtocolInfo info = (ProtocolInfo)value;
                browser.loadCustomerUrl(info.url);
                confirmButton.setText(info.title);
            }
        }
    }

    /**
     * 收到确认请求的应答后在主线程关闭页面
     */
    @Override
    public void receive(final DataStruct dataStruct) {
        // receive may be called off the main thread, so the closing work is posted to the UI
        // thread.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishWithResult();
            }
        });
    }

    private void finishWithResult(){
        StatisticsUtil.recordClick("ok", new StatParam(String.valueOf(2635)));
        MiddlewareProxy.executorAction(new ActionRequest(1, 2635));
    }

    @Override
    public void request() {

    }

    /**
     * Plain holder passed as the EQParam value; url is loaded into the browser and title becomes
     * the button text.
     */
    public static class ProtocolInfo {
        public String url;
        public String title;
    }
}
