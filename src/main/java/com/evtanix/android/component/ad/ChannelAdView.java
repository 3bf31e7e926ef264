/*
 * Hosts the channel reward web page in a RelativeLayout whose height follows its width. After
 * inflation it looks up the browser child. When it receives a runtime parameter of value type 43
 * that carries a valid ChannelAdData, it builds the reward URL from that data and the device id
 * and loads it. The page lifecycle callbacks do nothing.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.ByteStringCodec;
import unnamed.PageLifecycle;

/**
 * 渠道广告奖励页面
 */
public class ChannelAdView extends RelativeLayout implements PageLifecycle {
    /**
     * 用来控制该广告页面的宽高，高度=宽度*FACTOR
     */
    private final static float FACTOR = 1.08F;
    /**
     * Set in onFinishInflate, and parseRuntimeParam relies on it being found there.
     */
    private Browser browser;

    public ChannelAdView(Context context) {
        super(context);
    }

    public ChannelAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser_channelad);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        // Keeps the parent's measurement when width is 0. Otherwise a width of 1000 px gives a
        // height of 1080 after truncation to int.
        if (width > 0) {
            // 根据宽度与FACTOR重新设置宽高
            setMeasuredDimension(width, (int) (width * FACTOR));
        }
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
        if (param.getValueType() == 43) {
            // The cast expects the sender to have put a ChannelAdData under type 43, as
            // ChannelAd.jumpToDialog does.
            ChannelAd.ChannelAdData data = (ChannelAd.ChannelAdData) param.getValue();
            if (data != null && data.isValid()) {
                StringBuffer urlbuf = getRewardUrl(data);
                browser.loadUrl(urlbuf.toString());
            }
        }
    }

    public StringBuffer getRewardUrl(ChannelAd.ChannelAdData data) {
        StringBuffer urlbuf = new StringBuffer();
        // The result has the form url?name=<salt><id>&for=<channel type>.
        urlbuf.append(data.url + "?");
        String uuid = HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM);
        // The first 8 characters of the encoded device id are placed before the id itself, so the
        // encoding must produce at least 8 characters.
        String salt = ByteStringCodec.encode(uuid.getBytes())
            .substring(0, 8);
        urlbuf.append("name=" + salt + uuid);
        urlbuf.append("&for=" + data.channelType);
        return urlbuf;
    }

}
