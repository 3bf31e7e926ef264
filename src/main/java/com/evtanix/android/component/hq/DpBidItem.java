/*
 * Shows a YidongFenshiPage curve, driven by a StockListTagBinder, above a DxjlValueBar as the DP
 * bid child of BidItem. onFinishInflate wires the curve and its touch handling; a tap or a tag
 * change opens the detail page for one fixed stock. onForeground starts the bar's data, loads
 * trade days off the main thread, then refreshes the binder and curve and sets dataLoaded.
 * onBackground stops the bar, pauses and unsubscribes the binder, and clears dataLoaded, and
 * onRemove releases the binder. setTimeStatus, called by BidItem, adjusts the binder and bar
 * visibility and refreshes only while data is loaded.
 */
package com.evtanix.android.component.hq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.component.firstpage.feedflow.hs.yidong.YidongFenshiPage;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.ComponentKeys;
import unnamed.RecordDataListener;
import unnamed.StatisticsUtil;
import unnamed.StockListTagBinder;
import unnamed.TradeDayService;

public class DpBidItem extends BaseLinearComponent implements RecordDataListener {

    private DxjlValueBar dxjlBar;
    private YidongFenshiPage curveView;
    private StockListTagBinder yidongManager;
    /**
     * Set on ACTION_DOWN and consumed on ACTION_UP, so only a press that began on the curve opens
     * the detail page.
     */
    private boolean isTouching;
    private boolean dataLoaded;
    private boolean isPreloaded ;

    public DpBidItem(Context context) {
        super(context);
    }

    public DpBidItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        curveView = (YidongFenshiPage) findViewById(R.id.yidong_curve_layout);
        dxjlBar = (DxjlValueBar) findViewById(R.id.dxjl_layer);
        initCurve();
        // Returns true for every event, so the curve's own touch handling never sees them. Any
        // DOWN followed by UP, including a drag, opens the detail page.
        curveView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isTouching = true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isTouching) {
                    isTouching = false;
                    openStockDetail();
                }
            }
            return true;
        });
        curveView.setTagClickable(false);
        curveView.setTagNoSelectable(true);
    }

    /**
     * Logs the click and then opens the same fixed stock that initCurve gives the curve.
     */
    private void openStockDetail() {
        StatisticsUtil.logEventWithTarget("yidong."
                + ComponentKeys.getStatKey("1")
                + ".dpyd.detail", 2210, null, true, String.valueOf(16));
        openStockPage(new EQBasicStockInfo(getResources().getString(R.string.szzs_name),
                "1A0001", String.valueOf(16)));
    }

    private void initCurve() {
        // The binder calls back into this class through RecordDataListener, which lands in
        // onCurveTagChange.
        yidongManager = new StockListTagBinder(2312);
        yidongManager.setDataListener(this);
        curveView.initYidongManager(yidongManager);
        curveView.setmPreCbas("hushen.");
        curveView.setStockInfo(new EQBasicStockInfo(getResources().getString(R.string.szzs_name),
                "1A0001", String.valueOf(16)));
    }

    /**
     * The Disposable returned by subscribe is not kept, and this annotation silences the lint
     * check for that ignored result.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onForeground() {
        super.onForeground();
        if (dxjlBar != null) {
            dxjlBar.reqDxjlData(16);
        }
        initTheme();
        curveView.initYidongManager(yidongManager);
        // Trade days are loaded at most once per instance, on the io scheduler. The binder refresh
        // and curve resume then run on the main thread, and only after that is dataLoaded set.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (!isPreloaded) {
                TradeDayService.getInstance().loadTradeDays();
                isPreloaded = true;
            }
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    yidongManager.refreshData();
                    yidongManager.updateState(false);
                    curveView.onForeground();
                    dataLoaded = true;
                });
    }

    @Override
    public void initTheme() {
        if (dxjlBar != null) {
            dxjlBar.initTheme();
        }
        if (curveView != null) {
            curveView.updateTheme();
        }
    }

    /**
     * Status 8 resets the binder to state 0, clears curve tags and hides the bar. Any other status
     * shows the bar again.
     */
    public void setTimeStatus(int timeStatus) {
        if (timeStatus == 8) {
            yidongManager.setTimeStatus(0);
            curveView.clearTagView();
            dxjlBar.setVisibility(GONE);
        } else {
            dxjlBar.setVisibility(View.VISIBLE);
        }
        // Skips the refresh before the first foreground load completes and after onBackground, so
        // no request goes out while the data is not subscribed.
        if (dataLoaded) {
            yidongManager.refreshData();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (dxjlBar != null) {
            dxjlBar.stopDxjlData();
        }
        curveView.onBackground();
        // Cleared so that setTimeStatus does not refresh while backgrounded. The next onForeground
        // sets it again.
        dataLoaded = false;
        yidongManager.pause();
        yidongManager.unsubscribe();
    }

    @Override
    public void onRemove() {
        yidongManager.release();
    }

    private void openStockPage(EQBasicStockInfo eqBasicStockInfo) {
        // Invalid stock info makes the call a no-op.
        if (HexinUtils.isStockInfoValidate(eqBasicStockInfo)) {
            MiddlewareProxy.saveTitleLabelListStruct(null);
            ActionRequest actionRequest = ActionFactory.create(2205, eqBasicStockInfo.mMarket);
            EQGotoParam eqGotoParam = new EQGotoParam(1, eqBasicStockInfo);
            eqGotoParam.setUsedForAll();
            HashMap<String, String> moreParams = eqBasicStockInfo.getMoreParams();
            // A fresh map is stored back on the info so the tab parameters travel with it to the
            // goto request and the database update.
            if (moreParams == null) {
                moreParams = new HashMap<>();
                eqBasicStockInfo.setMoreParams(moreParams);
            }
            moreParams.put("tabid", String.valueOf(34));
            moreParams.put("tabtopmode", "1");
            moreParams.put("pagetop", "1");
            actionRequest.setGotoParam(eqGotoParam);
            MiddlewareProxy.executorAction(actionRequest);
            MiddlewareProxy.updateStockInfoToDb(eqBasicStockInfo);
        }
    }

    @Override
    public void onCurveTagChange(String tag, boolean onTag) {
        openStockDetail();
    }

    public boolean shouldHideDivide() {
        return false;
    }
}
