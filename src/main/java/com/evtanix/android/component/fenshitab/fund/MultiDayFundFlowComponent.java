/*
 * Panel that shows multi-day fund flow figures, framed by four theme-colored divider lines.
 * Requests go through a presenter built around this component and are keyed by the frame id from
 * updateCurFrameid, or else by the current page id. Replies arrive in receive, are parsed into
 * MultiDayFlowData and are handed to the view and two optional listeners on the UI thread.
 * onRemove detaches both listeners and unregisters from FrameManager.
 */
package com.evtanix.android.component.fenshitab.fund;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.fund.view.MultiDayFundFlowView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.MultiDayFlowData;
import unnamed.FundFlowPresenter;
import unnamed.FundFlowPresenterImpl;
import unnamed.FrameIdUpdatable;
import unnamed.UnitChangeListener;
import unnamed.ParamComponent;
import unnamed.PageLifecycle;
import unnamed.FrameManager;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.Logger2;

public class MultiDayFundFlowComponent extends LinearLayout implements DataReceiver, FrameIdUpdatable, ParamComponent, PageLifecycle {

    private UnitChangeListener unitListener;

    private View topDivider;

    private View bottomDivider;

    private View leftDivider;

    private View rightDivider;

    private MultiDayFundFlowView multiDayView;

    /**
     * Created with this component as its receiver at construction; parseRuntimeParam and request
     * both delegate to it.
     */
    private FundFlowPresenter presenter = new FundFlowPresenterImpl(this);

    /**
     * -1 means no frame id has been assigned, and getFramedId then falls back to the current page
     * id.
     */
    private int frameId = -1;

    private UpdateTimeListener timeChangeListener;


    public MultiDayFundFlowComponent(Context context) {
        super(context);
    }

    public MultiDayFundFlowComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // init binds the dividers that initTheme colors, so it must come first.
        super.onFinishInflate();
        init();
        initTheme();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String jsonData) {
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
        removeTimeChangeListener();
        removeUnitListener();
        FrameManager.unregister(MultiDayFundFlowComponent.this);
    }

    @Override
    public void onActivity() {
        // Clears the old figures and sends the unit listener the fixed pair 2 and 10000 until new
        // data reports its own unit.
        if (multiDayView != null) {
            multiDayView.clearData();
        }

        if (unitListener != null) {
            unitListener.onUnitChanged(2, 10000);
        }

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(final EQParam param) {
        presenter.parseParam(param);
    }

    public void setUnitListener(UnitChangeListener unitListener) {
        this.unitListener = unitListener;
    }

    public void setOnUpdateTimeChangeListener(UpdateTimeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public void removeTimeChangeListener() {
        timeChangeListener = null;
    }

    public void removeUnitListener() {
        unitListener = null;
    }

    public void init() {
        topDivider = findViewById(R.id.top_divider);
        leftDivider = findViewById(R.id.left_divider);
        rightDivider = findViewById(R.id.right_divider);
        bottomDivider = findViewById(R.id.bottom_divider);

        multiDayView = (MultiDayFundFlowView) findViewById(R.id.fund_multi_day_view);
    }


    public void initTheme() {

        int dividerColor = ThemeManager.getColor(getContext(), R.color.lgt_list_divider);

        topDivider.setBackgroundColor(dividerColor);
        leftDivider.setBackgroundColor(dividerColor);
        rightDivider.setBackgroundColor(dividerColor);
        bottomDivider.setBackgroundColor(dividerColor);
    }

    /**
     * Each call registers this component with FrameManager and returns the assigned id; a
     * QueueFullException is logged and yields -1.
     */
    public int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = FrameManager.register(MultiDayFundFlowComponent.this);
        } catch (QueueFullException e) {
            Logger2.logException(e);
        }
        return instanceId;
    }

    @Override
    public void receive(DataStruct data) {
        // Other DataStruct types are ignored, and data is dropped if the view was never bound.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) data;
            if (multiDayView != null) {

                // Parsing and reading the update time happen on the calling thread; only the
                // finished results are captured by the posted task.
                final MultiDayFlowData multiDayFlowData = new MultiDayFlowData(table);

                final String updateTime = multiDayFlowData.getUpdateTime();

                // Views and listeners are updated on the UI thread.
                post(() -> {
                    multiDayView.setMultiDayFundFlowData(multiDayFlowData);

                    if (unitListener != null) {
                        unitListener.onUnitChanged(2, multiDayFlowData.getUnit());
                    }

                    if (timeChangeListener != null) {
                        timeChangeListener.onUpdateTimeChange(updateTime);
                    }
                });
            }
        }
    }

    @Override
    public void request() {
        presenter.sendRequest(getFramedId());
    }

    @Override
    public void onRequestRemove() {
        // Removes the request keyed by the frame id, 1228 and the instance id, which getInstanceId
        // obtains by registering again.
        RequestBuilder2.getInstance().removeRequest(getFramedId(), 1228, getInstanceId());
    }

    /**
     * For example, after updateCurFrameid(5) this returns 5; before any update it returns
     * MiddlewareProxy.getCurrentPageId().
     */
    private int getFramedId() {
        return frameId != -1 ? frameId : MiddlewareProxy.getCurrentPageId();
    }

    @Override
    public void updateCurFrameid(int frameid) {
        this.frameId = frameid;
    }

    /**
     * Receives the update time string parsed from each reply, delivered on the UI thread.
     */
    public interface UpdateTimeListener {
        void onUpdateTimeChange(String updateTime);
    }

}
