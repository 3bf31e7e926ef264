/*
 * Shows a dismissible guide banner for one of three chart tabs, indexed 0 to 2. After inflation,
 * the banner binds its child views and listens for clicks on itself and on its close icon.
 * setFenshiTeachIndex picks the tab's content text, or hides the banner for any other index.
 * Tapping the banner records a click statistic and opens that tab's guide URL. Tapping close hides
 * it and stores a per-tab, per-user flag, which the static shouldShowIndexTeachEntrance reads
 * together with the new-user check.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TabIdUtils;
import unnamed.UrlUtils;
import unnamed.DimenUtil;

/**
 * 分时tab上的引导入口
 */
public class FenshiTeachEntrance extends RelativeLayout implements View.OnClickListener {

    /**盘口*/
    public static final int FENSHI_TAB_PANKOU_INDEX = 0;
    /**资金*/
    public static final int FENSHI_TAB_ZIJIN_INDEX = 1;
    /**简框*/
    public static final int FENSHI_TAB_JIANKUANG_INDEX = 2;

    /**
     * teachContentIds, teachUrlIds and PAGE_CBASOBJ are parallel arrays indexed by the tab
     * constants 0..2, so adding a tab means extending all three and the range check in
     * setFenshiTeachIndex.
     */
    private static final int[] teachContentIds = new int[]{
            R.string.fenshi_pankou_teach_content, R.string.fenshi_zijin_teach_content,
            R.string.fenshi_jiankuang_teach_content};
    private static final int[] teachUrlIds = new int[]{
            R.string.fenshi_pankou_teach_url, R.string.fenshi_zijin_teach_url,
            R.string.fenshi_jiankuang_teach_url};

    /**
     * Prefixes for statistic event names; for index 1 a banner tap records
     * "fenshi_zijin.newjiaoxue.des" and a close records "fenshi_zijin.newjiaoxue.close".
     */
    public static final String[] PAGE_CBASOBJ = {"fenshi_pankou.",
            "fenshi_zijin.", "fenshi_jiankuang."};


    private TextView titleView;
    private TextView contentView;
    private ImageView closeButton;
    private View divideView;

    /**
     * Starts at 0, so taps before setFenshiTeachIndex act on the first tab; an out-of-range index
     * leaves the previous value in place and only hides the view.
     */
    private int currentIndex;

    public FenshiTeachEntrance(Context context) {
        super(context);
    }

    public FenshiTeachEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiTeachEntrance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up only here, so initTheme and setFenshiTeachIndex need inflation
        // to have completed first.
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.fenshi_tab_teach_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getTextSize(R.dimen.font_28));
        contentView = (TextView) findViewById(R.id.fenshi_tab_teach_content);
        closeButton = (ImageView) findViewById(R.id.fenshi_tab_teach_close);
        divideView = findViewById(R.id.fenshi_tab_teach_divide);
        // The whole banner and the close icon share one listener; onClick tells them apart by view
        // identity.
        setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void initTheme() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.close));
        divideView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.lgt_list_divider));
    }

    public void setFenshiTeachIndex(int index) {
        // The upper bound is tied to FENSHI_TAB_JIANKUANG_INDEX (2), matching the three-element
        // arrays, so indexing below cannot go out of range.
        if (index >= 0 && index <= FENSHI_TAB_JIANKUANG_INDEX) {
            this.currentIndex = index;
            contentView.setText(getContext().getResources().getString(teachContentIds[index]));
        } else {
            //index 不在合法范围内，不显示入口
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            openTeachPage();
        } else if (view == closeButton) {
            closeTeachEntrance();
        }
    }

    private void openTeachPage() {
        String url = getContext().getString(teachUrlIds[currentIndex]);
        StatParam param = new StatParam();
        // 2804 is used both as the statistic's target page and as the page argument to openUrl;
        // the two should stay equal.
        param.setTargetPage(String.valueOf(2804));
        param.setTargetResourceId(getJumpTargetCBASResourceID());
        StatisticsUtil.recordClick(PAGE_CBASOBJ[currentIndex] + "newjiaoxue.des", param, false);
        UrlUtils.openUrl(url, "", 2804);
    }

    /**
     * 点击跳转到教学页面后，需要统计用户的目的地信息
     * 定义在此方法中
     */
    private String getJumpTargetCBASResourceID() {
        // Only indexes 0..2 get an id; any other value returns null, though currentIndex is only
        // ever set within that range.
        String cbasResourceID = null;
        switch (currentIndex) {
            case FENSHI_TAB_PANKOU_INDEX:
                cbasResourceID = "seq_605874083";
                break;
            case FENSHI_TAB_ZIJIN_INDEX:
                cbasResourceID = "free_intro_fenshizijin";
                break;
            case FENSHI_TAB_JIANKUANG_INDEX:
                cbasResourceID = "seq_605874237";
                break;
        }
        return cbasResourceID;
    }

    private void closeTeachEntrance() {
        // Hiding only affects this instance; the flag stored next is what makes
        // shouldShowIndexTeachEntrance return false for later instances.
        this.setVisibility(GONE);
        setIndexTeachEntranceHasClosed(currentIndex);
        StatisticsUtil.recordEvent(1, PAGE_CBASOBJ[currentIndex] + "newjiaoxue.close",
                null, false);
    }


    /**
    * @description 判断tab标签上方入口是否需要显示
    * @param index 盘口 0 资金 1 简框 2
    * @return 显示-true 不显示-false
    */
    public static boolean shouldShowIndexTeachEntrance(int index) {
        // Shows only for a new user who has not closed this tab's banner; the closed flag is
        // looked up per user id.
        return MiddlewareProxy.isNewUser() && !isIndexTeachEntranceClosed(index);
    }

    /**
     * 个股分时简框tab上面，只有对应tab为tab_hushena时才显示引导入口
     * @param contextId 标的代码
     * @return 是否需要在个股分时简框界面显示引导入口，true为需要显示，false为不显示
     */
    public static boolean isNeedShowJianKuangTeach(String contextId) {
        // True only when the code's tab id equals "tab_hushena"; calling equals on the constant
        // means a null tab id gives false.
        String stockType = TabIdUtils.getTabId(contextId);
        return "tab_hushena".equals(stockType);
    }

    private static boolean isIndexTeachEntranceClosed(int index) {
        // Key combines tab index and user id, e.g. index 2 becomes "sp_key_fenshi_teach_index_2_"
        // plus the id; the default false means a never-closed banner counts as open.
        return SharedPrefsHelper.getBoolean("sp_name_fenshi_teach",
                "sp_key_fenshi_teach_index_" + index + "_" + MiddlewareProxy.getUserId(), false);
    }

    private static void setIndexTeachEntranceHasClosed(int index) {
        // Must build exactly the same key as isIndexTeachEntranceClosed, otherwise closing would
        // never be seen by the check.
        SharedPrefsHelper.putBoolean("sp_name_fenshi_teach",
                "sp_key_fenshi_teach_index_" + index + "_" + MiddlewareProxy.getUserId(), true);
    }
}
