/*
 * Hosts the sales department list page. On construction it inflates one of two layouts into this
 * frame, chosen by SalesDepartmentConfig. It forwards the host's background, foreground and remove
 * callbacks to each direct child that also implements PageLifecycle. The title comes from
 * TitleStructFactory2, the bottom bar is reported as hidden, and most other lifecycle and
 * container hooks do nothing.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.SalesDepartmentConfig;
import unnamed.TitleStruct;
import unnamed.TitleStructFactory2;

public class LoadSalesDepartmentListPage extends FrameLayout implements PageLifecycle, ComponentContainerListener {
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String URL = "url";
    public static final String SUCC = "0";
    /**
     * 事件：进入后台
     */
    public static final int EVENT_ONBACKGROUND = 1;
    /**
     * 事件：进入前台
     */
    public static final int EVENT_ONFOREGROUND = 2;
    /**
     * 事件：移除
     */
    public static final int EVENT_ONREMOVE = 3;

    public LoadSalesDepartmentListPage(@NonNull Context context) {
        this(context, null);
    }

    public LoadSalesDepartmentListPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadSalesDepartmentListPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor means the child views exist before any lifecycle callback
        // tries to forward events to them.
        this.initLayout();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        return TitleStructFactory2.createTitleStruct(getContext());
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    /**
     * Each host lifecycle callback becomes one EVENT_ constant, and notifyChild turns that
     * constant back into the same callback on every child.
     */
    @Override
    public void onBackground() {
        notifyChildren(EVENT_ONBACKGROUND);
    }

    @Override
    public void onForeground() {
        notifyChildren(EVENT_ONFOREGROUND);
    }

    @Override
    public void onRemove() {
        notifyChildren(EVENT_ONREMOVE);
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
    public boolean onMenuItemSelected(MenuItem mi) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.sales_list_kaihu_record_bg));
    }

    private void initLayout() {
        // The config flag is read once at construction, so changing it later does not swap the
        // layout of an existing page.
        if(SalesDepartmentConfig.getInstance().isNewestLayout()) {

            LayoutInflater.from(getContext()).inflate(R.layout.page_saledepartment_list_newest, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.page_saledepartment_list, this);
        }
    }

    /**
     * 通知页面中的子页面某个事件到来
     *
     * @param event 事件
     */
    private void notifyChildren(int event) {
        // Only direct children are checked, so PageLifecycle views nested deeper inside the
        // inflated layout get no events from here.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof PageLifecycle) {
                notifyChild((PageLifecycle) view, event);
            }
        }
    }

    /**
     * 根据不同事件通知子页面
     *
     * @param child 子页面对象
     * @param event 事件
     */
    private void notifyChild(PageLifecycle child, int event) {
        if (child == null) {
            return;
        }
        // Event values other than the three EVENT_ constants are ignored.
        switch (event) {
            case EVENT_ONBACKGROUND:
                child.onBackground();
                break;
            case EVENT_ONFOREGROUND:
                child.onForeground();
                break;
            case EVENT_ONREMOVE:
                child.onRemove();
                break;
            default:
                break;
        }
    }

}
