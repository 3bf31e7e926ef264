/*
 * Loads one stock's fund-flow table and pushes it into either a portrait FundFlowView or a
 * landscape LandPopFundFlowView, chosen by a styled attribute read in the two-argument
 * constructor. The stock comes from parseRuntimeParam or setmStockInfo, and request sends its code
 * and market. receive parses the reply into FundFlowData and, on the UI thread, feeds the view,
 * reports the unit to the unit listener and passes the stock flag to the title. onRemove clears
 * the views, drops the listener and unregisters the request id.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.FundFlowView;
import com.evtanix.android.component.fenshitab.view.LandPopFundFlowView;
import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ComponentCallback;
import unnamed.DataStruct;
import unnamed.DisplayConfig;
import unnamed.FundFlowData;
import unnamed.UnitChangeListener;
import unnamed.Logger2;
import unnamed.ParamComponent;
import unnamed.PageLifecycle;
import unnamed.RequestBuilder2;
import unnamed.RequestIds;
import unnamed.ResourceIds;

public class FundFlowComponent extends LinearLayout implements ComponentCallback, ParamComponent, PageLifecycle {

    private FundFlowView mFundflowView;//资金流向view
    private EQBasicStockInfo mStockInfo;//当前股票信息
    private UnitChangeListener mFundFlowUnitChangeListener;   //资金流向的单位监听

    private PanKouTitle mFundFlowTitle;

    private LandPopFundFlowView mLandFundFlowview;
    /**
     * Set only by the two-argument constructor; the other constructors keep the portrait view.
     */
    private boolean landscape = false;
    private int curFrameid = -1;

    public FundFlowComponent(Context context) {
        super(context);
    }

    public FundFlowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.FundFlowComponent);
        // Reads attribute index 0 of the styleable; it defaults to false, which means portrait.
        landscape = attributes.getBoolean(0, false);
        attributes.recycle();
    }

    public FundFlowComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both modes use the same view id and cast it to different types, so the inflated layout
        // must match the landscape flag.
        if (!landscape) {
            mFundflowView = (FundFlowView) findViewById(R.id.fundflowview);
        } else {
            mLandFundFlowview = (LandPopFundFlowView) findViewById(R.id.fundflowview);
        }
    }


    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        showVipLogo();
        setTheme();
    }

    public void setTheme() {
        if (mFundflowView != null) {
            mFundflowView.invalidate();
        }
        if (mLandFundFlowview != null) {
            mLandFundFlowview.invalidate();
        }
    }

    @Override
    public void onRemove() {
        // The unit listener is dropped only when a portrait view exists.
        if (mFundflowView != null) {
            mFundflowView.clearData();
            removeOnFundFlowUnitChangeListener();
        }
        if (mLandFundFlowview != null) {
            mLandFundFlowview.clearData();
        }
        RequestIds.unregister(this);
    }

    /**
     * Clears the portrait data and reports unit 10000 to the listener, so the unit display resets
     * along with the data.
     */
    @Override
    public void onActivity() {
        if (mFundflowView != null) {
            mFundflowView.clearData();
        }

        if (mFundFlowUnitChangeListener != null) {
            mFundFlowUnitChangeListener.onUnitChanged(1, 10000);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam paramEnties) {
        if (paramEnties != null) {
            Object value = paramEnties.getValue();
            if (value instanceof EQBasicStockInfo) {
                mStockInfo = (EQBasicStockInfo) value;
                Logger2.info("FundFlowComponent", "_parseRuntimeParam():stockcode=" + mStockInfo.mStockCode
                        + ", marketid=" + mStockInfo.mMarket);
            }
        }
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) data;
            // The reply is parsed only if a view exists; parseStruct fills the data object and
            // returns the unit reported to the listener.
            if (mFundflowView != null || mLandFundFlowview != null) {
                final FundFlowData fundFlowData = new FundFlowData();
                final int unit = fundFlowData.parseStruct(struct);
                post(() -> {
                    // The portrait view gets data only while a unit listener is set, so the view
                    // and its unit label are updated together.
                    if (mFundflowView != null && mFundFlowUnitChangeListener != null) {
                        mFundflowView.setFlowData(fundFlowData);
                        mFundFlowUnitChangeListener.onUnitChanged(1, unit);
                    }
                    if (mFundFlowTitle != null) {
                        mFundFlowTitle.onReceiveStockFlag(fundFlowData.getStockFlag());
                    }
                    if (mLandFundFlowview != null) {
                        mLandFundFlowview.setFlowData(fundFlowData);
                    }
                });
            }
        }
    }

    @Override
    public void request() {
        // No request is sent without a stock whose code and market are both valid; the skip is
        // logged as a warning.
        if (mStockInfo == null || !mStockInfo.isStockCodeValiable() || !mStockInfo.isMarketIdValiable()) {
            //请求股票信息不对，主动取消请求
            Logger2.warn("FundFlowComponent", "request():stockinfo is error,cancel request");
            return;
        }
        RequestBuilder2 builder = RequestBuilder2.getInstance();
        builder.sendRequest(getFrameid(), 1227, getInstanceId(),
                buildRequestParams(mStockInfo.mStockCode, mStockInfo.mMarket));
    }

    private int getFrameid() {
        // On a pad the frame id is always 2201, whatever curFrameid holds.
        if (DisplayConfig.isPad) {
            return 2201;
        }
        return curFrameid != -1 ? curFrameid : MiddlewareProxy.getCurrentPageId();
    }

    @Override
    public void onRequestRemove() {
        RequestBuilder2 builder = RequestBuilder2.getInstance();
        // Cancels with the same frame id, type and instance-id lookup that request used.
        builder.cancelRequest(getFrameid(), 1227, getInstanceId());
    }

    /**
     * Unlike the list tab, there is no leading CRLF: code "A" and market "B" give
     * "stockcode=A\r\nmarketcode=B".
     */
    private String buildRequestParams(String stockCode, String marketCode) {
        StringBuilder builder = new StringBuilder();

        builder.append("stockcode=").append(stockCode);
        builder.append("\r\n");

        builder.append("marketcode=").append(marketCode);


        return builder.toString();
    }

    private int getInstanceId() {
        // Stays -1 when RequestIds throws QueueFullException; the exception is only logged, and
        // the -1 is passed on to the send or cancel call.
        int instanceId = -1;
        try {
            instanceId = RequestIds.obtainRequestId(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * 添加资金流向单位变化监听
     */
    public void setOnFundFlowUnitChangeListener(UnitChangeListener fundFlowListener) {
        mFundFlowUnitChangeListener = fundFlowListener;
    }


    /**
     * 清除资金流向单位变化监听
     */
    public void removeOnFundFlowUnitChangeListener() {
        mFundFlowUnitChangeListener = null;
    }

    public void setmFundFlowtitle(PanKouTitle fundFlowitle) {
        this.mFundFlowTitle = fundFlowitle;
    }

    public void showVipLogo() {
        if (HexinUtils.isVipForZJBY() && mFundFlowTitle != null) {
            mFundFlowTitle.setLogoImgVisibility(View.VISIBLE);
        }
    }

    public void setmStockInfo(EQBasicStockInfo mStockInfo) {
        this.mStockInfo = mStockInfo;
    }

    @Override
    public void updateCurFrameid(int frameid) {
        this.curFrameid = frameid;
    }
}
