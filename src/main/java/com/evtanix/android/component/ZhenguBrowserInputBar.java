/*
 * Shows a rotating query suggestion and, on tap, opens the voice assistant page with the current
 * stock as context. The suggestion list is supplied from outside through updateShowingTexts, and a
 * self-rescheduling task picks a random entry every five seconds while the bar is attached to a
 * window. Tapping either the send button or the text calls sendQuery, which configures the
 * VoiceManager singleton and then fires a page action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActionRequest;
import unnamed.MarketUtils;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.VoiceManager;
import unnamed.ZhenguEntity;

public class ZhenguBrowserInputBar extends ConstraintLayout {
    /**
     * Replaced as a whole by updateShowingTexts; it starts empty, so nothing changes on screen
     * until suggestions arrive.
     */
    private List<String> showingTexts;
    private Runnable refreshTask;
    private TextView inputText;
    private ZhenguEntity zhenguEntity;

    public ZhenguBrowserInputBar(Context context) {
        super(context);
        this.zhenguEntity = null;
        this.showingTexts = new ArrayList<>();
    }

    public ZhenguBrowserInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.zhenguEntity = null;
        this.showingTexts = new ArrayList<>();
    }

    public ZhenguBrowserInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.zhenguEntity = null;
        this.showingTexts = new ArrayList<>();
    }

    public void updateShowingTexts(List<String> texts) {
        this.showingTexts = texts;
    }

    public void setZhenguEntity(ZhenguEntity entity) {
        this.zhenguEntity = entity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The refresh task is created here, so inflation must finish before the view is attached,
        // when the task is first posted.
        ImageView sendButton = this.findViewById(R.id.send);
        this.inputText = this.findViewById(R.id.input);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public void onClick(View view) {
                ZhenguBrowserInputBar.this.sendQuery(true);
                StatisticsUtil.sendClickEventToPage("fenshi_zhengu.sendclick", 2719, false);
            }
        });
        // Shows a random suggestion and reschedules itself every five seconds
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int listSize = ZhenguBrowserInputBar.this.showingTexts.size();
                if (!ZhenguBrowserInputBar.this.showingTexts.isEmpty()) {
                    // nextInt(listSize) returns a value from 0 to listSize - 1; with three
                    // suggestions the index is 0, 1 or 2. An empty list leaves the text unchanged
                    // but still reschedules.
                    int index = random.nextInt(listSize);
                    if (ZhenguBrowserInputBar.this.inputText != null) {
                        ZhenguBrowserInputBar.this.inputText.setText(ZhenguBrowserInputBar.this.showingTexts.get(index));
                    }
                }

                UiThreadHelper.postDelayed(this, 5000L);
            }
        };
        this.inputText.setOnClickListener(new OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public void onClick(View view) {
                ZhenguBrowserInputBar.this.sendQuery(true);
                StatisticsUtil.sendClickEventToPage("fenshi_zhengu.blankclick", 2719, false);
            }
        });
    }

    @Override  // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the rotation once per attach; the detach handler removes it, so the task does not
        // keep reposting itself while the bar is off screen.
        UiThreadHelper.post(this.refreshTask);
    }

    @Override  // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UiThreadHelper.removeCallbacks(this.refreshTask);
    }

    private void sendQuery(Boolean sendInputText) {
        // Does nothing while voice input is disabled.
        if (VoiceManager.getInstance().isEnabled()) {
            VoiceManager voiceManager = VoiceManager.getInstance();
            EQBasicStockInfo eqBasicStockInfo = null;
            // The source type is 2 when no entity is set; with an entity it becomes 17 for Hong
            // Kong, 19 for US, and 105 for any other market.
            voiceManager.setSourceType(2);
            if (this.zhenguEntity != null) {
                eqBasicStockInfo = new EQBasicStockInfo(this.zhenguEntity.stockName, this.zhenguEntity.stockCode, this.zhenguEntity.marketId);
                if (MarketUtils.isHkMarket(eqBasicStockInfo.mMarket)) {
                    voiceManager.setSourceType(17);
                } else if (MarketUtils.isUsMarket(eqBasicStockInfo.mMarket)) {
                    voiceManager.setSourceType(19);
                } else {
                    voiceManager.setSourceType(105);
                }
            }

            voiceManager.setStockInfo(eqBasicStockInfo);
            voiceManager.setMode(0);
            voiceManager.setNeedSend(true);
            voiceManager.resetQuery();
            voiceManager.setEntryType(1);
            if (sendInputText && this.inputText != null && this.inputText.getText() != null) {
                try {
                    // The shown text is URL-encoded as UTF-8, so "a b" is stored as "a+b".
                    voiceManager.setQueryText(URLEncoder.encode(this.inputText.getText().toString(), "utf-8"));
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Any active recording is stopped before the voice page is opened, so the query text
            // is sent on its own.
            if (voiceManager.isRecording()) {
                voiceManager.stopRecording();
            }

            ActionRequest actionRequest = new ActionRequest(1, 2719);
            actionRequest.setParam(new EQGotoParam(81, 1));
            actionRequest.setNeedRefresh(true);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }
}
