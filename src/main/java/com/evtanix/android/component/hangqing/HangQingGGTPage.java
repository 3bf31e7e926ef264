/*
 * Builds a page around the table view found as R.id.table: it pulls the title and money views out
 * of the table's header, adds a floating back-to-top button and re-themes everything when the
 * theme changes. onFinishInflate runs initViews, then applyTheme, then registers for theme
 * changes; onComponentContainerRemove unregisters and stops the header requests. Foreground
 * refreshes only the title and money parts, while the title-bar refresh icon re-requests the
 * table, the money part and a flush. The top button is created here, but the table decides when it
 * is visible, through setTopView and its scroll callback.
 */
package com.evtanix.android.component.hangqing;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ComponentContainerListener;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ThemeChangeListener;
import unnamed.CommonDialog;
import unnamed.UrlUtils;

public class HangQingGGTPage extends FrameLayout implements ComponentContainerListener, ThemeChangeListener {
    private ImageView topButton;
    private HangqingGGTMoneyRequest moneyRequest;
    private HangQingGGTTitle title;
    private HangQingGGTTable table;
    private LinearLayout headView;

    public HangQingGGTPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingGGTPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first: it creates topButton, which applyTheme dereferences without a
        // null check.
        initViews();
        applyTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        if (title != null) {
            title.initTheme();
        }

        if (moneyRequest != null) {
            moneyRequest.initTheme();
        }

        if (headView != null) {
            headView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }

        if (table != null) {
            table.initTheme();
        }
        
        topButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drawable_topbt));
    }

    private void initViews() {
        table = (HangQingGGTTable) findViewById(R.id.table);
        // The table attaches this header in its own onFinishInflate, and child views finish
        // inflating before the parent, so the header already exists here.
        headView = table.getmGgtHeadView(); 
        if (headView != null) {
            title = ((HangQingGGTTitle) headView.findViewById(R.id.ggt_header_title));
            moneyRequest = ((HangqingGGTMoneyRequest) headView.findViewById(R.id.ggt_money));
        }
        final ColumnDragableListView listView = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        createTopButton();
        // The button starts hidden; the table's onScroll later shows it once the list is scrolled
        // past its first position.
        topButton.setVisibility(View.INVISIBLE);
        table.setTopView(topButton);
        // The stored flag defaults to true, so the introduction dialog appears on the first
        // inflate and, once it has cleared the flag, not again.
        if (isShow()) {
            showIntroductionDialog();
        }
        topButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.logClick("zhiding");                
                listView.smoothScrollToPosition(0);
                // After 200 ms the list is checked again; if its first visible position is still
                // above 0, the stack-from-bottom setting is turned on if it was off and then set
                // back off, which makes the list lay itself out again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if(listView.getFirstVisiblePosition() > 0){
                            if(!listView.isStackFromBottom()){
                                listView.setStackFromBottom(true);
                            }
                            listView.setStackFromBottom(false);
                        }
                    }

                }, 200);
            }
        });
    }

    private void showIntroductionDialog() {
        // The flag is cleared before the dialog is built or shown, so the guide counts as seen
        // even if the user never taps it.
        SharedPrefsHelper.putBoolean(getContext(), "_sp_show_introduction_tip_name", "_sp_show_introduction_tip_key", false);
        final Dialog dialog = new CommonDialog(MiddlewareProxy.getUiManager().getActivity(), R.style.JiaoYiDialog);
        View view = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.hsgt_introduction_dialog, null);
        view.setContentDescription(getResources().getString(R.string.yindao));
        dialog.setContentView(view);
        ImageView  dismissIV  = (ImageView) view.findViewById(R.id.hsgt_dismiss);
        Button canjiaBtn = (Button)view.findViewById(R.id.hsgt_detail);
        // Only the close icon or the detail button can dismiss the dialog, since touches outside
        // it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dismissIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.logPageEvent(1, "guide.close",null,true);
                dialog.dismiss();
            }
        });
        canjiaBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String canjiaurl = ResourceManager.getInstance().getString(R.string.hsgt_canjia);
                // The detail button always dismisses the dialog, but it opens the page only when
                // the configured string is non-empty and passes the HTTP-header check; otherwise
                // nothing further happens.
                if (canjiaurl != null && !canjiaurl.equals("")) {
                    boolean isHttp = new HxURLIntent().isHttpHeader(canjiaurl);
                    if (isHttp) {
                        String gcMsgType = String.valueOf(2804);
                        StatisticsUtil.logWithParam("guide.know", new StatParam(gcMsgType, null, "free_hsgtong_des"));
                        UrlUtils.openUrl(canjiaurl, "什么是沪深港通？", 2804);
                    }
                }
            }
        });
        dialog.show();

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The else branch supplies the refresh icon when hasPermission(22) is false; when it is
        // true the right slot gets the factory's default view instead.
        if (HexinUtils.hasPermission(22)) {
            View luodiView = TitleBarViewFactory.createDefaultView(getContext());
            titleStruct.setRightView(luodiView);
        } else {
            View refreshView = TitleBarViewFactory.createIconButton(getContext(), R.drawable.hk_refresh_img, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener acts only when the clicked view has the title_bar_right1 id.
                    if (v.getId() == R.id.title_bar_right1) {
                        StatisticsUtil.logPageEvent(1, "shuaxin",null,true);
                        if (table != null) {
                            table.request();
                        }
                        if (moneyRequest != null) {
                            moneyRequest.request();
                        }
                        MiddlewareProxy.requestFlush(false);
                    }
                }
            });
            titleStruct.setRightView(refreshView);
        }

        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
        // Only the title and money parts are re-requested on foreground; the table is left to its
        // own lifecycle.
        if (title != null) {
            title.request();
        }
        if (moneyRequest != null) {
            moneyRequest.request();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        // This undoes the listener added in onFinishInflate, so a removed page is no longer
        // re-themed.
        ThemeManager.removeThemeChangeListener(this);

        if (title != null) {
            title.removeRequest();
        }

        if (moneyRequest != null) {
            moneyRequest.removeRequest();
        }
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }
    /**
     *  @return  是否显示引导
     */
    public boolean isShow(){
        // The default of true applies when nothing has been stored yet, as on a first launch.
        return SharedPrefsHelper.getBoolean(getContext(), "_sp_show_introduction_tip_name", "_sp_show_introduction_tip_key", true);
    }
    
    /**
     * 创建返回顶部的按钮
     */
    private void createTopButton() {
        topButton = new ImageView(getContext());
        topButton.bringToFront();
        int width = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_bottom);
        int marginRight = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_right);
        // The button is square, using the same dimension for width and height, and is anchored
        // bottom-right with the given margins; it is added last, so the FrameLayout draws it above
        // the table.
        LayoutParams rl = new LayoutParams(width, width, Gravity.BOTTOM | Gravity.RIGHT);
        rl.bottomMargin = marginBottom;
        rl.rightMargin = marginRight;
        addView(topButton, rl);
    }
}
