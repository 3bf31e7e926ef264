/*
 * Replaces the middleware table path of PanKouIndustryComponent with a presenter: request() hands
 * the stock info to the presenter, and the presenter calls back with HTTP JSON or with a table.
 * Table data is rendered through the inherited setDataToComponent with is_fenshi set to true. The
 * whole section is hidden or shown by changing the visibility of the parent view, which
 * onForeground captures. receive() is emptied, so table data reaching the base path is discarded.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.DataStruct;
import unnamed.IRelateFuturesPresenter;
import unnamed.RelateFuturesPresenter;
import unnamed.UiThreadHelper;

public class RelateFuturesLayout extends PanKouIndustryComponent implements RelateFuturesPresenter.DataCallback {
    /**
     * Tracks window attachment; HTTP callbacks that arrive while detached are dropped.
     */
    private boolean attached = true;
    private IRelateFuturesPresenter presenter = new RelateFuturesPresenter(this);
    private ViewGroup parentView;

    public RelateFuturesLayout(Context context) {
        super(context);
    }

    public RelateFuturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        // The parent is captured once. Until then, setLayoutVisible does nothing.
        if (parentView == null){
            parentView = (ViewGroup) getParent();
        }
    }

    @Override
    public void onActivity() {
        super.onActivity();
        // After the base class clears the items, the section stays hidden until table data shows
        // it again.
        setLayoutVisible(GONE);
    }

    @Override
    public void request() {
        presenter.request(stockInfo);
    }

    @Override
    public void receive(DataStruct dataStruct) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Pending presenter requests are cancelled under the same frame id the base class would
        // use.
        presenter.removeRequest(getFrameid());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void dataReceiveByHttp(int id, String jsonData, boolean isHq) {
        // Only callbacks with id 1 are handled, and parsing is posted to the UI thread.
        if (attached && id == 1){
            UiThreadHelper.postToUiThread(() -> presenter.parseHttpData(getFrameid(), jsonData, isHq));
        }
    }

    @Override
    public void dataReceiveByTcp(int dataType, StuffTableStruct dataStruct) {
        // Type 0 hides the section. Any other type reads the four rows through getData and
        // getDataColor.
        if (dataType == 0) {
            setLayoutVisible(GONE);
        } else {
            int count = IDS.length;
            final String[][] names = new String[count][];
            final int[][] colors = new int[count][];
            for (int i = 0; i < count; i++) {
                names[i] = dataStruct.getData(IDS[i]);
                colors[i] = dataStruct.getDataColor(IDS[i]);
            }
            if (isAllEmpty(names) || !isDataValid(names, colors, count)){
                setLayoutVisible(GONE);
            }else {
                setLayoutVisible(VISIBLE);
                UiThreadHelper.runOnUiThread(() -> setDataToComponent(names, colors, true));
            }
        }
    }

    private void setLayoutVisible(final int visibility) {
        // A post is made only when the visibility would actually change.
        if (parentView != null&& visibility != parentView.getVisibility()){
            UiThreadHelper.postToUiThread(() -> parentView.setVisibility(visibility));
        }
    }

    private boolean isDataValid(String[][] names, int[][] colors, int count) {
        return names != null && colors != null
                && names.length == count && colors.length == count;
    }
}
