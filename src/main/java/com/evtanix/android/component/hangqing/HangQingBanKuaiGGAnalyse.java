/*
 * Shows a sector concept analysis page inside an embedded Browser. On foreground, if the stock
 * code starts with 885, it formats a request URL from a string resource and fetches JSON on the
 * shared background executor. It then takes the page URL from the first data entry and posts it
 * through the handler, so the browser loads it on the handler's thread. parseRuntimeParam must
 * have supplied the stock first. onRemove destroys the browser, cancels the pending fetch and
 * drops queued messages, so a late result is not loaded.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PageLifecycle;
import unnamed.ToastUtil2;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.ResourceManager;

public class HangQingBanKuaiGGAnalyse extends LinearLayout
        implements PageLifecycle {

    /**
     * Set by parseRuntimeParam; jumpByUrlFromServer does nothing while it is null or not an 885
     * code.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Pending fetch, cancelled before each new schedule and on removal, so at most one is kept.
     */
    private ScheduledFuture<?> jumpFuture = null;

    private Browser browser;
    /**
     * Bound to the looper of the thread that creates the view; message 1 carries the page URL from
     * the background task and is dropped when empty or when onRemove has already cleared browser.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            if (message != null) {

                final int msgId = message.what;
                String retUrl = null;
                if (msgId == 1) {
                    if (message.obj instanceof String) {
                        retUrl = (String) message.obj;
                    }
                    if (retUrl==null || "".equals(retUrl) || browser==null) return;

                    //加载网页
                    browser.loadUrl(retUrl);
                }

            }
        }
    };
    /**
     * Set in onRemove and checked by the background task so it stops posting results after
     * removal.
     */
    private boolean isRemoved = false;

    public HangQingBanKuaiGGAnalyse(Context context) {
        super(context);
    }

    public HangQingBanKuaiGGAnalyse(Context context, AttributeSet attrs){
        super(context, attrs);
        isRemoved=false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser=(Browser)findViewById(R.id.browserlist);
    }

    private void applyHeaderBackground(){
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bankuai_gg_header));
    }

    /**
     * Only non-empty codes beginning with 885 count as sector codes.
     */
    private boolean isBankuaiCode(EQBasicStockInfo stockInfo){
        return stockInfo!=null && stockInfo.mStockCode!=null && !"".equals(stockInfo.mStockCode)
                && (stockInfo.mStockCode.startsWith("885"));
    }

    public void jumpByUrlFromServer(){

        if(!isBankuaiCode(stockInfo)) return;

        final  String url= String.format(ResourceManager.getInstance().getString(R.string.bankuai_gainian_jiexi), stockInfo.mStockCode);
        //在线程池中请求后台数据
        Runnable requestTask = new Runnable() {

            @Override
            public void run() {
                //请求并解析url
                String json = HexinUtils.requestJsonString(url);
                String retUrl = null;
                if (json!=null){
                    retUrl = parseUrlFromResponse(json);
                }
                if (retUrl!=null && !isRemoved){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = retUrl;
                    handler.sendMessage(msg);
                }
            }
        };
        // Cancelling the previous fetch, with interrupt, before scheduling keeps repeated
        // foregrounds from loading several pages; a delay of 0 runs it as soon as a worker is
        // free.
        BackgroundExecutor.cancel(jumpFuture,true);
        jumpFuture =  BackgroundExecutor.getExecutor().schedule(requestTask,0, TimeUnit.SECONDS);
    }

    /**
     * 从响应中解析出url
     */
    private String parseUrlFromResponse(String json){
        String retUrl = null;
        try{
            JSONObject jsonObj = new JSONObject(json);
            // getString throws JSONException when success or message is missing, which ends in the
            // catch below with the same toast and a null result. Only success true together with
            // message ok continues.
            String retcodeResult = jsonObj.getString("success");
            String resultMessage = jsonObj.getString("message");

            if(!"true".equals(retcodeResult) || !"ok".equals(resultMessage)){
                ToastUtil2.makeText(getContext(), getResources().getString(R.string.bankuainews_loadfialed_tip), 2000, 3).show();
                return null;
            }

            // data holds a JSON array as text; getJSONObject(0) throws on an empty array, which
            // also lands in the catch.
            JSONArray array = new JSONArray(jsonObj.getString("data"));
            jsonObj = array.getJSONObject(0);
            if (jsonObj==null){//校验
                ToastUtil2.makeText(getContext(), getResources().getString(R.string.bankuainews_loadfialed_tip), 2000, 3).show();
                return null;
            }
            //解析出url
            retUrl = jsonObj.getString("url");
        }catch (JSONException e){
            Logger2.printStackTrace(e);
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.bankuainews_loadfialed_tip), 2000, 3).show();
        }
        return retUrl;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        int type = param.getValueType();
        // Value types 1 and 21 carry an EQBasicStockInfo; other types leave stockInfo unchanged.
        if (type == 1 || type == 21) {
            stockInfo = (EQBasicStockInfo) param.getValue();
            // When only the code is known, the name is set to the code.
            if (stockInfo!=null && !TextUtils.isEmpty(stockInfo.mStockCode) && TextUtils.isEmpty(stockInfo.mStockName)) {
                stockInfo.mStockName = stockInfo.mStockCode;
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // The theme background is reapplied and the URL fetched each time the page returns to the
        // foreground.
        applyHeaderBackground();
        jumpByUrlFromServer();
    }

    @Override
    public void onRemove() {
        //释放browser
        if (browser!=null){
            // After removal browser stays null, so any later message 1 is ignored by the handler.
            browser.destroy();
        }
        browser=null;
        BackgroundExecutor.cancel(jumpFuture, true);
        isRemoved = true;
        handler.removeMessages(1);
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


}
