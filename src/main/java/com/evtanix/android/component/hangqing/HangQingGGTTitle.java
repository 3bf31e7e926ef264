/*
 * Shows a trade-day status line and a "how to join" link inside the table's head view. A
 * DataRequester calls back into onReceiveZT with a text value; the callback only posts a message,
 * and the Handler, created with the thread that builds the view, parses the text and sets the
 * label. request starts a fetch, and removeRequest, also called from onBackground, unregisters the
 * requester. The link opens a configured page when its URL passes an HTTP-header check, and most
 * lifecycle methods here do nothing.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.DataRequester;
import unnamed.DataStruct;
import unnamed.PageLifecycle;
import unnamed.RequestHelper;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class HangQingGGTTitle extends LinearLayout implements PageLifecycle, DataReceiver, DataRequester.ZtCallback {

    private DataRequester dataRequester;
    private TextView tradeDayText;
    private TextView joinText;
    
    public HangQingGGTTitle(Context context) {
        super(context);
        // The requester is created in the constructor, but its listener is attached only in
        // initViews after inflation.
        dataRequester = new DataRequester();
        tradeDayText = null;
        joinText   = null;
    }

    public HangQingGGTTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataRequester = new DataRequester();
        tradeDayText = null;
        joinText   = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * initTheme requires initViews to have run; otherwise both text views are still null.
     */
    public void initTheme(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        tradeDayText.setTextColor(color);
        color = ThemeManager.getColor(getContext(), R.color.ggt_cj_text_color);
        
        joinText.setTextColor(color);
    }
    
    private void initViews() {
        tradeDayText = (TextView) findViewById(R.id.jiaoyiri);
        joinText   = (TextView) findViewById(R.id.ruhecanyu);
        
        dataRequester.setListener(this);
        // Setting the paint flags replaces any existing flags with underline only; anti-aliasing
        // is then turned back on.
        joinText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        joinText.getPaint().setAntiAlias(true);
        joinText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String canjiaurl = ResourceManager.getInstance().getString(R.string.hsgt_canjia);
                if (canjiaurl == null || canjiaurl.equals("")) {
                    return;
                }
                boolean isHttp = new HxURLIntent().isHttpHeader(canjiaurl);
                if (isHttp) {
                    String gcMsgType = String.valueOf(2804);
                    StatisticsUtil.logWithParam("canyu", new StatParam(gcMsgType, null, "free_hsgtong_des"));
                    UrlUtils.openUrl(canjiaurl, "什么是沪深港通？", 2804);
                }
            }
        });
    }

    @Override
    public void receive(DataStruct dataStruct) {
    }


    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        removeRequest();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void request() {
        if(dataRequester!=null){
            dataRequester.request();
        }   
    }

    public int OnNotifyProcess(String text) {
        return 0;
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

    }

    @Override
    public void onReceiveZT(String object) {
        // Only a message is posted here, so the TextView is updated on the Handler's thread rather
        // than on the requester's thread.
        Message message = messageHandler.obtainMessage();
        message.obj=object;
        message.what = 1;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onReceiveZTUpdateTime(long l) {
    }

    private String parseTradeDayStatus(String jsStr) {
        int flag = 0;
        String status = "--";
        // Text shorter than 3 characters keeps "--". Otherwise only the character at index 2
        // matters: if it equals 0x31 the normal-trading-day text is shown, and any other character
        // gives the closed-day text.
        if (jsStr != null && jsStr.length() >= 3) {
            char c = jsStr.charAt(2);
            if (c == 0x31) {
                flag = 1;
            } 
            if (flag == 1) {
                status = "港股通正常交易日";
            } else {
                status = "港股通交易日关闭";
            }
        }
        return status;
    }
    
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String js = "";
                // A null payload becomes an empty string, which parses to "--".
                js = msg.obj == null ? "" : msg.obj.toString();
                tradeDayText.setText(parseTradeDayStatus(js));
            }
        }
    };

    public void removeRequest() {
        RequestHelper.unregister(dataRequester);
    }
}
