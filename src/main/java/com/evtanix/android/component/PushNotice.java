/*
 * Shows a pushed message's text on a page with look-over and close buttons. parseRuntimeParam
 * takes the message id from the page parameter and loads the message from PushService. The
 * look-over button marks that message read and then opens a stock or article page, depending on
 * the message type. The close button runs a back action, and the PageLifecycle callbacks do
 * nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.PushService;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.Action;
import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.BackAction;
import unnamed.PageLifecycle;

public class PushNotice extends LinearLayout implements View.OnClickListener,
        PageLifecycle {

    /**
     * Set only when the looked-up message has content; while it is null, the look-over button does
     * nothing.
     */
    private PushService.PushMessage pushMessage;

    public PushNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushNotice(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String textId) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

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
    protected void onFinishInflate() {
        super.onFinishInflate();
        Button lookOverButton = (Button) findViewById(R.id.button_lookover);
        lookOverButton.setOnClickListener(this);
        Button closeButton = (Button) findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_lookover:
            if (pushMessage != null) {
                PushService pushService = PushService.getInstance();
                pushService.updateSANMessageReaded(pushMessage.getId());
                // 点击推送消息,查看个股或资讯详情
                handleMessageAction();
            }
            break;

        case R.id.button_close:
            goBack();
            break;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // The parameter value must be an Integer message id; a null value leaves the page
        // unchanged.
        Object pushid = param.getValue();
        if (pushid != null) {
            PushService pushService = PushService.getInstance();
            int id = (Integer) pushid;
            PushService.PushMessage msg = pushService.getMessage(id);
            // A message that is missing or has no content keeps the previous text and message.
            if (msg != null && msg.getContent() != null) {
                pushMessage = msg;
                ((TextView) findViewById(R.id.push_content)).setText(msg
                        .getContent());
            }
        }
    }

    // 点击推送消息,查看个股或资讯详情
    private void handleMessageAction() {
        // Type 0 with a stock code opens the stock with an empty name and applies the parameter to
        // all pages; type 1 with a sequence opens the article built from it. Any other type, or a
        // missing field, leaves the action null, so nothing runs.
        Action action = null;
        switch (pushMessage.getType()) {
        case 0: {
            String stockCode = pushMessage.getStockCode();

            if (stockCode != null) {
                EQBasicStockInfo value = new EQBasicStockInfo("", stockCode);
                EQGotoParam param = new EQGotoParam(1,
                        value);
                param.setUsedForAll();
                action = new ActionFactory(1,
                        2205,
                        (byte) 1, null);
                action.setParam(param);
            }
            break;
        }
        case 1: {
            String seq = pushMessage.getSeq();
            if (seq != null) {
                EQParam param = new EQGotoParam(19, "http://articles.example/news/article.php?seq="+seq);
                action = new ActionRequest(1, 2706);
                action.setParam(param);
            }
            break;
        }
        }

        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
    }

    private void goBack() {
        Action backAction = new BackAction(1);
        MiddlewareProxy.executorAction(backAction);
    }
}
