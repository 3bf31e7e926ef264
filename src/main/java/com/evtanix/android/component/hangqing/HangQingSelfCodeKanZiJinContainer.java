/*
 * Hosts the watch-list fund-flow table and, each time the container comes to the foreground, shows
 * either that table or a login prompt. onFinishInflate looks up the table, login layout and login
 * button by id, so those views must be in the inflated layout before any foreground call. A
 * temporary user sees the themed login layout and the table is hidden; any other user sees the
 * table. Tapping the login button reports a click and opens the login screen. No bottom bar is
 * shown and menu items are not handled.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * <p>
 *     自选看资金容器：匿名临时账号时显示登录背景，否则显示 tableView
 * </p>
 */
public class HangQingSelfCodeKanZiJinContainer extends HangQingFundsTableContainer implements View.OnClickListener, ComponentContainerListener {

    private HangQingSelfCodeKanZiJin kanZiJinTable;
    private RelativeLayout loginLayout;
    private Button loginButton;

    public HangQingSelfCodeKanZiJinContainer(Context context) {
        super(context);
    }

    public HangQingSelfCodeKanZiJinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kanZiJinTable = (HangQingSelfCodeKanZiJin) findViewById(R.id.table);
        loginLayout = (RelativeLayout)findViewById(R.id.login_layout);
        loginButton = (Button) findViewById(R.id.login_button);
        // The button is wired once here; onClick tells clicks apart by view id.
        loginButton.setOnClickListener(this);
    }

    @Override
    @NonNull
    ListView createListView() {
        // Returns the list already in this layout instead of creating a new one.
        return (ListView) findViewById(R.id.dragable_listview);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleView(TitleBarViewFactory.createTitleView(getContext()));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(),
                R.color.global_bg));
        // Checked on every foreground, so after a login the next foreground hides the prompt and
        // shows the table.
        if (MiddlewareProxy.isUserInfoTemp()) {
            loginLayout.setVisibility(View.VISIBLE);
            kanZiJinTable.setVisibility(View.GONE);
            // Theme drawable and text colour are applied each time the prompt shows, so a theme
            // change takes effect on the next foreground.
            loginButton.setBackgroundResource(ThemeManager
                    .getDrawableRes(getContext(), R.drawable.jiaoyi_login_btn_normal));
            TextView tips1 = ((TextView) findViewById(R.id.tips1));
            tips1.setTextColor(ThemeManager
                    .getColor(getContext(), R.color.text_dark_color));
        } else {
            loginLayout.setVisibility(View.GONE);
            kanZiJinTable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.login_button){
            //同步自选点击量
            StatisticsUtil.reportClick("tongbuzixuan");
            // 用户登录
            MiddlewareProxy.gotoLoginActivity();
        }

    }
}
