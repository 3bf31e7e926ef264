/*
 * A page that loads an address into a Browser child and supplies a title bar with two buttons.
 * parseRuntimeParam chooses the address. The title bar marks the right-hand button as selected and
 * sends the left-hand one to another page. onRemove destroys the browser, and the other lifecycle
 * and container callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.RefreshManager;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;

/**
 * 查看预警
 */
public class CheckPreWarningListView extends RelativeLayout implements PageLifecycle, ComponentContainerListener {

    /**
     * Used both to test for an empty address and as the three format arguments for the add page
     * title.
     */
    public static final String EMPTY_STRING = "";
    /**
     * 浏览器控件,处理展示逻辑
     */
    private Browser browser;

    public CheckPreWarningListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckPreWarningListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckPreWarningListView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // browser is set here from the inflated children. parseRuntimeParam uses it without a null
        // check, so it must run after inflation and before onRemove.
        browser = (Browser) findViewById(R.id.browserlist);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Always returns 0, whatever the type.
     */
    public int OnNotifyProcess(String type) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
        // Destroys the browser and drops the reference, so a repeated call does nothing.
        if (browser != null) {
            browser.destroy();
        }
        browser = null;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only parameters with value type 19 are handled; anything else is ignored.
        if (param == null || param.getValueType() != 19) {
            return;
        }
        String url = null;
        RefreshManager.getInstance().refresh();
        Object value = param.getValue();
        // A null value loads the address from the stock_prewarning_my_alarm string. A String value
        // loads itself unless empty. Any other type leaves url null and passes that on.
        if (value == null) {
            url = ResourceManager.getInstance().getString(R.string.stock_prewarning_my_alarm);
        } else if (value instanceof String) {
            url = value.toString();
            if (url == null || EMPTY_STRING.equals(url)) {
                return;
            }
        }

        browser.loadCustomerUrl(url);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuitem) {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // Inflated with no parent, so the menu goes to TitleStruct as a stand-alone view.
        View menuLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_prewarning_menu, null);
        Button addButton = (Button) menuLayout.findViewById(R.id.add_warning_btn);
        Button checkButton = (Button) menuLayout.findViewById(R.id.my_warning_btn);

        /**
         * 标题按钮的选中状态:
         * 1.没有选中的颜色使用-stock_price_prewarning_unselected_color
         * 2.选中的颜色使用-stock_price_prewarning_color
         */
        //左侧的addWarning按钮置为非选中状态
        addButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
        addButton.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
        //右侧的checkWarning按钮置为选中
        checkButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
        checkButton.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
        // Records the click and fills the add_alarm title format with three empty strings. It then
        // asks MiddlewareProxy to run an action with ids 1 and 2104, passing the title under the
        // same value type 19 that parseRuntimeParam accepts.
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //左侧添加预警按钮点击后跳转至添加预警页面
                StatisticsUtil.recordClick("tianjiayujing");
                String topText = ResourceManager.getInstance().getString(R.string.stock_prewarning_add_alarm);
                topText = String.format(topText, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);
                ActionRequest request = new ActionRequest(1, 2104);
                request.setParam(new EQGotoParam(19, topText));
                MiddlewareProxy.executorAction(request);
            }
        });
        title.setTitleView(menuLayout);
        return title;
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


}
