/*
 * Hosts the index edit list opened from the watchlist, with a back button in the title and a
 * finish row, and forwards the page lifecycle to the inner GuZhiEditListPage. Views are bound in
 * onFinishInflate, while theming waits until onForeground, which also logs a statistics event. A
 * tap on either button logs its own statistics id and dismisses the dialog handed in through
 * registeDialog, if one was given.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.GuZhiEditListPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.CommonDialog;

/**
 * 自选页面跳转到股指编辑列表
 */

public class SelfStockGuzhiEditList extends RelativeLayout implements View.OnClickListener, PageLifecycle {

    //guzhilistPage
    private GuZhiEditListPage guzhiListPage;

    /**
     * 头部
     */
    private RelativeLayout backLayout = null; // 返回（完成）区域
    private TextView finishText;//完成文字

    /**
     * 标题
     */
    private RelativeLayout titleLayout = null;
    private TextView titleText;
    private ImageView backButton;
    /**
     * Set through registeDialog; onClick dismisses it only when it is non-null.
     */
    private CommonDialog dialog = null;

    public SelfStockGuzhiEditList(Context context) {
        super(context);
    }

    public SelfStockGuzhiEditList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockGuzhiEditList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        guzhiListPage = (GuZhiEditListPage) findViewById(R.id.guzhi_list_layout);
        //返回行
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        finishText = (TextView) findViewById(R.id.tv_finish);
        // This view is the click listener for both the finish row and the back button; onClick
        // tells them apart by id.
        backLayout.setOnClickListener(this);
        //标题头
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes focus once attached, so key events can reach this view.
        requestFocus();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
        backLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        finishText.setTextColor(ThemeManager.getColor(getContext(), R.color.dpkj_guzhi_setting_finish_color));
        // The title background resource depends on whether HexinUtils reports the user as VIP.
        titleLayout.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        if(backButton != null){
            backButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.titlebar_item_bg));
            backButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_back_normal_img));
        }
    }
    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (guzhiListPage != null) {
            guzhiListPage.onBackground();
        }
    }

    @Override
    public void onForeground() {
        // Logs the page view on each foreground, before the inner page resumes and before the
        // theme is applied.
        StatisticsUtil.log("zixuan_zhishulist_edit",(EQBasicStockInfo)null,false);
        if (guzhiListPage != null) {
            guzhiListPage.onForeground();
        }
        // Theming runs here rather than after inflation, so it is refreshed on each return to the
        // foreground; it needs the views bound in onFinishInflate.
        applyTheme();//更新皮肤
    }

    @Override
    public void onRemove() {
        // The inner page is removed first, then the page history kept by MiddlewareProxy is
        // cleared.
        if (guzhiListPage != null) {
            guzhiListPage.onRemove();
        }
        //清空界面历史列表
        MiddlewareProxy.clearRequestPageList();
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
    public void parseRuntimeParam(EQParam eqParam) {
        // Runtime params are not read here, only passed on to the inner page.
        if(guzhiListPage != null){
            guzhiListPage.parseRuntimeParam(eqParam);
        }
    }

    public void registeDialog(CommonDialog dialog) {
        this.dialog = dialog;
        if(this.dialog != null){
            // The listener returns false for every key, so no key is consumed and the dialog keeps
            // its default handling, including the back key.
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN&&keyCode ==KeyEvent.KEYCODE_BACK){
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        String cbasID = "";
        // The back button and the finish row map to different ids; either id is logged through the
        // same call before the dialog is dismissed.
        if(v.getId() == R.id.backButton){
            cbasID = "zixuan_zhishulist_edit.back";
        }else if(v.getId() == R.id.back_layout){
            cbasID = "zixuan_zhishulist_edit.done";
        }
        StatisticsUtil.log(cbasID,false);
        if(dialog != null)
            dialog.dismiss();
    }
}
