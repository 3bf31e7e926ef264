/*
 * Builds a quote screen from a collapsible fenshi chart under its title bar, a middle pager of
 * lists, a ten-level panel (sdmmView) and a flash-order bar, and keeps them in step. Opening the
 * chart collapses the panel, opening the panel closes the chart, and a flash-order submission
 * closes whichever is open. Title-tab clicks and pager swipes both sync the title index, the pager
 * page and the panel's visibility; the panel is shown only on index 1. onFinishInflate must run
 * before the foreground, background and popup methods, since they use the views it looks up
 * without null checks.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.android.component.curve.view.ZbwtFenshiView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.Level2DataManager;
import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.FlashOrderManager;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.ScreenUtils;
import unnamed.TitleStruct;

public class Level2QjbjZbwtContainer extends RelativeLayout implements Level2QjbjZbwtMiddlePager.PagerChangeListener,
        ZbwtPageTitle.TitleClickListener, ZbwtStockSDMM.ArrowClickListener, ComponentContainerListener, BottomBarHost {

    /**
     * 分时面板内容
     */
    private ZbwtFenshiView fenshiView;

    /**
     * 分时面板头
     */
    private ZbwtFenshiTitle fenshiTitle;

    /**
     * 标题部分
     */
    private ZbwtPageTitle pageTitle;

    /**
     * 分时面板分隔线
     */
    private View fenshiDivider;

    /**
     * 中间部分的头部空行
     */
    private View middleTopSpace;

    /**
     * 分时面板是否展开
     */
    private boolean fenshiExpanded = false;

    /**
     * 十档买卖面板
     */
    private ZbwtStockSDMM sdmmView;

    /**
     * 列表模式选择弹窗
     */
    private PopupWindow modePopup;

    /**
     * 列表模式选择视图
     */
    private Level2ZbwtModeCheckView modeCheckView;

    /**
     * True while sdmmView is at its expanded height; openFenshi and openSdmm clear the other flag,
     * so after any toggle at most one of the two flags is true.
     */
    private boolean sdmmExpanded = false;

    private ZbwtFlashOrderView flashOrderView;

    private Level2QjbjZbwtMiddlePager middlePager;

    public Level2QjbjZbwtContainer(Context context) {
        super(context);
    }

    public Level2QjbjZbwtContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2QjbjZbwtContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        // initSdmmView must run before applyListPadding, which reads the panel's closed height
        // from sdmmView.
        super.onFinishInflate();
        fenshiTitle = (ZbwtFenshiTitle) findViewById(R.id.zbwt_head);
        // The arrow starts pointing down to match fenshiExpanded being false and initFenshiView
        // hiding the chart.
        fenshiTitle.setArrowDown();
        fenshiTitle.setOnExpandBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleFenshi();
            }
        });

        fenshiDivider = findViewById(R.id.zbwt_fenshi_devider);

        middleTopSpace = findViewById(R.id.zbwt_middle_top_space);

        middlePager = (Level2QjbjZbwtMiddlePager) findViewById(R.id.zbwt_middle);
        middlePager.setOnPagerChangeListener(this);

        flashOrderView = (ZbwtFlashOrderView) findViewById(R.id.zbwt_bottom);
        flashOrderView.setOnFlashOrderClickListener(new ZbwtFlashOrderView.FlashOrderClickListener() {
            @Override
            public void onOrderSubmitted() {
                //若点击闪电买/闪电卖，收起其他面板
                if (fenshiExpanded && fenshiView != null) {
                    // Goes through the toggle methods rather than the close methods so the
                    // expanded flags flip together with the views.
                    toggleFenshi();
                }
                if (sdmmExpanded && sdmmView != null) {
                    toggleSdmm();
                }
            }
        });
        initFenshiView();

        initSdmmView();

        initModeCheckPopup();

        applyListPadding();
    }

    @Override
    public void onComponentContainerForeground() {
        // Runs on every return to the foreground: it reapplies theme colors so a theme change made
        // while in the background shows up, and restarts the panel's full-speed request only if
        // the panel was left expanded.
        modeCheckView.initViews(modeCheckView.getCheckedMode());
        middleTopSpace.setBackgroundColor(getThemeColor(R.color.global_bg));
        fenshiView.setBackgroundColor(getThemeColor(R.color.global_bg));
        fenshiDivider.setBackgroundColor(getThemeColor(R.color.gray_EEEEEE));
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        sdmmView.notifyToForeground();
        if (sdmmExpanded) {
            sdmmView.startFullSpeedRequest();
        }
        // A new callback is registered on each foreground and cleared from FlashOrderManager in
        // onComponentContainerBackground, so focus requests reach this view only while it is
        // visible.
        focusCallback = new FlashOrderManager.FocusCallback() {
            @Override
            public void onFocusRequired() {
                requestFocusDelayed();
            }
        };
        FlashOrderManager.getInstance().setFocusCallback(focusCallback);
    }

    FlashOrderManager.FocusCallback focusCallback;

    @Override
    public String onComponentCreateCbasId(String defaultCbasId) {
        // Ignores the default id and follows the pager's static current page; for example, page 1
        // gives "fenshi_maimaiduilie_zhubi".
        return "fenshi_maimaiduilie" + Level2QjbjZbwtMiddlePager.getPagerCbasStr();
    }

    private void requestFocusDelayed() {
        // After 300 ms the container is made focusable in touch mode and takes focus, so key
        // events such as back reach onKeyDown.
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFocusableInTouchMode(true);
                setFocusable(true);
                requestFocus();
            }
        }, 300L);
    }

    @Override
    public void onComponentContainerBackground() {
        // The mode popup is closed before the panel is told to go to the background.
        dismissPopup();
        sdmmView.notifyToBackground();
        FlashOrderManager.getInstance().setFocusCallback((FlashOrderManager.FocusCallback) null);
    }

    @Override
    public void onComponentContainerRemove() {
        if (sdmmView != null) {
            sdmmView.setOnArrowClickListener(null);
        }
        if (flashOrderView != null) {
            flashOrderView.setOnFlashOrderClickListener(null);
        }
        // Releases the shared Level2DataManager after the panel and flash-order listeners have
        // been detached.
        Level2DataManager.getInstance().release();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The title view is inflated only once and reused on later calls; the listener is set
        // again on every call.
        if (pageTitle == null) {
            pageTitle = (ZbwtPageTitle) LayoutInflater.from(getContext()).inflate(R.layout.view_qjbj_zbwt_title, null);
        }
        titleStruct.setTitleView(pageTitle);
        pageTitle.setOnTitleClickListener(this);
        return titleStruct;
    }

    @Override
    public void onIndexChange(int titleIndex) {
        // Marks the switch as a click first, so the pager's onPageSelected skips its swipe action
        // report for this change.
        middlePager.clickToChangePager(true);
        middlePager.setPagerForground(titleIndex);
        if (titleIndex == 1) {
            setSdmmForeground(true);
        } else {
            setSdmmForeground(false);
        }

        // A tab change also closes the mode popup if it is open.
        if (modePopup.isShowing()) {
            modePopup.dismiss();
        }
    }

    @Override
    public void onClickArrowDown() {
        // Title arrow down closes the mode popup, and arrow up opens it.
        modePopup.dismiss();
    }

    @Override
    public void onClickArrowUp() {
        showPopupAtTitle();
    }

    @Override
    public void onGuideDismiss() {
        // When the title's guide is dismissed, the pager's list-status guide is shown next.
        middlePager.showListStatusGuide();
    }

    private void initModeCheckPopup() {
        modeCheckView = (Level2ZbwtModeCheckView) LayoutInflater.from(getContext()).inflate(R.layout.view_level2_zbwt_mode_check, null);
        // A check of true means a different mode was picked: y true gives mode 0 (SINGLE) and y
        // false gives mode 1 (DOUBLE). With check false only the popup closes.
        modeCheckView.setOnModeCheckListener(new Level2ZbwtModeCheckView.OnModeCheckListener() {
            @Override
            public void onModeCheck(boolean y, boolean check) {
                //点击了当前的模式，也要收起弹窗
                dismissPopup();
                if (check) {
                    if (y) {
                        middlePager.setListMode(0);
                    } else {
                        middlePager.setListMode(1);
                    }
                }
            }
        });
        modeCheckView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        modePopup = new PopupWindow(modeCheckView);
        modePopup.setFocusable(true);
        modePopup.setTouchable(true);
        modePopup.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        modePopup.setBackgroundDrawable(new BitmapDrawable());
        modePopup.setHeight(LayoutParams.MATCH_PARENT);
        modePopup.setWidth(LayoutParams.MATCH_PARENT);
        modePopup.setAnimationStyle(R.style.popwin_anim_fade);
        modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, by any path, puts the title arrow back to the state of the
                // current title index.
                pageTitle.setTitleStatus(pageTitle.getTitleIndex());
            }
        });
    }

    private void applyListPadding() {
        // Gives the bottom of both list pages the collapsed panel height, without its shadow, as
        // padding.
        int padding = sdmmView.getCloseHeightWithoutShadow();
        middlePager.ZbwtListBottomPadding(padding);
    }

    private void showPopupAtTitle() {
        // Above API 23, the popup is placed at the title's screen y and filled to the bottom of
        // the display; for example, a 1920 px display with the title at y 400 gives a popup 1520
        // px tall at y 400. Older versions drop it from the title, shifted up by the title height
        // so that its top lines up with the title's top.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            int[] pos = new int[2];
            fenshiTitle.getLocationOnScreen(pos);
            int windowHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            modePopup.setHeight(windowHeight - pos[1]);
            modePopup.showAtLocation(fenshiTitle, Gravity.NO_GRAVITY, 0, pos[1]);
        } else {
            modePopup.showAsDropDown(fenshiTitle, 0, -fenshiTitle.getHeight());
        }
    }

    private void dismissPopup() {
        modePopup.dismiss();
    }

    @Override
    public void onPagerChanged(int index) {
        // Acts only when the swipe lands on a page other than the current title index; after a
        // title click the indexes already match, so the work is not repeated. It is also skipped
        // before getTitleStruct has created pageTitle.
        if (pageTitle != null && pageTitle.getTitleIndex() != index) {
            pageTitle.setTitleStatus(index);
            if (index == 1) {
                setSdmmForeground(true);
            } else {
                setSdmmForeground(false);
            }
        }
    }

    private void initSdmmView() {
        sdmmView = (ZbwtStockSDMM) findViewById(R.id.zbwt_sdmm_view);

        ViewGroup.LayoutParams params = sdmmView.getLayoutParams();
        // Changes the existing LayoutParams object in place; because this runs in onFinishInflate,
        // the closed height applies at the first layout.
        int height = sdmmView.getCloseHeight();
        params.height = height;
        //更新高度
        sdmmView.setOnArrowClickListener(this);
    }

    private void toggleFenshi() {
        if (fenshiExpanded) {
            closeFenshi();
        } else {
            openFenshi();
        }
        // openFenshi and closeFenshi do not touch fenshiExpanded themselves, so the flag is
        // flipped here after the view change.
        fenshiExpanded = !fenshiExpanded;
    }

    private void openFenshi() {
        // The event name carries the pager's page prefix; for example, on page 0 it is
        // "fenshi_maimaiduilie_quanjing.fenshi.open".
        StatisticsUtil.sendActionCbas(1, Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "fenshi.open", null, false);
        fenshiTitle.setArrowUp();
        //收起闪电买卖
        FlashOrderManager.getInstance().collapseFlashOrder();
        //如果明细面板打开则收起
        if (sdmmExpanded) {
            // The flag is cleared here because closeSdmm does not change it; only toggleSdmm does.
            sdmmExpanded = false;
            closeSdmm();
        }
        fenshiDivider.setVisibility(VISIBLE);
        fenshiView.setVisibility(VISIBLE);
        // The chart is started only while visible; closeFenshi sends it onBackground before hiding
        // it.
        fenshiView.onForeground();
    }

    private void closeFenshi() {
        StatisticsUtil.sendActionCbas(1, Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "fenshi.close", null, false);
        fenshiTitle.setArrowDown();
        fenshiView.onBackground();
        fenshiDivider.setVisibility(GONE);
        fenshiView.setVisibility(GONE);
    }

    @Override
    public void onSdmmArrowClick() {
        toggleSdmm();
    }

    private void toggleSdmm() {
        if (sdmmExpanded) {
            closeSdmm();
        } else {
            openSdmm();
        }
        sdmmExpanded = !sdmmExpanded;
    }

    private void openSdmm() {
        StatisticsUtil.sendActionCbas(1, Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "shidang.open", null, false);
        sdmmView.setArrowUp(false);
        //如果分时面板打开则收起
        if (fenshiExpanded) {
            fenshiExpanded = false;
            closeFenshi();
        }
        // Grows the panel to its expanded height and starts its full-speed request; closeSdmm
        // reverses both steps.
        sdmmView.changeHeight(sdmmView.getExpandHeight());
        sdmmView.startFullSpeedRequest();
    }

    private void closeSdmm() {
        StatisticsUtil.sendActionCbas(1, Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "shidang.close", null, false);
        sdmmView.changeHeight(sdmmView.getCloseHeight());
        sdmmView.setArrowUp(true);
        sdmmView.stopFullSpeedRequest();
    }

    private void setSdmmForeground(boolean foreground) {
        if (foreground) {
            sdmmView.setVisibility(VISIBLE);
            sdmmView.notifyToForeground();
        } else {
            // INVISIBLE rather than GONE keeps the panel's space in the layout while another page
            // is shown.
            sdmmView.setVisibility(INVISIBLE);
            sdmmView.notifyToBackground();
        }
    }

    private void initFenshiView() {
        fenshiView = (ZbwtFenshiView) findViewById(R.id.zbwt_head_fenshi);

        Resources resources = getResources();

        int horizontalPadding = resources.getDimensionPixelSize(R.dimen.dp_16);
        // Height is the screen width minus 16 dp on each side, divided by 2.63; for example, 1080
        // px with 48 px padding gives 984 / 2.63, or 374 px.
        int bitmapWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - horizontalPadding * 2;
        ViewGroup.LayoutParams params = fenshiView.getLayoutParams();
        float ratio = 2.63f;
        params.height = (int) (bitmapWidth / ratio);
        //更新高度
        fenshiView.setLayoutParams(params);

        fenshiView.setVisibility(GONE);
    }

    private int getThemeColor(int resId) {
        return ThemeManager.getColor(getContext(), resId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by the first handler that returns true, in this order: the title guide,
        // the list-status guide, then the flash-order manager. Other keys, or back with nothing to
        // close, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && (
            (pageTitle != null && pageTitle.dismissGuide()) ||
            (middlePager != null && middlePager.dismissListStatusGuide()) ||
            //事件由闪电买卖处理
            FlashOrderManager.getInstance().handleKeyDown(keyCode))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean getBottomVisiable() {
        // This container does not show the bottom bar and handles no menu items.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
