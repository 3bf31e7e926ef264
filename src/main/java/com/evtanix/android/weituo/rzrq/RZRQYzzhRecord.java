/*
 * Lists the account's bank-securities transfer records in a column table that is loaded by a fixed
 * 2875/2011 request. The title bar offers a help text button that opens a KefuHelper of type
 * "yzzz" and logs a statistics event. The component-container foreground, background and remove
 * callbacks are passed on to that helper. The empty-data layout is shown or hidden when the base
 * table reports whether it has rows.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.KefuHelper;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class RZRQYzzhRecord extends WeiTuoColumnDragableTable implements PageLifecycle, ComponentContainerListener {
    private KefuHelper helpManager;
    private ImageView emptyIcon;
    private View emptyLayout;

    public RZRQYzzhRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only column 2142 is kept as the data id. The same column is returned by
        // getFixSecondLineDataId.
        mDataIds.clear();
        mDataIds.add(Integer.valueOf(2142));
    }

    public RZRQYzzhRecord(Context context) {
        super(context);
        mDataIds.clear();
        mDataIds.add(Integer.valueOf(2142));
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        header.setBackgroundColorResId(R.color.white_FFFFFF);
        setBackgroundColorId(R.color.white_FFFFFF);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        // The helper exists only after inflation. The null checks in showHelp and in the container
        // callbacks cover calls that arrive earlier.
        helpManager = new KefuHelper();
    }

    public void initTheme() {
        super.initTheme();
        findViewById(com.horcrux.svg.R.id.top).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
    }

    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        // The same request ids as request() below, so the base collector and a manual reload ask
        // for the same table.
        return new ColumnDragableTable.BaseDataCollect(-1, 2011, 2875, 8, null, null, null);
    }

    protected void requestData() {
    }

    public void request() {
        // The request sends no extra text, unlike the today-query page's control string.
        MiddlewareProxy.request(2875, 2011, getInstanceId(), "");
    }

    public int getFixSecondLineDataId() {
        return 2142;
    }

    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The right-side text view opens the help. Its click is routed through showHelp, so the
        // statistics event is sent before the helper is checked.
        titleStruct.setRightView(TitleBarViewFactory.createTextView(getContext(), getResources().getString(R.string.bank2stock_help), 3, new OnClickListener() {
            public void onClick(View v) {
                RZRQYzzhRecord.this.showHelp();
            }
        }));
        return titleStruct;
    }

    private void showHelp() {
        // The event name is the current page prefix followed by ".help".
        StatisticsUtil.sendEvent(1, StatisticsUtil.getPagePrefix() + ".help", null, false);
        if (this.helpManager != null) {
            this.helpManager.setHelpType("yzzz");
            this.helpManager.showHelp(getContext());
        }
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onComponentContainerForeground() {
        if (this.helpManager != null) {
            this.helpManager.onForeground();
        }
    }

    public void onComponentContainerBackground() {
        if (this.helpManager != null) {
            this.helpManager.onBackground();
        }
    }

    public void onComponentContainerRemove() {
        if (this.helpManager != null) {
            this.helpManager.onRemove();
        }
    }

    protected String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_transfer_data);
    }

    protected void showNoDataTip(boolean showTip, String noDataString) {
        // The layout is switched only when the icon was found. The base tip handling runs in every
        // case.
        if (this.emptyIcon != null) {
            if (showTip) {
                this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyLayout.setVisibility(View.GONE);
            }
        }
        super.showNoDataTip(showTip, noDataString);
    }
}
