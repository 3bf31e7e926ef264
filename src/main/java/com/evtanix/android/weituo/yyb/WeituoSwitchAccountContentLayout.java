/*
 * Builds the switch-account panel by adding, in order, a title text, a WeituoSwitchAccountItemList
 * of accounts and, when requested, a one-pixel divider followed by either a WTAccountOptMenu or an
 * inflated add-account footer. The caller must call setTitle before init, because init reads the
 * title once when it creates the header. setOnItemClickListener only works after init, since the
 * list is created there. onMeasure caps the panel at 60% of the screen height by giving the list a
 * fixed height once that limit is reached.
 */
package com.evtanix.android.weituo.yyb;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTAccountOptMenu;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AccountData.AccountItem;
import unnamed.ListUtils;

/**
 * 切换账户界面主要内容布局
 *
 */
public class WeituoSwitchAccountContentLayout extends LinearLayout {

    /**
     * 添加账户的Menu
     */
    public WTAccountOptMenu mWTAccountOptMenu = null;

    /**
     * 切换账号列表
     */
    public WeituoSwitchAccountItemList mWeituoSwitchAccountItemList;

    /**
     * 添加账户按钮
     */
    public View mFooterView = null;

    /**
     * 标题栏
     */
    public TextView mHeadView = null;

    /**
     * 分割线
     */
    public View mDivider = null;

    /**
     * 标题栏内容
     */
    private String title;

    /**
     * 是否需要限制高度
     */
    protected boolean heightLimited = true;

    public WeituoSwitchAccountContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoSwitchAccountContentLayout(Context context) {
        super(context);
    }

    /**
     * 初始化界面显示
     *
     * @param account 登录的账户
     * @param accounts 账户列表(一般是缓存的账户)
     * @param matchSelectedName 是否按账户信息匹配选中项
     * @param showAddAccount 是否要显示添加账户界面
     * @param enableOnline 为true时使用普通的添加账户按钮
     */
    public void init(AccountItem account, List<AccountItem> accounts, boolean matchSelectedName, boolean showAddAccount, boolean enableOnline) {
        // The list is created and filled on each call, so init is meant to run once per layout; a
        // second call would add a second set of children.
        mWeituoSwitchAccountItemList = new WeituoSwitchAccountItemList(getContext());
        mWeituoSwitchAccountItemList.init(account, accounts, matchSelectedName);
        mWeituoSwitchAccountItemList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero divider height suppresses the list's own separators; each row draws its own line
        // view instead.
        mWeituoSwitchAccountItemList.setDividerHeight(0);
        mWeituoSwitchAccountItemList.setCacheColorHint(getResources().getColor(R.color.transparent));
        mWeituoSwitchAccountItemList.setId(R.id.dialog_listview);

        mHeadView = new TextView(getContext());
        // Header height comes from a fixed dimension; onMeasure later subtracts the measured
        // header height from the height budget.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.switch_account_title_height));
        params.setMargins((int) getContext().getResources().getDimension(R.dimen.weituo_login_problem_margin), 0, 0, 0);
        mHeadView.setText(title);
        mHeadView.setLayoutParams(params);
        mHeadView.setGravity(Gravity.CENTER_VERTICAL);
        mHeadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));
        mHeadView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_change_account_title));
        addView(mHeadView);

        // Child order is header, list, then any divider and add row, because the children are
        // added in that sequence.
        addView(mWeituoSwitchAccountItemList);
        if (showAddAccount) {
            // Worked cases: menu enabled and enableOnline false gives the option menu; menu
            // enabled and enableOnline true, or menu disabled, gives the plain footer.
            if(ListUtils.isAccountMenuEnabled()&&!enableOnline){
                addAccountOptMenu();
            }else{
                addAccountFooter();
            }
        }
    }

    /**
     * 添加账户菜单
     */
    private void addAccountOptMenu() {
        // Inflated without a parent and given no layout params here, so addView supplies this
        // container's default params.
        mWTAccountOptMenu = (WTAccountOptMenu) LayoutInflater.from(getContext()).inflate(R.layout.view_wt_account_menu, null);
        mWTAccountOptMenu.initTheme();
        mWTAccountOptMenu.setComponent(true);
        // Menu and footer share the R.id.add_account id; init adds at most one of them, so a
        // lookup by that id finds whichever was added.
        mWTAccountOptMenu.setId(R.id.add_account);

        mDivider = new View(getContext());
        // A full-width line exactly one pixel high.
        android.widget.LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mDivider.setLayoutParams(params);
        mDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color));

        addView(mDivider);
        addView(mWTAccountOptMenu);
        mWTAccountOptMenu.showValidGuideDialog(true);
    }

    /**
     * 添加账户界面
     */
    private void addAccountFooter() {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.weituo_yyb_switch_account_bottom, null);
        mFooterView.setId(R.id.add_account);
        // The footer height uses the same item-height dimension that onMeasure reserves for the
        // add row.
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.switch_account_item_height)));
        mFooterView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_weituo_list_item_bg));
        ((RelativeLayout) mFooterView.findViewById(R.id.item_bg)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_change_account_add_bg));
        ((TextView)mFooterView.findViewById(R.id.add_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        mDivider = new View(getContext());
        android.widget.LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mDivider.setLayoutParams(params);
        mDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_line_color));

        addView(mDivider);
        addView(mFooterView);
    }

    /**
     * 设置标题的内容
     *
     * @param title
     */
    public void setTitle(String title) {
        // Only stores the text; a header that has already been built keeps its old title.
        this.title = title;
    }

    /**
     * 设置列表点击事件的监听
     *
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Throws if init has not run yet, because the list field is still null.
        mWeituoSwitchAccountItemList.setOnItemClickListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 最高为0.6屏幕

        if (heightLimited && getMeasuredHeight() >= screenHeight * 0.6) {
            int titleHeight = mHeadView.getMeasuredHeight();
            int addHeight = getResources().getDimensionPixelSize(R.dimen.switch_account_item_height);
            LayoutParams params = (LayoutParams) mWeituoSwitchAccountItemList.getLayoutParams();
            params.height = (int) (screenHeight * 0.6 - titleHeight - addHeight);
            // setLayoutParams requests a new layout, so the capped height applies on the following
            // measure pass rather than the current one.
            mWeituoSwitchAccountItemList.setLayoutParams(params);

        }
    }
}
